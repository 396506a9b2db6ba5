package com.vivo.unionsdk.packageinfo;

/**
 * A component of the manifest by its class name, with the resource it names.
 */
public class ComponentBase {

    private final String name;
    private int resourceId;

    public ComponentBase(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
