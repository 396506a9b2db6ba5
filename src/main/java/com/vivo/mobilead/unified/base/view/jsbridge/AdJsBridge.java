/*
 * Receives calls from JavaScript in a WebView and hands each one to a single Listener. Each
 * exposed method parses its string argument as a JSON object, wraps it in a JsMessage and passes
 * it to the Listener method with the same name plus "2". Until setListener supplies a Listener,
 * incoming calls are parsed only as far as the null check allows and then dropped. Parse failures
 * are logged and never thrown back into the page.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.webkit.JavascriptInterface;

import com.vivo.mobilead.util.NativeLog;
import com.vivo.mobilead.util.VOpenLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 为webview与JS交互提供接口
 */
public class AdJsBridge {
    /**
     * Receiver for every forwarded message. While it is null, each bridge method returns without
     * parsing the JSON.
     */
    private Listener listener;
    /**
     * Callbacks that run on the thread the WebView uses for JavaScript interface calls, which on
     * Android is not the main thread. Implementations that touch views must post to the UI thread
     * themselves.
     */
    public interface Listener {
        void registerVisibilityStateChange2(JsMessage jsObject);

        void registerVideoStateChange2(JsMessage jsObject);

        void requestVideoCallback2(JsMessage jsObject);

        void setVideoState2(JsMessage jsObject);

        void getAdsData2(JsMessage jsObject);

        void adsConvert2(JsMessage jsObject);

        void closeWebview2(JsMessage jsObject);
        void sendTrack2(JsMessage jsObject);
        void startWobbleObserver2(JsMessage jsObject);
        void closeWobbleObserver2(JsMessage jsObject);
        void reducePlayTime2(JsMessage jsObject);
    }

    /**
     * On Android 4.2 and later, only public methods carrying this annotation can be called from
     * the page once the bridge object is added to the WebView.
     */
    @JavascriptInterface
    public void registerVisibilityStateChange(String param) {
        try {
            // Reading the field once into a local keeps the null check and the call on the same
            // object, so a setListener(null) from another thread between them cannot cause a
            // NullPointerException.
            Listener current = listener;
            if (current != null) {
                // The JSONObject constructor accepts only an object. For example, "{}" produces an
                // empty message, while "[1]" or "abc" throws JSONException and goes to the catch
                // below.
                current.registerVisibilityStateChange2(
                        new JsMessage(new JSONObject(param)));
            }
        } catch (JSONException e) {
            // Errors are only logged, so the JavaScript caller sees a normal return whether or not
            // parsing succeeded.
            NativeLog.logWarningWithThrowable(StringDecoderB.decode(new byte[]{}, 192),
                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 118),
                    e);
        }
    }

    @JavascriptInterface
    public void registerVideoStateChange(String param) {
        try {
            Listener current = listener;
            if (current != null) {
                current.registerVideoStateChange2(
                        new JsMessage(new JSONObject(param)));
            }
        } catch (JSONException e) {
            NativeLog.logWarningWithThrowable(StringDecoderB.decode(new byte[]{}, 162),
                    StringDecoderB.decode(new byte[]{}, 163),
                    e);
        }
    }

    @JavascriptInterface
    public void requestVideoCallback(String param) {
        try {
            Listener current = listener;
            if (current != null) {
                current.requestVideoCallback2(new JsMessage(new JSONObject(param)));
            }
        } catch (JSONException e) {
            NativeLog.logWarningWithThrowable(StringDecryptor.decodeAndDecrypt(new byte[]{}, 220),
                    StringDecoderB.decode(new byte[]{}, 71),
                    e);
        }
    }

    @JavascriptInterface
    public void setVideoState(String param) {
        try {
            Listener current = listener;
            if (current != null) {
                current.setVideoState2(new JsMessage(new JSONObject(param)));
            }
        } catch (JSONException e) {
            NativeLog.logWarningWithThrowable(StringDecoderB.decode(new byte[]{}, 219),
                    StringDecoderB.decode(new byte[]{}, 66),
                    e);
        }
    }

    /**
     * This method and the last three wobble and play-time methods catch Exception rather than
     * JSONException. As a result, runtime exceptions thrown by the Listener itself are also caught
     * and logged here, instead of reaching the WebView bridge thread.
     */
    @JavascriptInterface
    public void getAdsData(String param) {
        try {
            Listener current = listener;
            if (current != null) {
                current.getAdsData2(new JsMessage(new JSONObject(param)));
            }
        } catch (Exception e) {
            NativeLog.logWarningWithThrowable(StringDecoderB.decode(new byte[]{}, 151),
                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 216),
                    e);
        }
    }

    @JavascriptInterface
    public void adsConvert(String param) {
        try {
            Listener current = listener;
            if (current != null) {
                current.adsConvert2(new JsMessage(new JSONObject(param)));
            }
        } catch (JSONException e) {
            NativeLog.logWarningWithThrowable(StringDecryptor.decodeAndDecrypt(new byte[]{}, 168),
                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 214),
                    e);
        }
    }

    @JavascriptInterface
    public void closeWebview(String jsonStr) {
        try {
            Listener current = listener;
            if (current != null) {
                // Closing is left entirely to the Listener; this bridge keeps no reference to the
                // WebView.
                current.closeWebview2(new JsMessage(new JSONObject(jsonStr)));
            }
        } catch (JSONException e) {
            NativeLog.logWarningWithThrowable(StringDecoderB.decode(new byte[]{}, 52),
                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 188),
                    e);
        }
    }

    @JavascriptInterface
    public void sendTrack(String param) {
        try {
            Listener current = listener;
            if (current != null) {
                current.sendTrack2(new JsMessage((new JSONObject(param))));
            }
        } catch (JSONException e) {
            NativeLog.logWarningWithThrowable(StringDecryptor.decodeAndDecrypt(new byte[]{}, 81),
                    StringDecoderB.decode(new byte[]{}, 210),
                    e);
        }
    }

    @JavascriptInterface
    public void startWobbleObserver(String jsonStr){
        try {
            Listener current = listener;
            if (current != null) {
                current.startWobbleObserver2(new JsMessage(new JSONObject(jsonStr)));
            }
        } catch (Exception e) {
            // The exception is joined to the message as text, so only its toString form reaches
            // the log. The NativeLog calls above pass the throwable itself.
            VOpenLog.e(StringDecryptor.decodeAndDecrypt(new byte[]{}, 131), StringDecoderB.decode(new byte[]{}, 30) + e);
        }
    }

    @JavascriptInterface
    public void closeWobbleObserver(String jsonStr){
        try {
            Listener current = listener;
            if (current != null) {
                current.closeWobbleObserver2(new JsMessage(new JSONObject(jsonStr)));
            }
        } catch (Exception e) {
            VOpenLog.e(StringDecoderB.decode(new byte[]{}, 247), StringDecoderB.decode(new byte[]{}, 47) + e);
        }
    }

    @JavascriptInterface
    public void reducePlayTime(String jsonStr) {
        try {
            Listener current = listener;
            if (current != null) {
                current.reducePlayTime2(new JsMessage(new JSONObject(jsonStr)));
            }
        } catch (Exception e) {
            VOpenLog.e(StringDecoderB.decode(new byte[]{}, 94), StringDecoderB.decode(new byte[]{}, 232) + e);
        }
    }

    @JavascriptInterface
    public void reduceTime(String jsonStr){

    }

    /**
     * The new Listener is used from the next bridge call on. Passing null detaches the bridge, so
     * later calls are ignored.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
