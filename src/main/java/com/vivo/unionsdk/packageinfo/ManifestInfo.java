/*
 * Collects what the check file says the game's manifest must or must not hold, in nine lists
 * filled through overloaded add methods and read back through getters. The list an entry lands in
 * depends on both the method name and the static type of its argument. So addEntry, addItem and
 * addComponent each feed different lists for activities, services, meta-data and resource names.
 * Nothing is checked or deduplicated on add, and insertion order is kept.
 */
package com.vivo.unionsdk.packageinfo;

import java.util.ArrayList;

/**
 * What the game's manifest is expected to hold, as read from the SDK's check file: activities
 * (required, extra, other), services (required, forbidden), meta-data and resource names.
 */
public class ManifestInfo {

    private final ArrayList<ComponentInfo> activities = new ArrayList<>();
    private final ArrayList<ComponentInfo> extraActivities = new ArrayList<>();
    private final ArrayList<ComponentInfo> otherActivities = new ArrayList<>();
    private final ArrayList<ComponentBase> services = new ArrayList<>();
    private final ArrayList<ComponentBase> forbiddenServices = new ArrayList<>();
    private final ArrayList<MetaData> metaData = new ArrayList<>();
    private final ArrayList<String> resourceNames = new ArrayList<>();
    private final ArrayList<String> extraResourceNames = new ArrayList<>();
    private final ArrayList<String> otherResourceNames = new ArrayList<>();

    public void addEntry(ComponentInfo activity) {
        activities.add(activity);
    }

    public void addItem(ComponentInfo activity) {
        extraActivities.add(activity);
    }

    public void addComponent(ComponentInfo activity) {
        otherActivities.add(activity);
    }

    public void addItem(ComponentBase service) {
        services.add(service);
    }

    /**
     * Services added here go to the forbidden list; required services go through addItem.
     * Overloads are chosen by static type, so a value typed as MetaData rather than AttributeInfo
     * also resolves here.
     */
    public void addEntry(ComponentBase service) {
        forbiddenServices.add(service);
    }

    public void addEntry(AttributeInfo meta) {
        metaData.add(meta);
    }

    public void addEntry(String resourceName) {
        resourceNames.add(resourceName);
    }

    public void addItem(String resourceName) {
        extraResourceNames.add(resourceName);
    }

    public void addComponent(String resourceName) {
        otherResourceNames.add(resourceName);
    }

    /**
     * The getters return the lists themselves. Callers see later additions, and any change they
     * make changes this object.
     */
    public ArrayList<ComponentInfo> getActivities() {
        return activities;
    }

    public ArrayList<ComponentInfo> getExtraActivities() {
        return extraActivities;
    }

    public ArrayList<ComponentInfo> getOtherActivities() {
        return otherActivities;
    }

    public ArrayList<ComponentBase> getServices() {
        return services;
    }

    public ArrayList<ComponentBase> getForbiddenServices() {
        return forbiddenServices;
    }

    public ArrayList<MetaData> getMetaData() {
        return metaData;
    }

    public ArrayList<String> getResourceNames() {
        return resourceNames;
    }

    public ArrayList<String> getExtraResourceNames() {
        return extraResourceNames;
    }

    public ArrayList<String> getOtherResourceNames() {
        return otherResourceNames;
    }
}
