package com.adsdk.api.nativead;

/**
 *
 * 应用下载监听器
 */
public interface AdDownloadListener {

    /**
     * Download app active
     *
     * @param percent 下载进度
     */
    void downloadActive(int percent);

    /**
     * Download app finished
     */
    void downloadFinished();


    /**
     * Download app failed
     *
     * @param step 失败的步骤
     * @param msg   提示内容
     */
    void downloadFailed(int step, String msg);

    /**
     * Install app successfully
     */
    void appInstalled();
}
