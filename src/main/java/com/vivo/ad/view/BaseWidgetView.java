package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.unified.base.callback.AdListener;

/** A clickable ad widget; it reports a click to its AdCallback (onADWidgetClick) and to its AdListener. */
public class BaseWidgetView extends TouchClickView {

    private AdListener widgetClickListener;

    public BaseWidgetView(Context context) {
        super(context);
    }

    /** The widget's picture (a video's cover), drawn over its whole area. */
    public void setImageBitmap(Bitmap bitmap) {
        setBackground(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
    }

    public void setOnADWidgetClickListener(AdListener listener) {
        widgetClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            AdClickInfo clickInfo = new AdClickInfo();
            clickInfo.setRawX(mRawX).setRawY(mRawY).setX(mX).setY(mY).setView(view);
            clickListener.onADWidgetClick(view, clickInfo);
        }
        if (widgetClickListener != null) {
            widgetClickListener.onClick(view, AdClickArea.create(mRawX, mRawY, mX, mY, false, ApiUrls.AdClickConfig.config).withView(view));
        }
    }
}
