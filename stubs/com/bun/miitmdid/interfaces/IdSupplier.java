/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid, not in this project): it asks the phone
 * vendor's ID service, which this device does not have.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    String getOAID();

    String getVAID();

    String getAAID();
}
