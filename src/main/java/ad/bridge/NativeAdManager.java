/*
 * Wraps a nativead.manager.NativeAdManager behind a lazily created static instance and forwards
 * each native ad call to it. If building the wrapped manager throws, bridge stays null. Every
 * method then does nothing and returns false or null. Errors thrown by the wrapped calls are
 * caught as Throwable; some methods print the stack trace, and the rest drop the error silently.
 */
package ad.bridge;

import ad.platform.bridge.nativeitem.AdListener;
import app.config.assets.Logger;
import com.adsdk.core.ad.AdHost;
import app.security.decode.StringDecoder2;

/** Proxy that forwards native ad calls to the native ad manager and swallows its failures. */
public class NativeAdManager {
    public static NativeAdManager instance;
    /**
     * Only Exception is caught here, so a constructor failure leaves bridge null instead of
     * stopping creation of the proxy.
     */
    public NativeAdManager(){
        try{
            bridge = new nativead.manager.NativeAdManager();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Created on first call and reused afterwards.
     */
    public static NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }
    public static String TAG = "NativeDispachProxy";
    /**
     * Set in the constructor after field initializers run; it stays null if creation failed.
     */
    public nativead.manager.NativeAdManager bridge =null;

    public boolean openEmbeddedAd(AdListener request, AdHost host) {
        if(bridge != null){
            try {
                return bridge. openEmbeddedAd(request,host);
            }
            catch (Throwable e){
            }
        }
        // Returned when bridge is missing or the forwarded call threw.
        return false;
    }

    public void closeNativeAd(String key) {
        if(bridge != null){
            try {
                bridge. closeNativeAD(key);
            }
            catch (Throwable e){
            }
        }
    }

    public void removeNativeData(int adId) {
        Logger.debug(TAG, StringDecoder2.decode(new byte[0],159));
        if(bridge != null){
            try {
                bridge.removeNativeData(adId);
            }
            catch (Throwable e){
            }
        }
    }

    public void putNativeData(int adId, Object data) {
        if(bridge != null){
            try {
                bridge.putNativeData(adId,data);
            }
            catch (Throwable e){
            }
        }
    }

    public void onEvent(int eventType) {
        if(bridge != null){
            try {
                // Forwards the event type with the fixed extra arguments 1 and null.
                bridge.eventCallBack(eventType, 1, null);
            }
            catch (Throwable e){
            }
        }
    }

    public void closeNativeAdById(int adId) {
        if(bridge != null){
            try {
                bridge. closeNativeAdById(adId);
            }
            catch (Throwable e){
                e.printStackTrace();
            }
        }
    }

    public Object getNativeDataById(int adId) {
        if(bridge != null){
            try {
                return bridge. getNativeDataById(adId);
            }
            catch (Throwable e){
                e.printStackTrace();
            }
        }
        // Null here can mean no bridge or a failed lookup, as well as a stored null value.
        return null;
    }

    public boolean closeEmbeddedAd(AdItem adItem) {
        if(bridge != null){
            try {
                return bridge.closeEmbeddedAd(adItem);
            }
            catch (Throwable e){
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean dispatchNativeAd (AdItem adItem, AdHost host) {
        if(bridge != null){
            try {
                bridge.dispatchNativeAd(adItem,host);
            }
            catch (Throwable e){
                // Logs the failure message before printing the stack trace.
                Logger.debug(TAG, StringDecoder2.decode(new byte[0],237)+e.getMessage());
                e.printStackTrace();
            }
        }
        // The value returned by the forwarded dispatch call is not used here.
        return false;
    }
}
