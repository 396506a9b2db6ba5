/*
 * Routes Android messages on the main thread to registered listeners, through one shared
 * dispatcher that a static holder creates. Messages posted to the dispatcher arrive in
 * handleMessage, which hands each one to every listener in the vector. Only when the vector is
 * empty is the message logged instead of delivered.
 */
package app.notify.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Vector;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class MessageDispatcher extends Handler {
    public static final String TAG = MessageDispatcher.class.getSimpleName();

    /**
     * INSTANCE is built when this holder class is first initialized, which normally happens on the
     * first getInstance call, so the handler is not created while the outer class loads.
     */
    public static class InstanceHolder {
        public static final MessageDispatcher INSTANCE = new MessageDispatcher();

        public static MessageDispatcher getInstance() {
            return INSTANCE;
        }
    }

    public interface Listener {
        void onMessage(Message message);
    }

    public Vector<Listener> listeners = new Vector<>();

    public static MessageDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    public MessageDispatcher() {
        // Binding to the main looper means handleMessage, and so every listener callback, runs on
        // the UI thread whichever thread sent the message.
        super(Looper.getMainLooper());
        Log.e(TAG, StringDecoder.decode(new byte[]{}, 137));
    }

    public final void notifyListeners(Message msg) {
        // Dispatch to a snapshot of the listeners, last registered first
        Object[] shallowCopy = this.listeners.toArray();
        // Because toArray takes the array before the loop, listeners that register or unregister
        // during a callback do not change the current pass.
        for (int i = shallowCopy.length - 1; i >= 0; i--) {
            ((Listener) shallowCopy[i]).onMessage(msg);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // With zero listeners the message is dropped after a log line, and nothing queues it for a
        // later listener.
        if (getListenerCount() > 0) {
            notifyListeners(msg);
        } else {
            Log.e(TAG, StringDecoder2.decode(new byte[]{}, 43));
        }
    }

    /**
     * The lock here is on this dispatcher, while the Vector locks its own monitor, so the count is
     * only a point-in-time answer.
     */
    public synchronized int getListenerCount() {
        return this.listeners.size();
    }
}
