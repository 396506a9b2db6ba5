/*
 * Provides file helpers for the app-private directory and several cache directories, byte and
 * UTF-8 text reads and writes, stream copy and file move, a hashed-key cache lookup and a zip
 * check. Most directory getters create their directory on demand with mkdirs, and the nested cache
 * directories all hang off getCacheRoot, which prefers external cache storage. The private and
 * cache getters need AnalyticsHub to already hold a Context. The write methods differ on purpose:
 * writeBytesAtomic and writeBytes propagate exceptions, while the "Safe" variants return false
 * instead.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import app.charset.Utf8Constants;
import app.core.AnalyticsHub;
import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;
import util.DebugLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipFile;

public class FileUtils2 {
   /**
    * Tag passed to Logger by the cache lookups getCachedFile and touchCachedFile.
    */
   public static final String logTag = StringDecoderB.decode(new byte[]{}, 239);

   /**
    * The base directory sits inside getPrivateDir. The mkdirs result is not checked, so callers
    * get the File whether or not creation succeeded.
    */
   public static File getBaseDir() {
      File dir = new File(getPrivateDir(), StringDecryptor.decodeAndDecrypt(new byte[]{}, 164));
      if (!dir.exists()) {
         dir.mkdirs();
      }

      return dir;
   }

   public static File getPrivateDir() {
      AnalyticsHub kit = AnalyticsHub.getInstance();
      // Context.getDir creates the named app-private directory if needed and returns it, so no
      // separate mkdirs is required here.
      return kit.getContext().getDir(StringDecoderB.decode(new byte[]{}, 202), Context.MODE_PRIVATE);
   }

   public static byte[] readBytes(File file) {
      if (file != null && file.exists()) {
         FileInputStream in = null;

         byte[] result;
         try {
            in = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read call.
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            // Returning from inside try still runs the finally block, so the stream is closed on
            // success as well as on IOException.
            return bytes;
         } catch (IOException e) {
            result = null;
         } finally {
            if (in != null) {
               try {
                  in.close();
               } catch (IOException ignored) {
               }
            }

         }

         return result;
      } else {
         return null;
      }
   }

   /**
    * Unlike the other cache getters, this one does not create the directory.
    */
   public static File getPlainCacheDir() {
      AnalyticsHub kit = AnalyticsHub.getInstance();
      return new File(kit.getContext().getCacheDir(), StringDecoderB.decode(new byte[]{}, 235));
   }

   public static File getAppCacheDir(Context context) {
      File dir = new File(context.getApplicationContext().getCacheDir(), StringDecoderB.decode(new byte[]{}, 158));
      if (!dir.exists()) {
         dir.mkdirs();
      }

      return dir;
   }

   public static void writeBytesAtomic(File file, byte[] bytes) throws Exception {
      // Null file, null bytes or a zero-length array make this a silent no-op.
      if (file != null && bytes != null && bytes.length != 0) {
         File parent = file.getParentFile();
         if (parent != null) {
            parent.mkdirs();
         }

         if (file.exists()) {
            // write to a temporary sibling first, then rename it over the target
            File tmp = new File(parent, file.getName() + StringDecoderB.decode(new byte[]{}, 46) + Thread.currentThread().getName() + StringDecryptor.decodeAndDecrypt(new byte[]{}, 42) + System.nanoTime());
            writeBytes(tmp, bytes);
            tmp.renameTo(file);
         } else {
            // A file that does not exist yet is written in place, since there is no old content to
            // protect.
            writeBytes(file, bytes);
         }

      }
   }

   public static File getCachedFile(String key) {
      try {
         File cacheDir = getNestedCacheDir();
         // The cache key is transformed with TextTransform, the same function toCacheKey uses, so
         // both produce identical file names for the same key.
         String hashKey = hashName(key);
         if (!TextUtils.isEmpty(hashKey)) {
            File markerFile = new File(cacheDir, hashKey + StringDecoderB.decode(new byte[]{}, 188));
            File cacheFile = new File(cacheDir, hashKey);
            // A hit needs both the marker file and the data file. A marker left without its data
            // file is deleted, and the method falls through to return null.
            if (markerFile.exists()) {
               if (cacheFile.exists()) {
                  // Both timestamps are refreshed on a hit, so the entry and its marker keep the
                  // same last-modified time.
                  cacheFile.setLastModified(System.currentTimeMillis());
                  markerFile.setLastModified(System.currentTimeMillis());
                  Logger.logValue(logTag, StringDecoderB.decode(new byte[]{}, 151), cacheFile.getName());
                  return cacheFile;
               }

               markerFile.delete();
            }
         }
      } catch (Exception e) {
         // Any exception, including a missing Context in AnalyticsHub, is logged and turned into a
         // null result.
         Logger.logError(logTag, StringDecryptor.decodeAndDecrypt(new byte[]{}, 27), e);
      }

      return null;
   }

   public static File getCacheRoot() {
      // Because the root builds on getExternalOrInternalCacheDir, it moves to internal storage
      // whenever external cache is unavailable.
      File root = new File(getExternalOrInternalCacheDir(), StringDecoderB.decode(new byte[]{}, 62));
      if (!root.exists()) {
         root.mkdirs();
      }

      return root;
   }

   public static File getNestedCacheDir() {
      File cacheSubDir = new File(getCacheRoot(), StringDecoderB.decode(new byte[]{}, 170));
      if (!cacheSubDir.exists()) {
         cacheSubDir.mkdirs();
      }

      return cacheSubDir;
   }

   public static boolean writeStringSafe(File file, String data) {
      // A null file or empty text returns false without writing. Otherwise the text is encoded as
      // UTF-8 and written through writeBytesSafe.
      return file != null && !TextUtils.isEmpty(data)?writeBytesSafe(file, data.getBytes(Utf8Constants.UTF8)):false;
   }

   public static boolean copyStreamToFile(InputStream in, File targetFile) {
      if (in != null && targetFile != null) {
         FileOutputStream outputStream = null;

         boolean copied = false;
         try {
            File parent = targetFile.getParentFile();
            // A target with no parent directory is written relative to the working directory.
            // Creating a missing parent may fail, which returns false, and the finally block still
            // closes the input.
            if (parent == null || parent.exists() || parent.mkdirs()) {
               outputStream = new FileOutputStream(targetFile);
               // The copy uses a 16 KiB buffer. A read returning -1 at end of stream, or 0, ends
               // the loop and marks the copy complete.
               byte[] buffer = new byte[16384];

               while(true) {
                  int length;
                  if ((length = in.read(buffer)) <= 0) {
                     copied = true;
                     break;
                  }

                  outputStream.write(buffer, 0, length);
               }
            } else {
               return false;
            }
         } catch (Throwable e) {
            DebugLog.print(String.format(StringDecryptor.decodeAndDecrypt(new byte[]{}, 174), targetFile.getAbsolutePath()));
         } finally {
            // The caller's input stream is always closed here, so callers must not reuse it after
            // this call.
            closeInputQuietly(in);
            closeStream(outputStream);
         }

         return copied;
      } else {
         return false;
      }
   }

   public static String hashName(String name) {
      return TextTransform.transform(name);
   }

   public static boolean moveFile(File sourceFile, File targetFile) {
      if (sourceFile != null && targetFile != null && sourceFile.exists()) {
         // A plain rename is tried first. If it fails, for example across filesystems, the content
         // is copied instead, and this copy path leaves the source file in place.
         if (!sourceFile.renameTo(targetFile)) {
            boolean copied;
            try {
               copied = copyStreamToFile(new FileInputStream(sourceFile), targetFile);
            } catch (FileNotFoundException e) {
               return false;
            }

            return copied;
         } else {
            return true;
         }
      } else {
         return false;
      }
   }

   public static void closeInputQuietly(InputStream in) {
      if (in != null) {
         try {
            in.close();
         } catch (Exception ignored) {
         }
      }

   }

   public static File getPrivateFile(String name) {
      // The path is only joined to the private directory; nothing is created on disk.
      return new File(getPrivateDir().getAbsolutePath() + File.separator + name);
   }

   public static void writeText(File file, String text) throws Exception {
      // Empty text is skipped silently. I/O errors from writeBytesAtomic propagate to the caller.
      if (file != null && !TextUtils.isEmpty(text)) {
         writeBytesAtomic(file, text.getBytes(Utf8Constants.UTF8));
      }
   }

   public static String readText(File file) {
      byte[] bytes = readBytes(file);
      // Bytes are decoded as UTF-8, mirroring writeText. A null from readBytes passes through as
      // null.
      return bytes != null?new String(bytes, Utf8Constants.UTF8):null;
   }

   public static void writeBytes(File file, byte[] bytes) throws Exception {
      // Empty data does not create or truncate the file. Stream exceptions propagate after the
      // finally block closes the stream.
      if (file != null && bytes != null && bytes.length != 0) {
         BufferedOutputStream os = null;

         try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            os.write(bytes);
            os.flush();
         } finally {
            if (os != null) {
               os.close();
            }

         }

      }
   }

   public static File getSubPath(String sub) {
      return new File(getPrivateFile(sub).getAbsolutePath() + File.separator + StringDecoderB.decode(new byte[]{}, 199));
   }

   public static boolean isValidZip(File file) {
      try {
         // Opening a ZipFile parses the archive's central directory, so a truncated or non-zip
         // file throws and yields false. A null file also throws and yields false.
         ZipFile zipFile = new ZipFile(file);
         zipFile.close();
         return true;
      } catch (Exception e) {
         return false;
      }
   }

   public static File getTypedCacheDir() {
      AnalyticsHub kit = AnalyticsHub.getInstance();
      File dir = new File(kit.getContext().getCacheDir(), StringDecoderB.decode(new byte[]{}, 57));
      if (!dir.exists()) {
         dir.mkdirs();
      }

      return dir;
   }

   public static File touchCachedFile(String key) {
      try {
         File subDir = getSubCacheDir();
         // The key is used as the file name as given, not hashed as in getCachedFile. An empty key
         // returns null.
         if (TextUtils.isEmpty(key)) {
            return null;
         } else if (subDir != null && subDir.exists()) {
            // The File is returned even when it does not exist; only existing files get their
            // last-modified time refreshed.
            File cacheFile = new File(subDir, key);
            if (cacheFile.exists()) {
               cacheFile.setLastModified(System.currentTimeMillis());
            }

            return cacheFile;
         } else {
            return null;
         }
      } catch (Exception e) {
         Logger.logError(logTag, StringDecoderB.decode(new byte[]{}, 179), e);
         return null;
      }
   }

   public static File getSubCacheDir() {
      File root = getCacheRoot();
      // getCacheRoot as shown never returns null, so this branch only guards against a null root.
      if (root == null) {
         return null;
      } else {
         File sub = new File(root, StringDecryptor.decodeAndDecrypt(new byte[]{}, 246));
         if (!sub.exists()) {
            sub.mkdirs();
         }

         return sub;
      }
   }

   public static String toCacheKey(String key) {
      return TextTransform.transform(key);
   }

   public static void closeStream(OutputStream os) {
      if (os != null) {
         try {
            os.close();
         } catch (Exception ignored) {
         }
      }

   }

   public static boolean writeBytesSafe(File file, byte[] bytes) {
      // Unlike writeBytes, an empty array is accepted here and leaves an empty file. Any
      // IOException becomes false.
      if (file != null && bytes != null) {
         try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(bytes);
            out.flush();
            out.close();
            return true;
         } catch (IOException e) {
            return false;
         }
      } else {
         return false;
      }
   }

   public static File getExternalOrInternalCacheDir() {
      AnalyticsHub kit = AnalyticsHub.getInstance();
      // getExternalCacheDir returns null when shared storage is unavailable, which makes the
      // method fall back to internal cache.
      File ext = kit.getContext().getApplicationContext().getExternalCacheDir();
      AnalyticsHub kit1 = AnalyticsHub.getInstance();
      File internal = kit1.getContext().getApplicationContext().getCacheDir();
      return ext == null?internal:ext;
   }

   public static File getContextCacheDir(Context context) {
      File dir = new File(context.getApplicationContext().getCacheDir(), StringDecryptor.decodeAndDecrypt(new byte[]{}, 183));
      if (!dir.exists()) {
         dir.mkdirs();
      }

      return dir;
   }
}
