/*
 * Gates logging: info and error reach LogSink only while the static debugEnabled flag is true, and
 * otherwise do nothing.
 */
package com.vivo.mobilead.provider;

import logging.LogSink;

public class Logger {
   private static volatile boolean debugEnabled;

   public static void info(String tag, String message) {
      if (debugEnabled) {
         LogSink.info(tag, message);
      }

   }

   public static void error(String tag, String message) {
      if (debugEnabled) {
         LogSink.error(tag, message);
      }

   }
}
