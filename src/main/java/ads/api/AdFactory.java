package ads.api;

import ads.nativead.AdSize;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import com.qq.e.ads.banner2.o0OOO0o0_2;

import java.util.Map;

import listener.AdListener;

import org.json.JSONObject;

public interface AdFactory {

    String buildQuery(Map<String, Object> params);

    AdStatusListener createNativeAd(Context context, String param_ad, String param_cid, String param_ts, AdListener listener);

    AdMarker createServiceAd(Service service);

    RewardAd createRewardAd(Context context, String param_ad, String param_cid, String param_ts, AdListener listener);

    AdLifecycleHandler createActivityAd(String adId, Activity activity);

    AdContainer createBannerAd(Context context, String param_ad, String param_cid, String param_ts);

    SplashAd createSplashAd(Activity activity, String param_ad, String param_cid, String param_ts, AdListener listener);

    InterstitialAd createInterstitialAd(o0OOO0o0_2 adView, Activity activity, String adId, String adType, String customerId, AdListener callback);

    AdConfigurator createVideoAd(Context context, AdSize adSize, String param_ad, String param_cid, String param_ts, AdListener listener);

    void handleJsonConfig(JSONObject jsonConfig);

    String transformUrl(String adUrl);
}
