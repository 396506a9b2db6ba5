package imageloader;

import android.graphics.Bitmap;

/**
 * The picture loader of the native ad templates; only its callback is used (ImageLoadCallback, ImageLoadHandler,
 * packer-native).
 */
public class ImageLoader {
    public interface Callback {
        void onLoadSuccess(String url, Bitmap bitmap);

        void onLoadFailed(String logUrl, String url);
    }
}
