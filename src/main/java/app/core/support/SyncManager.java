package app.core.support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback.ResultListener;
import app.net.model.IpResult;

/**
 * Keeps the paid orders that wait for the game's delivery, in named lists: their transaction numbers,
 * and a record of each (host: the game's order number, ip: the transaction number).
 */
public class SyncManager {

    private static SyncManager instance;

    private final Map<String, List<String>> lists = new HashMap<>();
    private final Map<String, List<IpResult>> records = new HashMap<>();
    private ResultListener orderCallback;

    public static synchronized SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    public void setOrderCallback(ResultListener orderCallback) {
        this.orderCallback = orderCallback;
    }

    private static <T> List<T> of(Map<String, List<T>> map, String key) {
        List<T> list = map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        return list;
    }

    public synchronized void addToList(String key, String orderId) {
        of(lists, key).add(orderId);
    }

    public synchronized void removeFromList(String key, String orderId) {
        of(lists, key).remove(orderId);
    }

    public synchronized void registerListener(String key, IpResult record) {
        of(records, key).add(record);
    }

    /** The record of the list kept for the game's order number (host); null when none. */
    public synchronized IpResult getStoredList(String key, String host) {
        for (IpResult record : of(records, key)) {
            if (record.getHost() != null && record.getHost().equals(host)) {
                return record;
            }
        }
        return null;
    }

    public synchronized void removeListenerById(String key, String orderId) {
        List<IpResult> list = of(records, key);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (orderId != null && orderId.equals(list.get(i).getIp())) {
                list.remove(i);
            }
        }
    }
}
