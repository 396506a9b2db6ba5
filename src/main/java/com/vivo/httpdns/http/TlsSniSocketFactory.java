/*
 * Wraps the default SSL socket factory for HTTPS connections opened to an IP address. The layered
 * createSocket reads the connection's Host header, closes the plain socket if asked, opens a fresh
 * TLS socket to the same address and port, sets SNI to that host and starts the handshake. All
 * other methods pass straight through to the default factory.
 */
package com.vivo.httpdns.http;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS over a connection that was opened to an IP that HTTP-DNS gave: the handshake names the original host
 * (the connection's Host header) as SNI, so the server shows that host's certificate.
 */
public class TlsSniSocketFactory extends SSLSocketFactory {
    private final HttpsURLConnection connection;
    private final SSLSocketFactory base = HttpsURLConnection.getDefaultSSLSocketFactory();

    public TlsSniSocketFactory(HttpsURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public Socket createSocket(Socket plain, String host, int port, boolean autoClose) throws IOException {
        String peerHost = connection.getRequestProperty("Host");
        if (TextUtils.isEmpty(peerHost)) {
            // Without a Host header, the host the connection passes in is used instead.
            peerHost = host;
        }
        InetAddress address = plain.getInetAddress();
        if (autoClose) {
            // A separate TLS socket is opened to the same address, so the plain one is not layered
            // on top of it.
            plain.close();
        }
        SSLSocket socket = (SSLSocket) base.createSocket(address, port);
        if (!TextUtils.isEmpty(peerHost) && !peerHost.equals(address.getHostAddress())) {
            SSLParameters parameters = socket.getSSLParameters();
            parameters.setServerNames(Collections.singletonList(new SNIHostName(peerHost)));
            socket.setSSLParameters(parameters);
        }
        // The handshake runs here, so TLS failures surface as an IOException from createSocket.
        socket.startHandshake();
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return base.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return base.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return base.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return base.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return base.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return base.createSocket(address, port, localAddress, localPort);
    }
}
