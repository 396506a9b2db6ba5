/*
 * Shows an integer as a row of digit images. parseAttributes splits the src attribute into a
 * prefix and an extension, loads up to ten digit images named prefix_0 through prefix_9, and
 * creates a SrcLoadTask for the "number" attribute. When the "number" property changes, updateSize
 * sets the view to the summed digit widths and the tallest digit height. draw lays out the digit
 * bitmaps left to right from the same truncated value. onSetAlpha lazily creates the paint used by
 * draw.
 */
package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import core.ViewContext;

import app.expr.SrcLoadTask;

import image.ImageSource;

import org.xmlpull.v1.XmlPullParser;

public class NumberView extends AdViewBase
{
    private SrcLoadTask numberTask;
    private Paint paint;
    private String pathPrefix;
    private String extension;
    private ImageSource[] digits;
    
    public NumberView(final ViewContext viewContext) {
        super(viewContext);
        this.paint = null;
        // One slot per decimal digit; the index is the digit's value.
        this.digits = new ImageSource[10];
    }
    
    private void updateSize() {
        try {
            // The value is truncated to int; 42.9 gives "42", so the width is digits[4] plus
            // digits[2]. A '-' sign or a digit with no loaded image throws, and the catch leaves
            // the size unchanged.
            final String text = "" + (int)this.numberTask.getValue();
            int width = 0;
            int height = 0;
            for (int n2 = 0; n2 < text.length(); ++n2) {
                final ImageSource imageSource = this.digits[text.charAt(n2) - '0'];
                width += imageSource.getWidth();
                if (height < imageSource.getHeight()) {
                    height = imageSource.getHeight();
                }
            }
            this.setSize(width, height);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public void onPropertySet(final String prop, final float value) {
        // "number" is handled here and not passed to the base class.
        if (prop.equals("number")) {
            this.updateSize();
        }
        else {
            super.onPropertySet(prop, value);
        }
    }
    
    @Override
    public void draw(final Canvas canvas) {
        try {
            final String text = "" + (int)this.numberTask.getValue();
            int n = 0;
            // x advances by each drawn bitmap's width; with widths 20 and 18, "42" draws at 0 and
            // 20. A null bitmap is skipped without advancing.
            for (int i = 0; i < text.length(); ++i) {
                final Bitmap bitmap = this.digits[text.charAt(i) - '0'].getBitmap();
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, n, 0.0f, this.paint);
                    n += bitmap.getWidth();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public boolean parseAttributes(final XmlPullParser xmlPullParser, final String s) {
        parseBaseAttributes(xmlPullParser);
        try {
            final String src = xmlPullParser.getAttributeValue(null, "src");
            // "num.png" splits into prefix "num" and extension ".png".
            final int lastIndex = src.lastIndexOf('.');
            // A src with no '.' or no src at all throws here; the outer catch prints it and
            // parseContent still runs.
            this.pathPrefix = src.substring(0, lastIndex);
            this.extension = src.substring(lastIndex);
            this.numberTask = new SrcLoadTask(this.context, "number", xmlPullParser.getAttributeValue(null, "number"), 0.0f, null, false);
            // digit images are named <prefix>_<digit><extension>; loading stops at the first failure
            for (int i = 0; i < 10; ++i) {
                try {
                    this.digits[i] = this.context.loadImage(this.pathPrefix + "_" + i + this.extension, this, 3);
                }
                catch (Exception ex) {
                    break;
                }
            }
            // The task loads only after the digit images are in place.
            this.numberTask.load(this);
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
        // The parseContent result is returned whether or not the images loaded.
        return this.parseContent(xmlPullParser, s);
    }
    
    @Override
    public boolean onSetAlpha(int alpha) {
        // Until the first alpha change the paint is null, and draw passes null to drawBitmap.
        if (this.paint == null) {
            (this.paint = new Paint()).setAntiAlias(true);
        }
        // Alpha is clamped to 0..255; for example, 300 becomes 255.
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 255) {
            alpha = 255;
        }
        this.paint.setAlpha(alpha);
        return true;
    }
}
