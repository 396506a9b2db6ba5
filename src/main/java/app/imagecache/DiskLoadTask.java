/*
 * Reads one cached image file on a background task and sends the decoded bitmap to the main
 * thread. The file path is looked up by key in the cache's key-to-path map, and the file is
 * checked for existence before decoding. A successful decode is posted through MainHandler wrapped
 * in BitmapDeliveryRunnable, while a missing file or a throw during decoding goes straight to the
 * callback's onError on the worker thread.
 */
package app.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.config.assets.Logger;
import app.config.assets.MainHandler;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import app.work.dispatch.BackgroundTask;

public class DiskLoadTask extends BackgroundTask{

    public final ImageCache imageCache;
    public final String key;
    public final ImageCache.LoadCallback callback;


    public DiskLoadTask(ImageCache imageCache, String key, ImageCache.LoadCallback callback) {
        this.imageCache = imageCache;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void doWork(){

        String p = (String) ImageCache.getFilePaths(imageCache).get(key);

        if(new File(p).exists())
        {
            String Tag =StringDecoder2.decode(new byte[]{} , 94);

            try
            {
                String mseage = StringDecoder.decodeString(new byte[]{} , 25)+(String) ImageCache.getFilePaths(imageCache).get(key);
                Logger.warn(Tag ,mseage );
                Bitmap bm = BitmapFactory.decodeFile((String) ImageCache.getFilePaths(imageCache).get(key));
                Logger.warn(StringDecoder2.decode(new byte[]{} , 223),new StringBuilder()
                        .append(StringDecoder.decodeString(new byte[]{} , 141)).append(bm==null).toString());
                Logger.warn(StringDecoder.decodeString(new byte[]{} , 54),
                        StringDecoder.decodeString(new byte[]{} , 112)+bm.getByteCount()+StringDecoder2.decode(new byte[]{} , 134)+ImageCache.formatByteCount(bm.getByteCount()));


                if(bm!=null)
                {
                    // Posting rather than calling here makes onLoaded run on the thread behind
                    // MainHandler, not on this worker.
                    MainHandler.getMainHandler().post(new BitmapDeliveryRunnable(this, bm));
                }
            }
            catch(Throwable th)
            {
                // Unlike success, errors are raised directly on the worker thread, and printing
                // the trace comes after the callback.
                callback.onError(key, StringDecoder.decodeString(new byte[]{} , 130));
                th.printStackTrace();
            }

        }
        else
        {
            callback.onError(key, StringDecoder2.decode(new byte[]{} , 81));
        }

    }
}
