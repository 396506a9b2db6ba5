/*
 * Builds a map of report parameters about the app, SDK and device, and posts it through DataLoader
 * to one of two targets chosen by the report type. report hands the caller's map to fillParams,
 * which resolves the preferred id and channel (falling back to PluginManager) and adds product,
 * uuid, time, version and SDK fields. fillParams then calls addDeviceIds, which appends device
 * identifiers unless values already in the map rule them out. One process-wide instance, created
 * from the application context, holds the persisted uuid and a background HandlerThread whose
 * Handler is exposed to callers.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.model.PluginManager;
import com.vivo.sdkplugin.model.RequestParams;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.account.StartupManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.ExtendedIdInfo;
import com.vivo.unionsdk.config.ConfigStore;
import com.vivo.unionsdk.dynamic.client.internal.ClientState;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class ReportParams {
   /**
    * A non-empty value found under the first key checked in addDeviceIds that is in this list
    * makes it skip every device identifier; the list is built once at class load by the
    * double-brace initializer.
    */
   private static final List<String> IGNORED_VALUES = new ArrayList<String>() {
      {
         this.add(StringDecoder.decodeString(new byte[]{}, 144));
         this.add(StringDecoder2.decode(new byte[]{}, 46));
         this.add(StringDecoder.decodeString(new byte[]{}, 157));
         this.add(StringDecoder2.decode(new byte[]{}, 157));
         this.add(StringDecoder2.decode(new byte[]{}, 224));
         this.add(StringDecoder2.decode(new byte[]{}, 112));
         this.add(StringDecoder.decodeString(new byte[]{}, 200));
         this.add(StringDecoder2.decode(new byte[]{}, 198));
         this.add(StringDecoder2.decode(new byte[]{}, 0));
         this.add(StringDecoder2.decode(new byte[]{}, 11));
         this.add(StringDecoder.decodeString(new byte[]{}, 158));
         this.add(StringDecoder2.decode(new byte[]{}, 250));
      }
   };
   /**
    * Created lazily by getInstance from the application context.
    */
   private static ReportParams instance;
   private Context context;
   private Handler handler;
   /**
    * Cached uuid; it stays empty until getUuid first loads or generates it.
    */
   private String uuid;

   private ReportParams(Context context) {
      this.context = context;
      // The thread must be started before its looper is read, because HandlerThread.getLooper
      // returns null until the thread runs; nothing in this class quits the thread.
      HandlerThread thread = new HandlerThread(StringDecoder.decodeString(new byte[]{}, 222));
      thread.start();
      this.handler = new Handler(thread.getLooper());
   }

   /**
    * Synchronized so that concurrent first calls create only one instance; once it exists, the
    * context passed by later calls is ignored.
    */
   public static synchronized ReportParams getInstance(Context context) {
      if (instance == null) {
         instance = new ReportParams(context.getApplicationContext());
      }

      return instance;
   }

   public Handler getHandler() {
      return this.handler;
   }

   /**
    * Fills params in place, replacing a null map with a new one, and sends it with no callbacks.
    * type picks the target: 0 uses one endpoint, and any other value, such as 1 or -1, uses the
    * other. The type is also sent as a parameter.
    */
   public static void report(HashMap<String, String> params, Context context, int type, String packageName, String preferredId, String channel, boolean includeChannel) {
      if (params == null) {
         params = new HashMap<>();
      }
      fillParams(params, context, type, packageName, preferredId, channel, includeChannel);
      String target;
      if (type == 0) {
         target = StringDecoder2.decode(new byte[]{}, 29);
      } else {
         target = StringDecoder.decodeString(new byte[]{}, 234);
      }

      DataLoader.request(target, params, null, null);
   }

   /**
    * Returns the in-memory uuid, else the one saved in ChannelStore, else a new random UUID that
    * is saved so later runs reuse it; an empty saved value counts as missing.
    */
   public String getUuid() {
      if (TextUtils.isEmpty(this.uuid)) {
         this.uuid = ChannelStore.getInstance(this.context).getSavedUuid();
         if (TextUtils.isEmpty(this.uuid)) {
            this.uuid = UUID.randomUUID().toString();
            ChannelStore.getInstance(this.context).saveUuid(this.uuid);
         }
      }

      return this.uuid;
   }

   /**
    * Mutates params; a map created by the local null check here would not reach the caller.
    */
   private static void fillParams(HashMap<String, String> params, Context context, int type, String packageName, String preferredId, String channel, boolean includeChannel) {
      if (params == null) {
         params = new HashMap<>();
      }

      // When no preferredId is given, a plugin registered for packageName supplies both
      // preferredId and channel, overriding the channel argument; without a plugin, the host
      // package becomes preferredId and the passed channel is kept.
      if (TextUtils.isEmpty(preferredId)) {
         RequestParams plugin = PluginManager.getInstance().getPluginByPackage(packageName);
         if (plugin != null) {
            preferredId = plugin.getPreferredId();
            channel = plugin.getChannel();
         } else {
            preferredId = PluginManager.getInstance().getHostPackage();
         }
      }

      String productName = Device.getProductName();
      params.put(StringDecoder.decodeString(new byte[]{}, 24), productName);
      String uuid = getInstance(context).getUuid();
      params.put(StringDecoder.decodeString(new byte[]{}, 154), uuid);
      // The millisecond timestamp and the Date text come from separate currentTimeMillis calls, so
      // the two can differ slightly.
      String timestamp = String.valueOf(System.currentTimeMillis());
      params.put(StringDecoder2.decode(new byte[]{}, 44), timestamp);

      String dateKey = StringDecoder2.decode(new byte[]{}, 164);
      // Formatting the date is guarded, so a failure only logs the error and leaves that key out
      // instead of aborting the report.
      try {
         params.put(dateKey, String.valueOf(new Date(System.currentTimeMillis())));
      } catch (Throwable e) {
         String error = e.toString();
         LOG.i(StringDecoder2.decode(new byte[]{}, 15), error);
      }

      String packageVersion = Helpers.formatPackageVersion(context);
      params.put(StringDecoder2.decode(new byte[]{}, 130), packageVersion);
      String typeValue = String.valueOf(type);
      params.put(StringDecoder.decodeString(new byte[]{}, 177), typeValue);
      params.put(StringDecoder.decodeString(new byte[]{}, 15), packageName);
      params.put(StringDecoder2.decode(new byte[]{}, 113), StringDecoder2.decode(new byte[]{}, 12));
      params.put(StringDecoder.decodeString(new byte[]{}, 193), preferredId);
      params.put(StringDecoder.decodeString(new byte[]{}, 72), channel);
      // The app version code is added only while StartupManager reports itself enabled.
      if (StartupManager.getInstance().isEnabled()) {
         String versionCode = "" + Helpers.getAppVersionCode(context, StringDecoder2.decode(new byte[]{}, 133));
         params.put(StringDecoder.decodeString(new byte[]{}, 92), versionCode);
      }

      String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
      params.put(StringDecoder2.decode(new byte[]{}, 217), sdkInt);
      String clientVersion = StringDecoder.decodeString(new byte[]{}, 146) + ClientState.getInstance().getVersion();
      params.put(StringDecoder2.decode(new byte[]{}, 117), clientVersion);
      // Channel info from ChannelInfoManager is added only on request; the channel argument is
      // sent either way.
      if (includeChannel) {
         String channelInfo = ChannelInfoManager.getInstance().getChannel();
         params.put(StringDecoder2.decode(new byte[]{}, 95), channelInfo);
      }

      // Device ids are added last so that addDeviceIds can inspect values already in the map,
      // including any the caller supplied.
      addDeviceIds(params, context);
   }

   /**
    * Checks values already in params before adding anything. A non-empty first-key value in
    * IGNORED_VALUES makes it log and return. The same happens when that value equals either of two
    * specific strings while the second key's value is empty.
    */
   public static void addDeviceIds(HashMap<String, String> params, Context context) {
      String value = params.get(StringDecoder.decodeString(new byte[]{}, 107));
      if (!TextUtils.isEmpty(value) && IGNORED_VALUES.contains(value)) {
         LOG.i(StringDecoder.decodeString(new byte[]{}, 182), StringDecoder2.decode(new byte[]{}, 107));
      } else {
         String extraValue = params.get(StringDecoder.decodeString(new byte[]{}, 149));
         if ((TextUtils.equals(value, StringDecoder.decodeString(new byte[]{}, 123)) || TextUtils.equals(value, StringDecoder.decodeString(new byte[]{}, 112))) && TextUtils.isEmpty(extraValue)) {
            LOG.i(StringDecoder2.decode(new byte[]{}, 84), StringDecoder.decodeString(new byte[]{}, 236));
         } else {
            int sdkInt = Build.VERSION.SDK_INT;
            // The id lookup runs only on API 28 (P) and above.
            if (sdkInt >= Build.VERSION_CODES.P) {
               IdInfo idInfo = Device.getDeviceAvalidIds(context);
               if (idInfo != null) {
                  String vaid = idInfo.getVaid();
                  params.put(StringDecoder.decodeString(new byte[]{}, 143), vaid);
                  String extendedId = "";
                  if (idInfo instanceof ExtendedIdInfo) {
                     extendedId = ((ExtendedIdInfo)idInfo).getExtendedId();
                  }

                  // An empty extended id falls back to the value stored in ConfigStore, which
                  // defaults to an empty string, so this key is written whenever idInfo is
                  // present.
                  String storedId = extendedId;
                  if (TextUtils.isEmpty(extendedId)) {
                     storedId = (new ConfigStore(context)).getValue(StringDecoder.decodeString(new byte[]{}, 105), "");
                  }

                  params.put(StringDecoder2.decode(new byte[]{}, 205), storedId);
               } else {
                  // With no id info, two keys are still written, each as an empty string.
                  params.put(StringDecoder2.decode(new byte[]{}, 68), "");
                  params.put(StringDecoder2.decode(new byte[]{}, 50), "");
               }
            }

            // The IMEI is added only when a default-preferences flag is true and the API level is
            // below 29. This check is separate from the P branch, so on API 28 both blocks can
            // run.
            if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.decodeString(new byte[]{}, 7), false) && sdkInt < 29) {
               String imei = Device.getImei(context);
               params.put(StringDecoder2.decode(new byte[]{}, 157), imei);
            }
         }
      }

   }
}
