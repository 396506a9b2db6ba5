package app.download;

import android.content.Context;
import android.support.util.egRvJ;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdManager {
    public static AdManager instance;
    public Context appContext;
    public HashMap<Long, AdRequest> pendingRequests;
    public HashMap<String, Boolean> readyByKey;
    public HashMap<String, Boolean> completedByKey;
    public HashMap<Long, AdResultCallback> resultCallbacks;

    static {
        egRvJ.classes2Init0(407);
    }

    public AdManager(Context context) {
        this.appContext = context;
        this.pendingRequests = new HashMap<>();
        this.readyByKey = new HashMap<>();
        this.completedByKey = new HashMap<>();
        this.resultCallbacks = new HashMap<>();

        EventBus.getDefault().register(this);
    }

    public final native String o0OOO0o0(Context context);

    public final native void ooo0ooo(long requestId);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onMessageEvent(AdTaskInfo taskInfo);

    public native void O0ooOOO(String requestKey);

    public final native long o0O0O(AdRequest request);

    public native long ooOOoo(AdRequest request);

    public static class AdRequest {
        public String tag;
        public String userData = "";
        public int priority = 1;
        public boolean cached;
        public int count = 1;
        public String extraInfo = "";
        public String requestKey;
        public boolean autoClose;

        static {
            egRvJ.classes2Init0(349);
        }

        public AdRequest(String key) {
            this.requestKey = key;
        }

        public static int getPriority(AdRequest request) {
            return request.priority;
        }

        public static boolean isAutoClose(AdRequest request) {
            return request.autoClose;
        }

        public static int getCount(AdRequest request) {
            return request.count;
        }

        public static String getExtraInfo(AdRequest request) {
            return request.extraInfo;
        }

        public static String getTag(AdRequest request) {
            return request.tag;
        }

        public static String getRequestKey(AdRequest request) {
            return request.requestKey;
        }

        public static String getUserData(AdRequest request) {
            return request.userData;
        }

        public static boolean isCached(AdRequest request) {
            return request.cached;
        }

        public native AdRequest O0oo(boolean value);

        public native AdRequest OOOOOo0(int value);

        public native AdRequest o0o0(String value);

        public native AdRequest o0oo0OO(boolean value);

        public native AdRequest o0ooOo0(String value);

        public native AdRequest ooOOOOOO(int value);
    }

    public interface AdResultCallback {
        void onResult(AdTaskInfo taskInfo);
    }

    public native void ooOOOOo0(long taskId, AdResultCallback callback);

    public static native AdManager OoOo(Context context);
}
