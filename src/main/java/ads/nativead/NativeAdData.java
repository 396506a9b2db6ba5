package ads.nativead;

import ads.api.AdObject;
import ads.report.ReportData;
import ads.widget.ScreenUtils;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A loaded native ad item. Items from NativeAdListLoader reach listeners wrapped in AdWrapper, not
 * as the objects returned by the factory.
 */
public interface NativeAdData extends AdObject {

    void render(AdContainerView container, ReportData reportData, MediaOptions mediaOptions);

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

    void attachToContainer(Context mContext, ScreenUtils screenUtils, FrameLayout.LayoutParams layoutParams, List<View> hashSet);

    boolean isAppAd();

}
