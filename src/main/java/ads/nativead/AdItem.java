package ads.nativead;

/**
 * One express ad that a NativeAdLoader delivers; released once it is closed.
 */
public interface AdItem {

    void release();
}
