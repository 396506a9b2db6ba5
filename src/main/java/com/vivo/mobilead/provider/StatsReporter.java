/*
 * Serves values of several numbered types from a content-provider store through a lazily created
 * singleton, which getInstance hands out only after a reflective enable check passes. Construction
 * starts a HandlerThread and the DataProviderClient store. The load methods post a message to that
 * thread and block on a shared lock for up to two seconds. The handler queries the store, writes
 * the result into static cache fields, bumps per-type counters and notifies the lock. Content
 * observers registered on a first cache miss trigger the same query again when their URI changes.
 * Every 600 seconds a scheduled task packs the counters into three strings, bulk-inserts them
 * through the store as type 7, and resets the counters to zero.
 */
package com.vivo.mobilead.provider;

import com.vivo.mobilead.cache2.DataProviderClient;
import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class StatsReporter {
   /**
    * Holds the result of the last checkEnabled run; once true, isEnabled stops checking, but while
    * false every isEnabled call repeats the reflective lookups.
    */
   private static boolean initialized;
   private static Context appContext;
   /**
    * Shared monitor: sendAndWait waits on it, and the handler thread notifies it after each
    * type-11 message.
    */
   private static Object lock;
   private static volatile StatsReporter instance;
   /**
    * Counters per type, split by whether the value was null or not; the load methods bump types 0
    * and 1, and the handler bumps 8, 9 and 10 after querying types 0, 1 and 2.
    */
   private static int zeroNullCount = 0;
   private static int zeroWithValueCount = 0;
   private static int oneNullCount = 0;
   private static int oneWithValueCount = 0;
   private static int twoNullCount = 0;
   private static int twoWithValueCount = 0;
   private static int eightNullCount = 0;
   private static int eightWithValueCount = 0;
   private static int nineNullCount = 0;
   private static int nineWithValueCount = 0;
   private static int tenNullCount = 0;
   private static int tenWithValueCount = 0;
   /**
    * Last values fetched on the handler thread; a non-null cacheValue0 or cacheValue1 lets the
    * matching load method skip the round trip to the handler.
    */
   private static String cacheValue0;
   private static String cacheValue1;
   private static String cacheValue2;
   private static String cacheValue4;
   private static HandlerThread handlerThread;
   private static Handler handler;
   /**
    * At most one observer per watched type, each created once by registerObserver.
    */
   private static SettingObserver observerType0;
   private static SettingObserver observerType1;
   private static SettingObserver observerType2;

   /**
    * Runs only from createInstance, after appContext is set; the handler has to exist before any
    * load method posts a message.
    */
   private StatsReporter() {
      this.initHandler();
      store = new DataProviderClient(appContext);
      getVersionCode(appContext);
   }
   /**
    * Client through which the handler thread queries values and the report task inserts stats; the
    * constructor assigns it once.
    */
   private static volatile DataProviderClient store;

   public static int getZeroWithValueCount() {
      return zeroWithValueCount;
   }

   public static int getZeroNullCount() {
      return zeroNullCount;
   }

   public static int getTenNullCount() {
      return tenNullCount;
   }

   public static int getEightNullCount() {
      return eightNullCount;
   }

   public static DataProviderClient getStore() {
      return store;
   }

   public static String getCacheValue0() {
      return cacheValue0;
   }

   public static String getCacheValue1() {
      return cacheValue1;
   }

   public static String getCacheValue2() {
      return cacheValue2;
   }

   public static int getEightWithValueCount() {
      return eightWithValueCount;
   }

   public static Object getLock() {
      return lock;
   }

   public static int getNineNullCount() {
      return nineNullCount;
   }

   public static int getOneWithValueCount() {
      return oneWithValueCount;
   }

   public static int getOneNullCount() {
      return oneNullCount;
   }

   public static int getNineWithValueCount() {
      return nineWithValueCount;
   }

   public static int getTwoWithValueCount() {
      return twoWithValueCount;
   }

   public static int getTwoNullCount() {
      return twoNullCount;
   }

   public static int getTenWithValueCount() {
      return tenWithValueCount;
   }

   static {
      // Created in the static initializer, so sendAndWait and the handler can synchronize on it
      // before any instance exists.
      lock = new Object();
   }

   // Enabled when either of the two looked-up values matches its expected value
   private static void checkEnabled() {
      // Both lookups go through callStringMethod, so a failed reflective call yields the supplied
      // fallback, and that fallback is then compared like any returned value.
      String key = StringDecoderB.decode(new byte[]{}, 237);
      boolean enabled = true;
      String firstValue = callStringMethod(key, StringDecoderB.decode(new byte[]{}, 12));
      if (!StringDecoderB.decode(new byte[]{}, 211).equals(firstValue)) {
         String secondValue = callStringMethod(StringDecoderB.decode(new byte[]{}, 161),
               StringDecoderB.decode(new byte[]{}, 35));
         if (!StringDecoderB.decode(new byte[]{}, 14).equals(secondValue)) {
            enabled = false;
         }
      }

      // Only a true result sticks; a false result lets the next isEnabled call run the check
      // again.
      initialized = enabled;
   }

   /**
    * Starts a dedicated HandlerThread and a Handler bound to its looper, so all store queries run
    * one at a time, off the calling thread.
    */
   private static void initHandler() {
      handlerThread = new HandlerThread(StringDecryptor.decodeAndDecrypt(new byte[]{}, 82));
      handlerThread.start();
      handler = new Handler(handlerThread.getLooper()) {
         @Override
         public void handleMessage(Message msg) {
            // Only what == 11 is acted on, and sendMessage always sets that code; any other code
            // is only logged.
            if (msg.what == 11) {
               int type = msg.getData().getInt(StringDecoderB.decode(new byte[]{}, 55));
               String value = msg.getData().getString(StringDecoderB.decode(new byte[]{}, 51));

               try {
                  // If the store query throws, the catch logs it and control still reaches the
                  // notify below, so the waiting caller wakes.
                  String result = StatsReporter.getStore().queryStringByType(type, value);
                  switch(type) {
                  case 0:
                     // Type 0 caches even a null result, while types 1 and 2 keep their previous
                     // value when the query returns null. In all three cases the counter then
                     // records the cached value. For example, if cacheValue1 is "a" and the query
                     // returns null, "a" stays and nineWithValueCount goes up by one.
                     StatsReporter.setCacheValue0(result);
                     StatsReporter.countRequest(8, StatsReporter.getCacheValue0());
                     break;
                  case 1:
                     if (result != null) {
                        setCacheValue1(result);
                     } else {
                        Logger.error(StringDecryptor.decodeAndDecrypt(new byte[]{}, 132), StringDecoderB.decode(new byte[]{}, 119));
                     }

                     StatsReporter.countRequest(9, StatsReporter.getCacheValue1());
                     break;
                  case 2:
                     if (result != null) {
                        setCacheValue2(result);
                     } else {
                        Logger.error(StringDecryptor.decodeAndDecrypt(new byte[]{}, 55), StringDecoderB.decode(new byte[]{}, 106));
                     }

                     StatsReporter.countRequest(10, StatsReporter.getCacheValue2());
                     break;
                  case 3:
                     if (result != null) {
                        // Types 3 and 5 only log a null result, and a non-null result goes to a
                        // method that just returns it, so it is not stored.
                        passThroughValue(result);
                     } else {
                        Logger.error(StringDecryptor.decodeAndDecrypt(new byte[]{}, 179), StringDecryptor.decodeAndDecrypt(new byte[]{}, 233));
                     }
                     break;
                  case 4:
                     // Type 4 stores the result as it is, null included, for loadCacheValue4 to
                     // read.
                     setCacheValue4(result);
                     break;
                  case 5:
                     if (result == null) {
                        Logger.error(StringDecoderB.decode(new byte[]{}, 248), StringDecoderB.decode(new byte[]{}, 165));
                     } else {
                        keepValue(result);
                     }
                     break;
                  default:
                     break;
                  }
               } catch (Exception e) {
                  value = StringDecryptor.decodeAndDecrypt(new byte[]{}, 232) + e.toString();
                  Logger.error(StringDecryptor.decodeAndDecrypt(new byte[]{}, 69), value);
               }

               // Runs for every type-11 message, after the switch or the catch, and releases one
               // caller blocked in sendAndWait; notify wakes a single waiter.
               synchronized(StatsReporter.getLock()) {
                  StatsReporter.getLock().notify();
               }
            } else {
               Logger.error(StringDecoderB.decode(new byte[]{}, 227), StringDecoderB.decode(new byte[]{}, 146));
            }

         }
      };
   }

   /**
    * Runs checkEnabled lazily; getInstance relies on this to return null while the check fails.
    */
   public static boolean isEnabled() {
      if (!initialized) {
         checkEnabled();
      }

      return initialized;
   }

   private void startReporting() {
      // A one-thread scheduler runs the report every 600 seconds, first after 600 seconds; it is
      // started once, when the singleton is created.
      Executors.newScheduledThreadPool(1).scheduleWithFixedDelay(new Runnable() {
         @Override
         public void run() {
            // The report runs only when the summed counters are positive, so an interval with no
            // counted requests inserts nothing.
            if (StatsReporter.getZeroWithValueCount() + StatsReporter.getZeroNullCount() + StatsReporter.getEightWithValueCount() + StatsReporter.getNineNullCount() + (StatsReporter.getOneWithValueCount() + StatsReporter.getOneNullCount() + (StatsReporter.getNineWithValueCount() + StatsReporter.getNineNullCount()) + (StatsReporter.getTwoWithValueCount() + StatsReporter.getTwoNullCount() + (StatsReporter.getTenWithValueCount() + StatsReporter.getTenNullCount()))) > 0) {
               ContentValues[] valuesArray = new ContentValues[1];
               ContentValues values = new ContentValues();
               // Builds three strings, each pairing a base type with its handler type (0 with 8, 1
               // with 9, 2 with 10) in the order: with-value count, null count, with-value count,
               // null count.
               String stats = StatsReporter.buildStats(StatsReporter.this, StatsReporter.getZeroWithValueCount(), StatsReporter.getZeroNullCount(), StatsReporter.getEightWithValueCount(), StatsReporter.getEightNullCount());
               values.put(StringDecoderB.decode(new byte[]{}, 235), stats);
               stats = StatsReporter.buildStats(StatsReporter.this, StatsReporter.getOneWithValueCount(), StatsReporter.getOneNullCount(), StatsReporter.getNineWithValueCount(), StatsReporter.getNineNullCount());
               values.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 157), stats);
               stats = StatsReporter.buildStats(StatsReporter.this, StatsReporter.getTwoWithValueCount(), StatsReporter.getTwoNullCount(), StatsReporter.getTenWithValueCount(), StatsReporter.getTenNullCount());
               values.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 227), stats);
               valuesArray[0] = values;
               // Inserts one row holding the three strings through the store as type 7.
               StatsReporter.getStore().bulkInsertByType(7, StringDecryptor.decodeAndDecrypt(new byte[]{}, 101), valuesArray);
               // Each nested setter returns its argument, so the innermost 0 is passed outward;
               // across these two lines all twelve counters are reset to zero after the insert.
               StatsReporter.setZeroWithValueCount(StatsReporter.setZeroNullCount(StatsReporter.setOneWithValueCount(StatsReporter.setOneNullCount(StatsReporter.setTwoWithValueCount(StatsReporter.setTwoNullCount(0))))));
               StatsReporter.setEightWithValueCount(StatsReporter.setEightNullCount(StatsReporter.setNineWithValueCount(StatsReporter.setNineNullCount(StatsReporter.setTenWithValueCount(StatsReporter.setTenNullCount(0))))));
            }

         }
      }, 600L, 600L, TimeUnit.SECONDS);
   }

   /**
    * Returns the cached type-0 value at once if present. Otherwise it blocks up to two seconds for
    * a handler query, registers the type-0 observer on the first miss, and returns whatever is
    * cached then, which may still be null. Either path counts one type-0 request against the
    * returned value.
    */
   public String loadCacheValue0() {
      String result;
      if (cacheValue0 != null) {
         incrementCounter(0, cacheValue0);
         result = cacheValue0;
      } else {
         this.sendAndWait(0, (String)null);
         if (observerType0 == null) {
            registerObserver(appContext, 0, (String)null);
         }

         incrementCounter(0, cacheValue0);
         result = cacheValue0;
      }

      return result;
   }

   /**
    * Always goes through the handler without checking the cache first, and returns cacheValue4
    * even when the two-second wait ran out.
    */
   public String loadCacheValue4() {
      this.sendAndWait(4, (String)null);
      return cacheValue4;
   }

   /**
    * Follows the same pattern as loadCacheValue0 for type 1, but passes a value string to both the
    * query and the observer.
    */
   public String loadCacheValue1() {
      String result;
      if (cacheValue1 != null) {
         incrementCounter(1, cacheValue1);
         result = cacheValue1;
      } else {
         this.sendAndWait(1, StringDecryptor.decodeAndDecrypt(new byte[]{}, 190));
         if (observerType1 == null) {
            registerObserver(appContext, 1, StringDecryptor.decodeAndDecrypt(new byte[]{}, 152));
         }

         incrementCounter(1, cacheValue1);
         result = cacheValue1;
      }

      return result;
   }

   /**
    * Counter setters return their argument so the report task can chain them into one reset
    * expression.
    */
   public static int setZeroWithValueCount(int count) {
      zeroWithValueCount = count;
      return count;
   }

   public static int setTenNullCount(int count) {
      tenNullCount = count;
      return count;
   }

   public static int setZeroNullCount(int count) {
      zeroNullCount = count;
      return count;
   }

   public static int setEightNullCount(int count) {
      eightNullCount = count;
      return count;
   }

   public static String setCacheValue4(String value) {
      cacheValue4 = value;
      return value;
   }

   public static int setNineNullCount(int count) {
      nineNullCount = count;
      return count;
   }

   public static int setOneWithValueCount(int count) {
      oneWithValueCount = count;
      return count;
   }

   public static int setOneNullCount(int count) {
      oneNullCount = count;
      return count;
   }

   public static int setNineWithValueCount(int count) {
      nineWithValueCount = count;
      return count;
   }

   public static int setTwoWithValueCount(int count) {
      twoWithValueCount = count;
      return count;
   }

   public static int setTwoNullCount(int count) {
      twoNullCount = count;
      return count;
   }

   public static int setTenWithValueCount(int count) {
      tenWithValueCount = count;
      return count;
   }

   /**
    * Static bridge that lets the anonymous report task call the private formatStats on the given
    * instance.
    */
   public static String buildStats(StatsReporter reporter, int first, int second, int third, int fourth) {
      return reporter.formatStats(first, second, third, fourth);
   }

   public static String setCacheValue1(String value) {
      cacheValue1 = value;
      return value;
   }

   public static String setCacheValue2(String value) {
      cacheValue2 = value;
      return value;
   }

   /**
    * Maps a type to its pair of counters and bumps the null side or the with-value side; any type
    * other than 0, 1, 2, 8, 9 and 10 is ignored. For example, incrementCounter(9, null) raises
    * nineNullCount by one.
    */
   private static void incrementCounter(int type, String value) {
      switch(type) {
      case 0:
         if (value == null) {
            ++zeroNullCount;
         } else {
            ++zeroWithValueCount;
         }
         break;
      case 1:
         if (value == null) {
            ++oneNullCount;
         } else {
            ++oneWithValueCount;
         }
         break;
      case 2:
         if (value == null) {
            ++twoNullCount;
         } else {
            ++twoWithValueCount;
         }
         break;
      default:
         switch(type) {
         case 8:
            if (value == null) {
               ++eightNullCount;
            } else {
               ++eightWithValueCount;
            }
            break;
         case 9:
            if (value == null) {
               ++nineNullCount;
            } else {
               ++nineWithValueCount;
            }
            break;
         case 10:
            if (value == null) {
               ++tenNullCount;
            } else {
               ++tenWithValueCount;
            }
            break;
         default:
            break;
         }
      }

   }

   public static int setEightWithValueCount(int count) {
      eightWithValueCount = count;
      return count;
   }

   public static String setCacheValue0(String value) {
      cacheValue0 = value;
      return value;
   }

   /**
    * Fixes appContext from the first non-null context, preferring its application context, and
    * ignores any later context. It returns null only while no context has been stored and this one
    * is null. Double-checked locking on the volatile instance builds the singleton once.
    */
   public static StatsReporter createInstance(Context context) {
      if (appContext == null) {
         if (context == null) {
            return null;
         }

         Context applicationContext = context.getApplicationContext();
         if (applicationContext != null) {
            appContext = applicationContext;
         } else {
            appContext = context;
         }
      }

      if (instance == null) {
         synchronized(StatsReporter.class) {
            if (instance == null) {
               instance = new StatsReporter();
               // startReporting runs inside the lock, so the report task is scheduled only once.
               instance.startReporting();
            }
         }
      }

      return instance;
   }

   /**
    * Reads the versionCode of one package and returns 0 when that package is not found.
    */
   private static int getVersionCode(Context context) {
      PackageManager packageManager = context.getPackageManager();
      int versionCode = 0;

      try {
         versionCode = packageManager.getPackageInfo(StringDecoderB.decode(new byte[]{}, 193), 0).versionCode;
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }

      return versionCode;
   }

   /**
    * Public entry to incrementCounter, which the handler's anonymous class calls.
    */
   public static void countRequest(int type, String value) {
      incrementCounter(type, value);
   }

   /**
    * Joins the four counts in the given order, with a separator string between each pair.
    */
   private String formatStats(int successCount, int failureCount, int totalCount, int networkCount) {
      return (new StringBuffer()).append(successCount).append(StringDecryptor.decodeAndDecrypt(new byte[]{}, 27)).append(failureCount).append(StringDecryptor.decodeAndDecrypt(new byte[]{}, 125)).append(totalCount).append(StringDecoderB.decode(new byte[]{}, 14)).append(networkCount).toString();
   }

   /**
    * Returns null when the enable check fails, so callers must check for null; otherwise it
    * delegates to createInstance, which can itself return null.
    */
   public static StatsReporter getInstance(Context context) {
      return !isEnabled() ? null : createInstance(context);
   }

   public void sendMessage(int type, String value) {
      // The type always goes into the bundle, but the value only for types 1, 2 and 6, so for any
      // other type the handler reads null from getString.
      Message message = handler.obtainMessage();
      message.what = 11;
      Bundle bundle = new Bundle();
      bundle.putInt(StringDecryptor.decodeAndDecrypt(new byte[]{}, 23), type);
      if (type == 1 || type == 2 || type == 6) {
         bundle.putString(StringDecoderB.decode(new byte[]{}, 240), value);
      }

      message.setData(bundle);
      handler.sendMessage(message);
   }

   // Calls a static String method found by reflection; returns the fallback if that fails
   private static String callStringMethod(String key, String fallback) {
      try {
         // Looks up the method by name with two String parameters and invokes it with key and a
         // fixed second argument. Whatever it returns, null included, is passed back; any
         // Throwable falls through to the fallback.
         Class<?> targetClass = Class.forName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 158));
         String methodName = StringDecryptor.decodeAndDecrypt(new byte[]{}, 152);
         return (String) targetClass.getMethod(methodName, String.class, String.class)
               .invoke(targetClass, key, StringDecryptor.decodeAndDecrypt(new byte[]{}, 125));
      } catch (Throwable e) {
         String tag = StringDecryptor.decodeAndDecrypt(new byte[]{}, 190);
         // Logging has its own try, so an error while building or writing the message cannot
         // escape this method.
         try {
            Logger.error(tag, StringDecryptor.decodeAndDecrypt(new byte[]{}, 197) + e.getMessage());
         } catch (Throwable ignored) {
         }
      }

      return fallback;
   }

   /**
    * Synchronized on the class, so two callers that both miss register an observer only once; the
    * null checks repeat the callers' unsynchronized ones. Type 0 watches its URI and all
    * descendants, while types 1 and 2 watch only the exact URI built from value or the package
    * name. Any other type does nothing.
    */
   private static synchronized void registerObserver(Context context, int type, String value) {
      switch(type) {
      case 0:
         if (observerType0 == null) {
            observerType0 = new SettingObserver(instance, 0, (String)null);
            context.getContentResolver().registerContentObserver(Uri.parse(StringDecoderB.decode(new byte[]{}, 42)), true, observerType0);
         }
         break;
      case 1:
         if (observerType1 == null) {
            observerType1 = new SettingObserver(instance, 1, value);
            context.getContentResolver().registerContentObserver(Uri.parse(StringDecoderB.decode(new byte[]{}, 14) + value), false, observerType1);
         }
         break;
      case 2:
         if (observerType2 == null) {
            observerType2 = new SettingObserver(instance, 2, value);
            context.getContentResolver().registerContentObserver(Uri.parse(StringDecryptor.decodeAndDecrypt(new byte[]{}, 49) + context.getPackageName()), false, observerType2);
         }
      }

   }

   // Posts the request to the handler thread and waits up to two seconds for its reply
   private void sendAndWait(int type, String value) {
      // The message is sent inside the synchronized block, so the handler's notify cannot run
      // until this thread releases the lock by entering wait, and the reply cannot be missed.
      synchronized(lock) {
         this.sendMessage(type, value);
         long startTime = SystemClock.uptimeMillis();

         try {
            // wait can also return early on a spurious wakeup or on a notify meant for another
            // caller; there is no loop, so the caller simply reads whatever is cached.
            lock.wait(2000L);
         } catch (InterruptedException e) {
            Logger.error(StringDecoderB.decode(new byte[]{}, 234), StringDecoderB.decode(new byte[]{}, 130));
         }

         // An elapsed time of 2000 ms or more means the wait timed out; this is only logged, and
         // the caller goes on with the current cache.
         if (SystemClock.uptimeMillis() - startTime >= 2000L) {
            Logger.info(StringDecoderB.decode(new byte[]{}, 167), StringDecryptor.decodeAndDecrypt(new byte[]{}, 231));
         }

      }
   }

   /**
    * This method and keepValue both return their argument without storing it, so the handler's
    * results for types 3 and 5 are dropped after the null check.
    */
   public static String passThroughValue(String value) {
      return value;
   }

   public static String keepValue(String value) {
      return value;
   }
}
