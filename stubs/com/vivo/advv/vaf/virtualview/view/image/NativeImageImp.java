/*
 * Stand-in for vivo's VirtualView library (com.vivo.advv, not served): the native view of an image
 * node.
 */
package com.vivo.advv.vaf.virtualview.view.image;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

public class NativeImageImp extends ImageView {

    public NativeImageImp(Context context) {
        super(context);
    }

    /** Shows the picture from its bytes, or else from its file. */
    public void decode2Src(byte[] data, File file) {
        if (data != null) {
            setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
        } else if (file != null) {
            setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        }
    }
}
