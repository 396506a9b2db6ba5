/*
 * Computes message digests of files and byte arrays and renders them as uppercase hexadecimal
 * text. Every failure is logged through Logger and reported as an empty string rather than an
 * exception. It also derives a string array from the text form of its own class loader, and checks
 * strings and byte arrays for null or empty. Algorithm names, markers and log texts come from
 * StringDecryptor and StringDecoderB at call time.
 */
package com.vivo.secboxsdk.util;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
  /**
   * Returns null when there is no class loader or when the decoded marker is absent from its
   * toString text. Otherwise the text from the marker onward has one decoded literal removed and a
   * decoded regex stripped, and is then split on a decoded delimiter.
   */
  public static String[] getClassLoaderPaths() {
    ClassLoader classLoader = DigestUtils.class.getClassLoader();
    if (classLoader == null) {
      return null;
    }
    String javaClassCoder = classLoader.toString();
    int startIndex = javaClassCoder.indexOf(StringDecoderB.decodeAndDecrypt(new byte[] {}, 180));
    if (startIndex != -1) {
      String file = javaClassCoder.substring(startIndex)
          .replace(StringDecoderB.decodeAndDecrypt(new byte[] {}, 183), "")
          .replaceAll(StringDecryptor.decodeAndDecrypt(new byte[] {}, 222), "");
      return file.split(StringDecryptor.decodeAndDecrypt(new byte[] {}, 192));
    }
    return null;
  }

  private static String toHex(byte[] arrays) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < arrays.length; i++) {
      // Masking with 0xFF maps a signed byte to 0 to 255, so -1 becomes 255 and gives ff, later
      // uppercased to FF; a byte of 10 gives the single character a, which gets the decoded prefix
      // appended first.
      String temp = Integer.toHexString(arrays[i] & 0xFF);
      if (temp.length() == 1) {
        sb.append(StringDecryptor.decodeAndDecrypt(new byte[] {}, 176));
      }
      sb.append(temp);
    }
    return sb.toString().toUpperCase();
  }

  /**
   * Returns an empty string for anything that is not a regular file, or when digest lookup,
   * opening or reading throws an Exception; the file is read in 20480-byte chunks, so it never has
   * to fit in memory at once.
   */
  public static String fileDigest(File file) {
    if (!file.isFile()) {
      return "";
    }
    MessageDigest digest = null;
    FileInputStream in = null;
    byte buffer[] = new byte[20480];
    int len;
    // each exit path closes the stream with its own log message
    boolean failed = false;
    try {
      try {
        digest = MessageDigest.getInstance(StringDecryptor.decodeAndDecrypt(new byte[] {}, 193));
        in = new FileInputStream(file);
        while ((len = in.read(buffer)) != -1) {
          digest.update(buffer, 0, len);
        }
      } catch (Exception e) {
        Logger.logErrorWithThrowable(StringDecoderB.decodeAndDecrypt(new byte[] {}, 11), StringDecryptor.decodeAndDecrypt(new byte[] {}, 61) + e.getMessage(), e);
        failed = true;
      }
    } catch (Throwable t) {
      // Only throwables that are not an Exception reach here; the stream is closed and the
      // throwable rethrown unchanged.
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          Logger.logErrorWithThrowable(StringDecoderB.decodeAndDecrypt(new byte[] {}, 170), StringDecoderB.decodeAndDecrypt(new byte[] {}, 187) + e.getMessage(), e);
        }
      }
      throw t;
    }
    if (failed) {
      // in is still null here if the digest lookup or the open failed, hence the check.
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          Logger.logErrorWithThrowable(StringDecoderB.decodeAndDecrypt(new byte[] {}, 1), StringDecoderB.decodeAndDecrypt(new byte[] {}, 88) + e.getMessage(), e);
        }
      }
      return "";
    }
    try {
      in.close();
    } catch (IOException e) {
      Logger.logErrorWithThrowable(StringDecryptor.decodeAndDecrypt(new byte[] {}, 30), StringDecoderB.decodeAndDecrypt(new byte[] {}, 148) + e.getMessage(), e);
    }
    return toHex(digest.digest());
  }

  /**
   * Any exception, including a missing algorithm, is logged and yields an empty string.
   */
  public static String bytesDigest(byte[] bytes) {
    try {
      MessageDigest digest = MessageDigest.getInstance(StringDecryptor.decodeAndDecrypt(new byte[] {}, 229));
      digest.update(bytes);
      return toHex(digest.digest());
    } catch (NoSuchAlgorithmException e) {
      Logger.logErrorWithThrowable(StringDecryptor.decodeAndDecrypt(new byte[] {}, 14), StringDecoderB.decodeAndDecrypt(new byte[] {}, 102) + e.getMessage(), e);
    } catch (Exception e) {
      Logger.logErrorWithThrowable(StringDecryptor.decodeAndDecrypt(new byte[] {}, 241), StringDecoderB.decodeAndDecrypt(new byte[] {}, 203) + e.getMessage(), e);
    }
    return "";
  }

  public static boolean isEmpty(String str) {
    return str == null || str.length() == 0;
  }

  public static boolean isEmptyBytes(byte[] bytes) {
    return bytes == null || bytes.length == 0;
  }
}
