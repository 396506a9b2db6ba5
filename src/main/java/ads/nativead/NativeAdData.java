/*
 * Defines the contract for one loaded native ad. The ad is shown either by rendering it into an
 * AdContainerView or by attaching it to a NativeAdContainer with layout params and a view list.
 * Callers can start, pause, resume and mute video, read the play state and progress, read the
 * title, description, icon and image URLs, and check whether the ad is an app ad.
 */
package ads.nativead;

import ads.api.AdObject;
import adview.NativeAdContainer;
import com.qq.e.ads.cfg.VideoOption;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public interface NativeAdData extends AdObject {

    void render(AdContainerView container, VideoOption videoOption, Logger mediaListener);

    void setMediaListener(AdListener adListener);

    void setVideoMuted(boolean muted);

    void startVideo();

    void pauseVideo();

    void resumeVideo();

    @Deprecated
    void resume();

    void destroy();

    void destroyAd();

    int getProgress();

    int getPlayState();

    int getAdPatternType();

    String getImgUrl();

    List<String> getImageUrls();

    String getTitle();

    String getDesc();

    String getIconUrl();

    void attachToContainer(Context mContext, NativeAdContainer screenUtils, FrameLayout.LayoutParams layoutParams, List<View> hashSet);

    boolean isAppAd();

}
