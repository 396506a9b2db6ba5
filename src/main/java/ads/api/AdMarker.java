package ads.api;

/**
 * 标记接口
 */
public interface AdMarker {
}
