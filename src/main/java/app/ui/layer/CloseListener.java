package app.ui.layer;

/**
 * 广告关闭监听器接口
 */
public interface CloseListener {
    /**
     * 广告关闭回调
     */
    void onClose();
}
