package com.vivo.unionsdk.packageinfo;

/**
 * A meta-data entry as the expected-manifest file states it.
 */
public class AttributeInfo extends MetaData {

    public AttributeInfo(String name, String value) {
        super(name, value);
    }
}
