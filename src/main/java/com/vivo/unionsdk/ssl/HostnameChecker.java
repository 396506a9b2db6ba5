/*
 * Implements HostnameVerifier by matching the host against the subject alternative names of the
 * peer's first certificate. verify reads that certificate and calls verifyCertificate. Hosts
 * matching IP_PATTERN are compared exactly, ignoring case, with iPAddress entries; all other hosts
 * go through matchHostname against each dNSName entry. The strictWildcards flag, fixed at
 * construction, adds one more rejection rule for wildcard names.
 */
package com.vivo.unionsdk.ssl;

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

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public final class HostnameChecker implements HostnameVerifier {
   /**
    * Compiled once at class load; a full match classifies the host as an IP literal.
    */
   private static final Pattern IP_PATTERN = Pattern.compile(StringDecoder2.decode(new byte[]{}, 220));
   private final boolean strictWildcards;

   public HostnameChecker(boolean strictWildcards) {
      this.strictWildcards = strictWildcards;
   }

   public static boolean isIpAddress(String host) {
      return IP_PATTERN.matcher(host).matches();
   }

   /**
    * Returns true at the first iPAddress entry equal to host ignoring case; a certificate with no
    * such entries yields false.
    */
   private boolean verifyIpSanMatch(String host, X509Certificate certificate) {
      // SAN type 7: iPAddress entries
      List ipAddresses = getSubjectAltNames(certificate, 7);
      int i = 0;

      for(int size = ipAddresses.size(); i < size; ++i) {
         if (host.equalsIgnoreCase((String)ipAddresses.get(i))) {
            return true;
         }
      }

      return false;
   }

   public boolean verifyCertificate(String host, X509Certificate certificate) {
      return isIpAddress(host) ? this.verifyIpSanMatch(host, certificate) : this.verifyDnsSanMatch(host, certificate);
   }

   @Override
   public boolean verify(String host, SSLSession sslSession) {
      try {
         // Only the first peer certificate, the peer's own, is checked. An unverified peer raises
         // SSLPeerUnverifiedException, a subclass of SSLException, which maps to false.
         boolean result = this.verifyCertificate(host, (X509Certificate)sslSession.getPeerCertificates()[0]);
         return result;
      } catch (SSLException e) {
         return false;
      }
   }

   private boolean verifyDnsSanMatch(String host, X509Certificate certificate) {
      // Hosts with spaces, control characters or non-ASCII characters are rejected before any name
      // is compared.
      if (!isPrintableAscii(host)) {
         return false;
      }
      // Locale.US keeps lower-casing independent of the device locale.
      String loweredHost = host.toLowerCase(Locale.US);
      // SAN type 2: dNSName entries
      List<String> dnsNames = getSubjectAltNames(certificate, 2);
      for (int i = 0, size = dnsNames.size(); i < size; ++i) {
         if (this.matchHostname(loweredHost, dnsNames.get(i))) {
            return true;
         }
      }
      return false;
   }

   /**
    * Each SAN entry is a list holding an Integer type and a value. Entries that are too short, of
    * another type or with a null value are skipped. A parse failure or a certificate without SANs
    * yields an empty list.
    */
   private static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
      List<String> names = new ArrayList<>();
      try {
         Collection<?> collection = certificate.getSubjectAlternativeNames();
         if (collection == null) {
            return Collections.emptyList();
         }
         for (Object obj : collection) {
            List<?> entry = (List<?>) obj;
            if (entry == null || entry.size() < 2) continue;
            
            Integer entryType = (Integer) entry.get(0);
            if (entryType == null || entryType.intValue() != type) continue;
            
            String sanValue = (String) entry.get(1);
            if (sanValue != null) {
                names.add(sanValue);
            }
         }
      } catch (CertificateParsingException e) {
         return Collections.emptyList();
      }
      return names;
   }

   /**
    * Rejects empty or badly delimited inputs, then gives both names a trailing dot, so a host
    * matches the same name whether or not it ends in one. A certificate name without the checked
    * substring must equal the host exactly. Otherwise it must start with the checked prefix and
    * contain no character 42 after index 0.
    */
   private boolean matchHostname(String hostname, String certName) {
      if (hostname == null || hostname.length() == 0 || 
          hostname.startsWith(StringDecoder.decodeString(new byte[]{}, 158)) ||
          hostname.endsWith(StringDecoder2.decode(new byte[]{}, 46)) ||
          certName == null || certName.length() == 0 ||
          certName.startsWith(StringDecoder2.decode(new byte[]{}, 49)) ||
          certName.endsWith(StringDecoder2.decode(new byte[]{}, 103))) {
         return false;
      } else {
         String normalizedHost = hostname;
         if (!hostname.endsWith(StringDecoder2.decode(new byte[]{}, 84))) {
            normalizedHost = hostname + ".";
         }

         // From here on, the hostname parameter holds the normalized certificate name, not the
         // host.
         hostname = certName;
         if (!certName.endsWith(StringDecoder2.decode(new byte[]{}, 50))) {
            hostname = certName + ".";
         }

         if (!isPrintableAscii(hostname)) {
            return false;
         } else {
            // Only the certificate name is lower-cased here; the host was lower-cased by
            // verifyDnsSanMatch.
            hostname = hostname.toLowerCase(Locale.US);
            if (!hostname.contains(StringDecoder2.decode(new byte[]{}, 183))) {
               return normalizedHost.equals(hostname);
            } else if (hostname.startsWith(StringDecoder.decodeString(new byte[]{}, 128)) && hostname.indexOf(42, 1) == -1) {
               // A host shorter than the pattern cannot match it.
               if (normalizedHost.length() < hostname.length()) {
                  return false;
               } else if (StringDecoder.decodeString(new byte[]{}, 138).equals(hostname)) {
                  return false;
               } else if (this.strictWildcards && hostname.substring(2, hostname.length() - 1).indexOf('.') < 0) {
                  return false;
               } else {
                  // Dropping the first character leaves the suffix the host must end with.
                  certName = hostname.substring(1);
                  if (!normalizedHost.endsWith(certName)) {
                     return false;
                  } else {
                     // the wildcard may only stand for a single label
                     int prefixLength = normalizedHost.length() - certName.length();
                     return prefixLength <= 0 || normalizedHost.lastIndexOf(46, prefixLength - 1) == -1;
                  }
               }
            } else {
               return false;
            }
         }
      }
   }

   /**
    * Returns false for null and for any character at or below space or at or above 127; an empty
    * string passes.
    */
   public static boolean isPrintableAscii(String str) {
      if (str == null) {
         return false;
      }
      for (char c : str.toCharArray()) {
         if (c <= ' ' || c >= 127) {
            return false;
         }
      }
      return true;
   }
}
