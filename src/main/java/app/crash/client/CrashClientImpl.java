/*
 * Serves as the crash SDK's callback client: most hooks only log their arguments, while
 * onGetCallbackInfo supplies extra text for a crash report. That method uses reflection to read
 * three static fields of a class named by a decoded string: a scene list, a UMCrashCallback and a
 * Context. It then uses the requested type to choose one of three actions: call a static method of
 * that class with the Context, ask the callback for scene text, or build a JSON summary of the
 * scene list. Generated log types are forwarded to AnalyticsReporter, and files about to be
 * uploaded are passed back unchanged.
 */
package app.crash.client;

import android.content.Context;
import android.util.Log;

import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.security.decode.StringDecoder;
import app.security.decode.text.core.AltStringDecoder;
import app.config.assets.Logger;
import app.analytics.AnalyticsReporter;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrashClientImpl implements ICrashClient {
    @Override
    public void onAddCrashStats(String key, int value, int stage) {
        Logger.debug(AltStringDecoder.decode(new byte[]{}, 28),
                StringDecoder.decodeString(new byte[]{}, 162) + key
                        + StringDecoder.decodeString(new byte[]{}, 24) + value
                        + StringDecoder.decodeString(new byte[]{}, 51) + stage);
    }

    @Override
    public void onCrashRestarting(boolean sync) {
        Logger.debug(StringDecoder.decodeString(new byte[]{}, 182),
                StringDecoder.decodeString(new byte[]{}, 241) + sync);
    }

    @Override
    public String onGetCallbackInfo(String type, boolean crash) {
        ArrayList<String> recentScene;
        // Any failure in the reflective reads or in the two non-JSON branches is caught below and
        // becomes a null result, so no exception from this hook reaches the SDK.
        try {
            // Reads the crash SDK's private static state via reflection
            Class<?> cls = Class.forName(AltStringDecoder.decode(new byte[]{}, 19));
            Field recentSceneField = cls.getDeclaredField(AltStringDecoder.decode(new byte[]{}, 70));
            recentSceneField.setAccessible(true);
            recentScene = (ArrayList<String>) recentSceneField.get(null);

            Field callbackField = cls.getDeclaredField(StringDecoder.decodeString(new byte[]{}, 90));
            callbackField.setAccessible(true);
            UMCrashCallback sceneCallback = (UMCrashCallback) callbackField.get(null);

            Field contextField = cls.getDeclaredField(StringDecoder.decodeString(new byte[]{}, 251));
            contextField.setAccessible(true);
            Context context = (Context) contextField.get(null);

            Logger.debug(StringDecoder.decodeString(new byte[]{}, 242), StringDecoder.decodeString(new byte[]{}, 32) + recentScene.size() + AltStringDecoder.decode(new byte[]{}, 132) + sceneCallback + StringDecoder.decodeString(new byte[]{}, 140) + context);
            // When type matches this first label, control skips both inner branches and leaves the
            // try block to build JSON from recentScene. A type matching none of the three labels
            // returns null.
            if (!AltStringDecoder.decode(new byte[]{}, 239).equals(type)) {
                if (AltStringDecoder.decode(new byte[]{}, 69).equals(type)) {
                    Method method = cls.getDeclaredMethod(AltStringDecoder.decode(new byte[]{}, 46), Context.class);
                    method.setAccessible(true);
                    String info = (String) method.invoke(null, context);
                    Logger.debug(AltStringDecoder.decode(new byte[]{}, 143), StringDecoder.decodeString(new byte[]{}, 202) + info);
                    return info;
                }
                if (AltStringDecoder.decode(new byte[]{}, 210).equals(type)) {
                    if (sceneCallback != null) {
                        String sceneInfo = sceneCallback.onCallback();
                        if (sceneInfo == null) {
                            return null;
                        }
                        // Size is measured in bytes of the trimmed text, but the untrimmed text is
                        // what gets passed on. A 300-byte result goes through splitByByte with a
                        // 256 limit, while a 256-byte one is returned as is.
                        if (sceneInfo.trim().getBytes().length > 256) {
                            sceneInfo = UMCrashUtils.splitByByte(sceneInfo, 256);
                        }
                        return sceneInfo;
                    }
                    return null;
                }
                return null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.warn(AltStringDecoder.decode(new byte[]{}, 232),
                    AltStringDecoder.decode(new byte[]{}, 93) + e);
            return null;
        }
        String sceneJson;
        try {
            // A null or empty scene list gives no JSON at all.
            if (recentScene == null || recentScene.size() <= 0) {
                return null;
            }
            JSONObject result = new JSONObject();
            result.put(AltStringDecoder.decode(new byte[]{}, 158), 0);
            result.put(StringDecoder.decodeString(new byte[]{}, 143), AltStringDecoder.decode(new byte[]{}, 150));
            JSONArray jsonArray = new JSONArray();
            // Null entries are skipped, so a list of three with one null yields a two-element
            // array. Each kept entry is wrapped in its own object under a single key.
            for (int i = 0; i < recentScene.size(); i++) {
                String string = recentScene.get(i);
                if (string != null) {
                    JSONObject json = new JSONObject();
                    json.put(AltStringDecoder.decode(new byte[]{}, 52), string);
                    jsonArray.put(json);
                }
            }
            result.put(StringDecoder.decodeString(new byte[]{}, 178), jsonArray);
            sceneJson = result.toString();
        } catch (Throwable e) {
            return null;
        }
        // Logging is kept in its own try so a failure in Log.i still returns the JSON already
        // built.
        try {
            Log.i(AltStringDecoder.decode(new byte[]{}, 213),
                    AltStringDecoder.decode(new byte[]{}, 85) + sceneJson);
            return sceneJson;
        } catch (Throwable e) {
            return sceneJson;
        }
    }

    @Override
    public void onLogGenerated(File file, String type) {
        Logger.debug(StringDecoder.decodeString(new byte[]{}, 101), StringDecoder.decodeString(new byte[]{}, 36) + type + AltStringDecoder.decode(new byte[]{}, 135) + file.toString());
        // Only the type goes to analytics; the file itself is just logged.
        AnalyticsReporter.reportError(type);
    }

    @Override
    public File onBeforeUploadLog(File destFile) {
        // Returning the same File leaves the upload target unchanged.
        return destFile;
    }

    @Override
    public void onClientProcessLogGenerated(String packageName, File dir, String type) {
    }
}
