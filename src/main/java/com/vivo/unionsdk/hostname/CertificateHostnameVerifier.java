package com.vivo.unionsdk.hostname;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoder;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

/**
 * Verifies that an SSL certificate's subject alternative names match an expected hostname.
 */
public final class CertificateHostnameVerifier implements HostnameVerifier {

    private static final Pattern hostnamePattern = Pattern.compile(StringDecoder.decode(new byte[]{}, 45));

    /**
     * Enables the stricter wildcard check in {@link #matchWildcardHostname(String, String)}.
     */
    private final boolean strictWildcard;

    /**
     * @param strict true to use strict wildcard rules, false for more lenient rules
     */
    public CertificateHostnameVerifier(boolean strict) {
        strictWildcard = strict;
    }

    /**
     * Returns true if the provided hostname matches {@link #hostnamePattern}; such names are
     * checked against the certificate's IP address entries.
     */
    public static boolean isValidHostname(String hostname) {
        return hostnamePattern.matcher(hostname).matches();
    }

    private boolean matchIpAddress(String hostname, X509Certificate x509Certificate) {
        List<String> altNames = getSubjectAltNames(x509Certificate, 7);
        int size = altNames.size();
        for (int i = 0; i < size; i++) {
            if (hostname.equalsIgnoreCase(altNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if the certificate matches {@code hostname}.
     *
     * @param hostname        the server's hostname.
     * @param x509Certificate the x509 certificate to verify.
     */
    public boolean verifyHostname(String hostname, X509Certificate x509Certificate) {
        if (isValidHostname(hostname)) {
            return matchIpAddress(hostname, x509Certificate);
        }

        return verifyDnsName(hostname, x509Certificate);
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            return verifyHostname(hostname, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    /**
     * Returns true if the certificate matches {@code dnsName}.
     *
     * @param dnsName         the server's hostname.
     * @param x509Certificate the x509 certificate to verify.
     */
    private boolean verifyDnsName(String dnsName, X509Certificate x509Certificate) {
        if (!isPrintableAscii(dnsName)) {
            return false;
        }
        dnsName = dnsName.toLowerCase(Locale.US); // for an expected match
        List<String> altNames = getSubjectAltNames(x509Certificate, 2);
        int size = altNames.size();
        for (int i = 0; i < size; i++) {
            if (matchWildcardHostname(dnsName, altNames.get(i))) {
                return true;
            }
        }
        return false;

    }

    /**
     * Returns the certificate's subject alternative names of the given type, or an empty list
     * if there are none or they cannot be parsed.
     */
    private static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<>();
        try {
            Collection<List<?>> altNameCollection = certificate.getSubjectAlternativeNames();
            if (altNameCollection == null) {
                return Collections.emptyList();
            }
            for (List<?> entry : altNameCollection) {
                if (entry != null && entry.size() >= 2) {
                    Integer altNameType = (Integer) entry.get(0);
                    if (altNameType == null) {
                        continue;
                    }
                    if (altNameType.intValue() == type) {
                        String altName = (String) entry.get(1);
                        if (altName != null) {
                            result.add(altName);
                        }
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    /**
     * Returns {@code true} if {@code hostname} matches the certificate name {@code pattern},
     * ignoring the pattern's case.
     */
    private boolean matchWildcardHostname(String hostname, String pattern) {
        if (hostname == null || hostname.length() == 0 || hostname.startsWith(StringDecryptor.decodeAndDecrypt(new byte[]{}, 127))
                || hostname.endsWith(StringDecryptor.decodeAndDecrypt(new byte[]{}, 7))) {
            return false;
        }
        if (pattern == null || pattern.length() == 0 || pattern.startsWith(StringDecoder.decode(new byte[]{}, 29))
                || pattern.endsWith(StringDecoder.decode(new byte[]{}, 59))) {
            return false;
        }


        if (!hostname.endsWith(StringDecoder.decode(new byte[]{}, 196))) {
            hostname += '.';
        }
        if (!pattern.endsWith(StringDecoder.decode(new byte[]{}, 155))) {
            pattern += '.';
        }

        if (!isPrintableAscii(pattern)) {
            return false;
        }
        pattern = pattern.toLowerCase(Locale.US);

        if (pattern.contains(StringDecryptor.decodeAndDecrypt(new byte[]{}, 202)) == false) {
            return hostname.equals(pattern);
        }

        // a '*' is only allowed as the pattern's first character
        if (pattern.startsWith(StringDecoder.decode(new byte[]{}, 163)) == false || pattern.indexOf('*', 1) != -1) {
            return false;
        }

        // hostname cannot be shorter than pattern
        if (hostname.length() < pattern.length()) {
            return false;
        }

        if (StringDecoder.decode(new byte[]{}, 216).equals(pattern)) {
            return false;
        }

        if (strictWildcard && pattern.substring(2, pattern.length() - 1).indexOf('.') < 0) {
            return false;
        }

        pattern = pattern.substring(1);
        if (!hostname.endsWith(pattern)) {
            return false;
        }

        // the part left of the matched suffix must not contain a '.'
        int prefixIndex = hostname.length() - pattern.length();
        if (prefixIndex > 0 && hostname.lastIndexOf('.', prefixIndex - 1) != -1) {
            return false;
        }
        return true;
    }

    /**
     * Returns {@code true} if the string is non-null and contains only printable ascii
     * characters other than space.
     */
    public static boolean isPrintableAscii(String s) {
        if (s == null) {
            return false;
        }
        char[] charArray = s.toCharArray();
        for (char ch : charArray) {
            if (ch <= 32 || ch >= 127) {
                return false;
            }
        }
        return true;
    }
}
