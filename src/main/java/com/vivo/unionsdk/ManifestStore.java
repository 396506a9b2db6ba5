/*
 * Collects what the game's installed manifest declares into maps keyed by component name, with the
 * application's meta-data kept beside them. Each add method stores under the component's
 * getName(), so a second entry with the same name replaces the first. The getters return the maps
 * themselves, not copies, so a caller that changes one changes this store.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.packageinfo.ComponentBase;
import com.vivo.unionsdk.packageinfo.ComponentInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * What the game's installed manifest holds, by component name: activities, secondary activities,
 * services, receivers and the application's meta-data.
 */
public class ManifestStore {

    /**
     * Filled by addActivity; secondary activities go to otherActivityMap instead.
     */
    private final Map<String, ComponentInfo> activityMap = new HashMap<>();
    private final Map<String, ComponentInfo> otherActivityMap = new HashMap<>();
    private final Map<String, ComponentBase> serviceMap = new HashMap<>();
    private final Map<String, ComponentBase> receiverMap = new HashMap<>();
    /**
     * Null until setMetaData is called.
     */
    private Bundle metaData;

    public void addActivity(ComponentInfo activity) {
        activityMap.put(activity.getName(), activity);
    }

    public void addSecondaryActivity(ComponentInfo activity) {
        otherActivityMap.put(activity.getName(), activity);
    }

    public void addService(ComponentBase service) {
        serviceMap.put(service.getName(), service);
    }

    /**
     * Fills receiverMap, which getReceiverMap returns.
     */
    public void addComponentName(ComponentBase receiver) {
        receiverMap.put(receiver.getName(), receiver);
    }

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }

    public Map<String, ComponentInfo> getActivityMap() {
        return activityMap;
    }

    public Map<String, ComponentInfo> getOtherActivityMap() {
        return otherActivityMap;
    }

    public Map<String, ComponentBase> getServiceMap() {
        return serviceMap;
    }

    public Map<String, ComponentBase> getReceiverMap() {
        return receiverMap;
    }

    public Bundle getMetaData() {
        return metaData;
    }
}
