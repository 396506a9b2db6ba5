/*
 * Sends ad and event reports, gated by a switch stored as a JSON string that DeviceInfoHelper
 * returns. reportAdInfo posts a task through MainHandler that runs 1000 ms later. That task turns
 * AdData into a string map and passes it to ReportHelper.report. reportEvent and reportRateStats
 * each start a new thread that sends through EventTracker.sender, and only when that sender is
 * set. The shared pendingCount is added to the next ad report when nonzero and reset once the
 * report call returns.
 */
package ad.report.stats;

import android.text.TextUtils;

import com.ads.mediation.vivo.VivoAdapter;
import com.deviceinfo.DeviceInfoHelper;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;

import java.util.HashMap;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import app.config.report.EventTracker;
import app.config.report.sender.ReportSender;
import app.config.assets.MainHandler;
import app.config.assets.ReportHelper;
import app.config.assets.Logger;
import ad.splash.host.SplashSdkManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReportManager {

    public static HashMap<String, String> extraParams = new HashMap<>();
    /**
     * Public and static, so code outside this class can raise it. reportAdInfo is the only code
     * here that reads it or sets it back to zero.
     */
    public static int pendingCount = 0;

    /**
     * Returns true only when the stored string is non-empty, parses as JSON, has the checked key,
     * and its int field equals 1. A JSONException from parsing or from getInt is caught and gives
     * false, as does an empty string.
     */
    private static boolean checkSwitch() {
        String reportSwitch = DeviceInfoHelper.getString(StringDecoder.decodeString(new byte[]{},
                190));
        if (!TextUtils.isEmpty(reportSwitch)) {
            try {
                JSONObject json = new JSONObject(reportSwitch);
                if (json.has(StringDecoder2.decode(new byte[]{}, 2))) {
                    int switch1 = json.getInt(StringDecoder2.decode(new byte[]{}, 139));
                    Logger.debug(StringDecoder.decodeString(new byte[]{}, 129),
                            StringDecoder.decodeString(new byte[]{}, 205) + switch1);
                    if (switch1 == 1) {
                        return true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 184),
                    StringDecoder.decodeString(new byte[]{}, 26));
        }
        return false;
    }

    /**
     * The switch is checked on the caller's thread when this is called. The ad fields are read
     * only when the delayed task runs, one second later.
     */
    public static void reportAdInfo(AdData ad) {
        if (!checkSwitch()) {
            return;
        }
        MainHandler.postDelayed3(new Runnable() {

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(StringDecoder.decodeString(new byte[]{},
                            7), ad.getAdId());
                    params.put(StringDecoder2.decode(new byte[]{}, 212),
                            "" + ad.getAdType());
                    params.put(StringDecoder2.decode(new byte[]{}, 115),
                            "" + ad.getTemplateType());
                    params.put(StringDecoder2.decode(new byte[]{}, 255), ad.isVideoAd() ?
                            StringDecoder.decodeString(new byte[]{}, 103) :
                            StringDecoder.decodeString(new byte[]{}, 226));
                    // Failures here are swallowed so the report still goes out with the entries
                    // gathered so far. For example, if getRawJson is not valid JSON, the
                    // constructor throws. The app-info, deep-link and material entries are then
                    // skipped, but the id and type entries are still sent.
                    try {
                        if (ad.getAppInfo() != null) {
                            AppInfo appInfo = ad.getAppInfo();
                            JSONObject json = new JSONObject(appInfo.getRawJson());
                            params.put(StringDecoder2.decode(new byte[]{}, 203), json.optString(
                                    StringDecoder2.decode(new byte[]{}, 167)));
                        }
                        if (ad.getDeepLink() != null) {
                            params.put(StringDecoder.decodeString(new byte[]{}, 164),
                                    ad.getDeepLink().getUrl());
                        }
                        if (ad.getMaterial() != null) {
                            params.put(StringDecoder.decodeString(new byte[]{}, 52),
                                    ad.getMaterial().toString());
                        }
                    } catch (Exception e) {
                    }
                    // The count is reset only after ReportHelper.report returns. If building the
                    // report or sending it throws, the reset is skipped and the count carries over
                    // to the next ad report.
                    if (pendingCount != 0) {
                        params.put(StringDecoder2.decode(new byte[]{}, 33), "" + pendingCount);
                    }
                    ReportHelper.report(SplashSdkManager.getInstance().getContext(),
                            StringDecoder2.decode(new byte[]{}, 52), params);
                    pendingCount = 0;
                } catch (Exception e) {
                    Logger.debug(StringDecoder.decodeString(new byte[]{}, 176),
                            StringDecoder.decodeString(new byte[]{}, 144));
                }
            }
        }, 1000L);
    }

    /**
     * The sender is read on the new thread, not at call time. So a sender set just after this call
     * can still be used, and a null sender means nothing is sent.
     */
    public static void reportEvent(HashMap params) {
        if (!checkSwitch()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                ReportSender sender = EventTracker.sender;
                if (sender != null) {
                    sender.send(
                            SplashSdkManager.getInstance().getApplication(),
                            StringDecoder.decodeString(new byte[]{}, 158), params
                    );
                }

            }
        }).start();
        // This runs on the caller's thread right after the thread starts. It logs whether or not
        // anything was sent.
        Logger.debug(StringDecoder2.decode(new byte[]{}, 185),
                StringDecoder2.decode(new byte[]{}, 136)+params.toString());
    }

    /**
     * Unlike the other two report methods, this one does not check the switch. Each boolean picks
     * one of two fixed values, and the two VivoAdapter rates are read and turned into strings when
     * the thread runs.
     */
    public static void reportRateStats(boolean fullScreen, boolean state) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (EventTracker.sender != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(StringDecoder2.decode(new byte[]{}, 25),
                            fullScreen ? StringDecoder2.decode(new byte[]{}, 11) : StringDecoder2.decode(new byte[]{}, 55));
                    params.put(StringDecoder2.decode(new byte[]{}, 185), state ?
                            StringDecoder.decodeString(new byte[]{}, 234) : StringDecoder2.decode(new byte[]{}, 235));
                    params.put(StringDecoder2.decode(new byte[]{}, 224), ""+ VivoAdapter.x5_rate);
                    params.put(StringDecoder.decodeString(new byte[]{}, 31), ""+VivoAdapter.x6_rate);
                    EventTracker.sender.send(
                            SplashSdkManager.getInstance().getApplication(),
                            StringDecoder.decodeString(new byte[]{}, 121), params
                    );

                }

            }
        }).start();
        // Logged on the caller's thread right after the thread starts, whether or not a sender
        // exists.
        Logger.debug(StringDecoder.decodeString(new byte[]{}, 222),
                StringDecoder.decodeString(new byte[]{}  , 144)+fullScreen
        + StringDecoder.decodeString(new byte[]{}  , 41)+state);

    }
}
