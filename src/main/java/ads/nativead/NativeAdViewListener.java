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

}
