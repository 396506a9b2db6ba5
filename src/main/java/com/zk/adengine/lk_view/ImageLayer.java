/*
 * Composites one image layer into an offscreen bitmap the size of the mask view. parseAttributes
 * reads src, xfermode and align, loads the image through loadSource, builds an anti-aliased paint
 * with the parsed transfer mode and obtains a buffer from the context's bitmap pool; drawToBuffer
 * relies on all of these, so parsing must succeed first. drawToBuffer clears the buffer, draws the
 * mask view's current bitmap, then draws the layer image translated and rotated by its expressions
 * and blended by the paint. getBuffer returns that result.
 */
package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import core.ViewContext;

import render.XfermodeUtil;

import image.ImageSource;

import org.xmlpull.v1.XmlPullParser;

public class ImageLayer extends AdViewBase
{
    private ImageSource layerImage;
    private Canvas bufferCanvas;
    private Paint paint;
    private ImageSource bufferSource;
    private String src;
    private Bitmap bufferBitmap;
    // 1 when align="absolute", otherwise 0
    private int align;
    private MaskImageView maskView;

    public ImageLayer(ViewContext applicationContext, MaskImageView maskImageView)
    {
        super(applicationContext);
        maskView = maskImageView;
    }

    private boolean loadSource() {
        try {
            // loadImage may throw; the catch turns any failure into false so parseAttributes can
            // report it.
            layerImage = context.loadImage(src, maskView, 3);
            // without an explicit width or height the layer takes the image's own size
            if (widthExpr.getValue() == 0.0f || heightExpr.getValue() == 0.0f) {
                setSize(layerImage.getWidth(), layerImage.getHeight());
            }
            return true;
        }
        catch (Exception e2) {
            return false;
        }
    }

    @Override
    public void onPropertySet(String prop, float value) {
        super.onPropertySet(prop, value);
        // Absolute layers subtract the mask's translation in drawToBuffer, so any property change
        // invalidates the mask view; other layers do so only on width or height changes.
        if (align == 1 || prop.equals("width") || prop.equals("height")) {
            maskView.invalidate();
        }
    }

    public int getAlign()
    {
        return this.align;
    }

    public void drawToBuffer() {
        Bitmap image = bufferSource.getBitmap();
        if (image == null) {
            return;
        }
        // A new Canvas is built only when the pool hands back a different bitmap instance, so the
        // canvas always targets the current buffer.
        if (image != bufferBitmap) {
            bufferBitmap = image;
            bufferCanvas = new Canvas(bufferBitmap);
        }
        // Clearing to transparent removes the previous frame before compositing.
        bufferBitmap.eraseColor(0);
        Bitmap currBitmap = maskView.getCurrentBitmap();
        if (currBitmap != null) {
            // The mask view's bitmap is drawn first, so the layer's xfermode blends against it.
            bufferCanvas.drawBitmap(currBitmap, null, maskView.drawRect, null);
        }
        // save and restore keep the translation and rotation from carrying over to the next call.
        bufferCanvas.save();
        if (align == 1) {
            // Example: x of 100 with a mask translationX of 40 draws the layer at 60 in the
            // buffer.
            bufferCanvas.translate(xExpr.getValue() - maskView.getTranslationX(), yExpr.getValue() - maskView.getTranslationY());
        }
        else {
            bufferCanvas.translate(xExpr.getValue(), yExpr.getValue());
        }
        // Rotation is applied after the translation, so the pivot is measured in the translated
        // coordinates.
        bufferCanvas.rotate(rotationExpr.getValue(), pivotXExpr.getValue(), pivotYExpr.getValue());
        Bitmap layerBitmap = this.layerImage.getBitmap();
        if (layerBitmap != null) {
            bufferCanvas.drawBitmap(layerBitmap, null, this.drawRect, this.paint);
        }
        bufferCanvas.restore();
    }

    public Bitmap getBuffer() {
        return bufferBitmap;
    }

    public boolean parseAttributes(XmlPullParser xmlPullParser, String tag) {
        parseBaseAttributes(xmlPullParser);
        src = xmlPullParser.getAttributeValue(null, "src");
        String xfermodeValue = xmlPullParser.getAttributeValue(null, "xfermode");
        String alignValue = xmlPullParser.getAttributeValue(null, "align");
        // Any value other than "absolute", including a missing attribute, gives align 0.
        if (alignValue != null && alignValue.equals("absolute")) {
            align = 1;
        }
        else {
            align = 0;
        }
        // On failure the paint and buffer source are never created.
        if (!this.loadSource()) {
            return false;
        }
        (this.paint = new Paint()).setAntiAlias(true);
        this.paint.setXfermode(XfermodeUtil.parse(xfermodeValue));
        // The buffer takes the mask view's width and height, truncated to int, so the layer and
        // mask share one coordinate space.
        this.bufferSource = context.bitmapPool.obtain((int)maskView.widthExpr.getValue(), (int)maskView.heightExpr.getValue(), Bitmap.Config.ARGB_8888);
        return true;
    }

}
