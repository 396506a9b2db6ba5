package ads.nativead;

import android.view.View;

/**
 * onADClicked is final and empty, so subclasses only implement onBind.
 */
public abstract class NativeAdViewListener implements AdListener {
    
    @Override
    final public void onADClicked() {
    }

    public abstract void onBind(View view);

    /** A click on the ad, with the view that was clicked. */
    public abstract void onAdViewClicked(View view);

}
