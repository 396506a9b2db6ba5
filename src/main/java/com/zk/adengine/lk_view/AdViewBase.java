package com.zk.adengine.lk_view;

import android.graphics.Rect;
import android.view.View;

import app.expr.SrcLoadTask;

import core.ViewContext;

import org.xmlpull.v1.XmlPullParser;

/**
 * Base of the ad engine's views: a scene element's position, size and rotation expressions, the rect
 * the view draws into, and the parsing of its attributes. x and y move the view, width and height size it.
 */
public class AdViewBase extends View {
    protected ViewContext context;
    protected String name;
    protected MaskGroup maskGroup;
    protected Rect drawRect = new Rect();
    protected SrcLoadTask xExpr;
    protected SrcLoadTask yExpr;
    protected SrcLoadTask widthExpr;
    protected SrcLoadTask heightExpr;
    protected SrcLoadTask rotationExpr;
    protected SrcLoadTask pivotXExpr;
    protected SrcLoadTask pivotYExpr;

    public AdViewBase(ViewContext context) {
        super(context.androidContext);
        this.context = context;
    }

    private SrcLoadTask bind(XmlPullParser xml, String attr) {
        return new SrcLoadTask(context, attr, xml.getAttributeValue(null, attr), 0, this, !attr.equals("rotation"));
    }

    protected void parseBaseAttributes(XmlPullParser xml) {
        xExpr = bind(xml, "x");
        yExpr = bind(xml, "y");
        widthExpr = bind(xml, "width");
        heightExpr = bind(xml, "height");
        rotationExpr = bind(xml, "rotation");
        pivotXExpr = bind(xml, "pivotX");
        pivotYExpr = bind(xml, "pivotY");
    }

    protected void parseCommonAttributes(XmlPullParser xml) {
        name = xml.getAttributeValue(null, "name");
        parseBaseAttributes(xml);
    }

    /** Moves the parser to the element's first child, or past its end tag; false on a broken document. */
    protected boolean parseContent(XmlPullParser xml, String tag) {
        try {
            int type;
            while ((type = xml.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG || type == XmlPullParser.END_TAG && tag.equals(xml.getName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setFloatAttribute(String attr, float value) {
        onPropertySet(attr, value);
    }

    public void onPropertySet(String prop, float value) {
        if (prop.equals("x")) {
            setTranslationX(value);
        } else if (prop.equals("y")) {
            setTranslationY(value);
        } else if (prop.equals("width")) {
            setSize((int) value, drawRect.height());
        } else if (prop.equals("height")) {
            setSize(drawRect.width(), (int) value);
        } else if (prop.equals("rotation")) {
            setRotation(value);
        } else if (prop.equals("pivotX")) {
            setPivotX(value);
        } else if (prop.equals("pivotY")) {
            setPivotY(value);
        }
    }

    public void setSize(int width, int height) {
        drawRect.set(0, 0, width, height);
        requestLayout();
    }

    /** The size taken from the view's image when the scene gives none. */
    public void setSourceSize(int width, int height) {
        setSize(width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(drawRect.width(), drawRect.height());
    }

    /** Decodes a file of the scene into the view; views that show no file ignore it. */
    public void decodeSource(String src) {
    }

    public boolean hasMask() {
        return false;
    }
}
