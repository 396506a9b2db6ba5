/*
 * Watches a content URI and, on each change, asks its StatsReporter to query the value for its
 * type again, so the reporter's cache is refreshed on the reporter's handler thread.
 */
package com.vivo.mobilead.provider;

import app.crypto.StringDecryptor;

import android.database.ContentObserver;
import android.os.Handler;

public class SettingObserver extends ContentObserver {
   private int type;
   private StatsReporter owner;
   private String value;

   public SettingObserver(StatsReporter owner, int type, String value) {
      // With a null Handler, onChange runs on whatever thread delivers the notification;
      // sendMessage then moves the query onto the reporter's own thread.
      super((Handler)null);
      this.owner = owner;
      this.type = type;
      this.value = value;
   }

   @Override
   public void onChange(boolean selfChange) {
      StatsReporter owner = this.owner;
      if (owner != null) {
         owner.sendMessage(this.type, this.value);
      } else {
         Logger.error(StringDecryptor.decodeAndDecrypt(new byte[]{}, 5), StringDecryptor.decodeAndDecrypt(new byte[]{}, 193));
      }

   }
}
