package com.vivo.unionsdk.open;

/**
 * The device's advertising id (VAID) as the phone's id service gives it.
 */
public class IdInfo {

    private final String vaid;

    public IdInfo(String vaid) {
        this.vaid = vaid;
    }

    public String getVaid() {
        return vaid;
    }
}
