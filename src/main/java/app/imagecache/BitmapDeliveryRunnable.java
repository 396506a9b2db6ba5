/*
 * Runs a disk task's callback with a decoded bitmap, printing anything the callback throws so the
 * thread running it carries on.
 */
package app.imagecache;

import android.graphics.Bitmap;

/**
 * Delivers a bitmap read from the disk cache to the callback.
 */
public class BitmapDeliveryRunnable implements Runnable {
    public final DiskLoadTask diskLoadTask;
    public final Bitmap bitmap;

    public BitmapDeliveryRunnable(DiskLoadTask diskLoadTask, Bitmap bitmap) {
        this.diskLoadTask = diskLoadTask;
        this.bitmap = bitmap;
    }
    @Override
    public  void run() {
        try {
            // Key and callback both come from the task, so the bitmap reaches only the requester
            // that started that read.
            diskLoadTask.callback.onLoaded(diskLoadTask.key, bitmap);
        }
        catch (Throwable th)
        {
            th.printStackTrace();
        }
    }

}
