package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

import java.io.File;

/** An image with rounded corners; a gif shows its first frame. */
public class RoundImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float[] radii;

    public RoundImageView(Context context, int radius) {
        this(context, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
    }

    /** radii: the x and y radius of each corner, as Path.addRoundRect takes them. */
    public RoundImageView(Context context, float[] radii) {
        super(context);
        this.radii = radii;
    }

    /** The colour of the corners around a gif, which is drawn square. */
    public void setGifRoundWithOverlayColor(int color) {
        setBackgroundColor(color);
    }

    public void setGifData(byte[] data, File file) {
        Bitmap bitmap = null;
        if (data != null) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else if (file != null) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radii != null && radii.length == 8) {
            clipPath.reset();
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
