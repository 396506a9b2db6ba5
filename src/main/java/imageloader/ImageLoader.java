package imageloader;

import android.graphics.Bitmap;

/**
 * The picture loader of the native ad templates; only its callback is used (ImageLoadCallback, ImageLoadHandler,
 * packer-native).
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Loads the picture at the URL into the view (see displayImage). */
    public void loadImage(String url, android.widget.ImageView view) {
        displayImage(url, view, null, url);
    }

    /**
     * Loads the picture at the URL through the app's image cache into the view, and tells the
     * callback (if any); the tag names the request in the log.
     */
    public void displayImage(final String url, final android.widget.ImageView view, final Callback callback, String tag) {
        if (view == null || android.text.TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onLoadFailed(tag, url);
            }
            return;
        }
        app.imagecache.ImageCache.getDefault().loadImage(view.getContext(), url, new app.imagecache.ImageCache.LoadCallback() {
            @Override
            public void onLoaded(String key, Bitmap bitmap) {
                view.setImageBitmap(bitmap);
                if (callback != null) {
                    callback.onLoadSuccess(url, bitmap);
                }
            }

            @Override
            public void onError(String key, String error) {
                if (callback != null) {
                    callback.onLoadFailed(error, url);
                }
            }
        });
    }
    public interface Callback {
        void onLoadSuccess(String url, Bitmap bitmap);

        void onLoadFailed(String logUrl, String url);
    }
}
