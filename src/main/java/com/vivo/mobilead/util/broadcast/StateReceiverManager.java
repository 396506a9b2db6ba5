/*
 * Keeps one process-wide receiver for a single broadcast action and passes each received state
 * event to the listeners grouped under the event's key. Callers add listeners with addListener and
 * then call activate or register to start receiving. Removing the last key through removeListeners
 * or removeListener unregisters the receiver, clears all state and drops the singleton. Events
 * that arrive while ActivityMonitor reports the app paused are held in pendingStates, one per key,
 * and replayed with their earlier states when the foreground callback fires.
 */
package com.vivo.mobilead.util.broadcast;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.lifecycle.ActivityMonitor;
import com.vivo.mobilead.manager.AdManager3;
import com.vivo.mobilead.util.NativeLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class StateReceiverManager {

    /**
     * Double-checked locking in getInstance needs volatile so no thread sees a partly built
     * manager; unregister sets it back to null.
     */
    private static volatile StateReceiverManager instance;
    /**
     * register stops at 1 and unregister stops at 0, so the counter works as a registered flag
     * that keeps registerReceiver and unregisterReceiver paired.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);
    private StateReceiver receiver;
    /**
     * The concurrent map and copy-on-write lists let broadcast dispatch iterate while other calls
     * add or remove listeners.
     */
    private Map<String, List<StateListener>> listeners = new ConcurrentHashMap<>();
    /**
     * Created on the first paused delivery; it keeps only the newest event per key, because put
     * replaces any earlier one.
     */
    private Map<String, StateEvent> pendingStates;

    private StateReceiverManager() {
    }

    public static StateReceiverManager getInstance() {
        if (instance == null) {
            synchronized (StateReceiverManager.class) {
                if (instance == null) {
                    instance = new StateReceiverManager();
                }
            }
        }
        return instance;
    }

    /**
     * Appends to the key's list and creates the list on first use. Adding the same listener twice
     * makes it be called twice, and adding does not register the receiver.
     */
    public void addListener(String id, StateListener listener) {
        if (!TextUtils.isEmpty(id) && listener != null) {
            if (listeners != null) {
                if (!listeners.containsKey(id)) {
                    List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
                    stateListeners.add(listener);
                    listeners.put(id, stateListeners);
                } else {
                    List<StateListener> stateListeners = listeners.get(id);
                    if (stateListeners != null) {
                        stateListeners.add(listener);
                    }
                }
            }
        }
    }

    public boolean hasListener(String id, StateListener stateListener) {
        if (!TextUtils.isEmpty(id) && stateListener != null) {
            if (listeners == null) {
                return false;
            }
            List<StateListener> stateListeners = listeners.get(id);
            if (stateListeners != null && stateListeners.size() > 0) {
                for (StateListener listener : stateListeners) {
                    if (listener == stateListener) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Drops every listener under the key; if no keys remain, the receiver is unregistered and the
     * manager reset.
     */
    public void removeListeners(String id) {
        if (!TextUtils.isEmpty(id)) {
            if (listeners != null && listeners.containsKey(id)) {
                listeners.remove(id);
                if (listeners.size() == 0) {
                    unregister();
                }
            }
        }
    }

    /**
     * Registers only when the key already has listeners, so addListener must come first.
     */
    public void activate(String id) {
        if (!TextUtils.isEmpty(id)) {
            if (listeners != null && listeners.containsKey(id)) {
                register();
            }
        }
    }

    public void register() {
        if (refCount.get() == 1) {
            return;
        }
        refCount.incrementAndGet();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecryptor.decodeAndDecrypt(new byte[]{}, 240));

        if (receiver == null) {
            // The receiver is built once and reused; its callback reads the listeners map at
            // dispatch time, so listeners added later are reached.
            receiver = new StateReceiver(new StateListener() {
                @Override
                public void onStateChanged(StateEvent stateEvent) {
                    if (listeners == null) {
                        return;
                    }
                    if (stateEvent == null || TextUtils.isEmpty(stateEvent.getKey())) {
                        return;
                    }
                    for (Map.Entry<String, List<StateListener>> entry : listeners.entrySet()) {
                        if (entry == null) {
                            continue;
                        }
                        if (stateEvent.getKey().equals(entry.getKey())) {
                            // While paused, the event is parked instead of delivered; a later
                            // event for the same key overwrites it, for example state 2 replaced
                            // by state 3.
                            if (ActivityMonitor.getDefault().isPausedState()) {
                                if (pendingStates == null) {
                                    pendingStates = new ConcurrentHashMap<>();
                                }
                                pendingStates.put(stateEvent.getKey(), stateEvent);
                            } else {
                                if (entry.getValue() != null && entry.getValue().size() > 0) {
                                    for (StateListener item : entry.getValue()) {
                                        if (item != null) {
                                            item.onStateChanged(stateEvent);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
        Context context = AdManager3.getInstance().getContext();
        if (context != null) {
            // API 26 and up provide the overload with a flags argument, and RECEIVER_EXPORTED lets
            // broadcasts from other apps reach this receiver. With a null context, nothing is
            // registered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, intentFilter);
            }
        }

        // The foreground callback drains pendingStates, reading the map when it fires, so events
        // parked after registration are still replayed.
        ActivityMonitor.getDefault().setListener(new ActivityMonitor.ForegroundListener() {
            @Override
            public void onForeground() {
                if (pendingStates != null) {
                    for (Map.Entry<String, StateEvent> stateEvent : pendingStates.entrySet()) {
                        if (stateEvent == null || TextUtils.isEmpty(stateEvent.getKey()) || listeners == null || listeners.get(stateEvent.getKey()) == null || listeners.get(stateEvent.getKey()).size() <= 0) {
                            continue;
                        }
                        for (StateListener item : listeners.get(stateEvent.getKey())) {
                            StateEvent event = stateEvent.getValue();
                            String key = stateEvent.getKey();
                            if (item != null && event != null && !TextUtils.isEmpty(key)) {
                                // Replay the earlier states that were skipped while paused
                                switch (event.getState()) {
                                    // A parked state 3 yields calls with 1, 2 and 3 in that order.
                                    // Any state outside 1 to 3 is not delivered, but its key is
                                    // still removed below.
                                    case 1:
                                        item.onStateChanged(event);
                                        break;
                                    case 2:
                                        item.onStateChanged(new StateEvent(1, event.getKey()));
                                        item.onStateChanged(event);
                                        break;
                                    case 3:
                                        item.onStateChanged(new StateEvent(1, event.getKey()));
                                        item.onStateChanged(new StateEvent(2, event.getKey()));
                                        item.onStateChanged(event);
                                        break;
                                }
                                // Removing the replayed event stops the next foreground callback
                                // from delivering it again.
                                if (pendingStates != null) {
                                    pendingStates.remove(key);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onBackground() {

            }
        });
    }

    /**
     * Removes the first occurrence of the listener under each key. An emptied list drops its key,
     * and dropping the last key unregisters. Removing entries while iterating is allowed because
     * ConcurrentHashMap iterators never throw ConcurrentModificationException.
     */
    public void removeListener(StateListener listener) {
        if (listener != null) {
            if (listeners != null && listeners.size() > 0) {
                for (Map.Entry<String, List<StateListener>> entry : listeners.entrySet()) {
                    if (entry == null) {
                        continue;
                    }
                    List<StateListener> listenerList = entry.getValue();
                    if (listenerList != null && listenerList.size() > 0) {
                        if (listenerList.contains(listener)) {
                            listenerList.remove(listener);
                            if (listenerList.size() == 0) {
                                listeners.remove(entry.getKey());
                                if (listeners.size() == 0) {
                                    unregister();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void unregister() {
        // Returns early when not registered, leaving the listeners and the singleton untouched.
        if (refCount.get() == 0) {
            return;
        }
        refCount.decrementAndGet();

        if (receiver != null && AdManager3.getInstance().getContext() != null) {
            // unregisterReceiver throws if the receiver is not registered with this context; the
            // error is only logged, so the cleanup below still runs.
            try {
                AdManager3.getInstance().getContext().unregisterReceiver(receiver);
            } catch (Throwable e) {
                String msg = StringDecoderB.decodeAndDecrypt(new byte[]{}, 69) + e.getMessage();
                NativeLog.logDebug(StringDecoderB.decodeAndDecrypt(new byte[]{}, 203), msg);
            }
        }

        if (pendingStates != null) {
            pendingStates.clear();
        }

        // The next getInstance builds a new manager; this instance's map is also cleared in case a
        // caller still holds it.
        instance = null;
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * Turns each matching broadcast into a StateEvent and hands it to the single listener given at
     * construction, which in register is the key-based dispatcher.
     */
    public static class StateReceiver extends BroadcastReceiver {

        private StateListener listener;

        public StateReceiver(StateListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // onReceive may see any intent delivered to this receiver, so the action is
                // checked again; other actions, or a missing listener, are ignored.
                if (StringDecryptor.decodeAndDecrypt(new byte[]{}, 185).equals(action) && listener != null) {
                    StateEvent stateEvent = new StateEvent(intent);
                    listener.onStateChanged(stateEvent);
                }
            }
        }
    }
}
