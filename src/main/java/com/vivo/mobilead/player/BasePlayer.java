package com.vivo.mobilead.player;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;

/**
 * Base of the SDK's ad video views: it builds the subclass's views (initView) and a loading
 * spinner over them; what it plays is the subclass's. Without media the position and duration
 * are 0.
 */
public abstract class BasePlayer extends RelativeLayout {

    protected View loadingView;

    public BasePlayer(Context context) {
        super(context);
        initView();
    }

    /** Builds the views; called once from the constructor. */
    public abstract void initView();

    /** Puts the loading spinner in the middle, over the views. */
    protected void initLoadingView() {
        ProgressBar spinner = new ProgressBar(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(spinner, params);
        loadingView = spinner;
    }

    public void setData(AdModel adModel) {
    }

    public void setMediaCallback(MediaCallback callback) {
    }

    public void setNeedLooper(boolean needLooper) {
    }

    /** Whether a touch on the player stays with it (true) or goes on to the views under it. */
    public void setOnTouchListenerIntercept(boolean intercept) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void reset() {
    }

    public int getCurrentPosition() {
        return 0;
    }

    public int getLastCurrentPosition() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }
}
