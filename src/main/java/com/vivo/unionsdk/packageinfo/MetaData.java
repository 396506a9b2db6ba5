package com.vivo.unionsdk.packageinfo;

/**
 * A meta-data entry the manifest must hold, with its expected value (empty: any).
 */
public class MetaData extends ComponentBase {

    private final String value;

    public MetaData(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
