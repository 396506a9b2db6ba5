// Stand-in for vivo's "ic" download library (not in the first commit): the connection factory under its HTTP name.
package com.vivo.ic.dm.network;

public class HttpConnectionFactory extends ConnectionFactory {

    private static final HttpConnectionFactory INSTANCE = new HttpConnectionFactory();

    public static HttpConnectionFactory getInstance() {
        return INSTANCE;
    }
}
