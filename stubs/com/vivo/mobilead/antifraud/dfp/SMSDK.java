// Stand-in for the device-fingerprint SDK that the anti-fraud id stores read through (not in the first commit).
// Its xx6 unwraps a stored id under the store's name; the stand-in has no cipher and gives the stored text as it is.
package com.vivo.mobilead.antifraud.dfp;

public class SMSDK {

    public static String xx6(String stored, String name) {
        return stored;
    }
}
