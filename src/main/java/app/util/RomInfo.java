/*
 * Determines whether the process runs as 64-bit by combining two sources. One is the first line
 * printed by a shell command; the other is the ELF machine field of an executable found through a
 * path built from the current thread id. Each result is cached in a static field, so the command
 * runs and the file is read at most once per successful computation. isCompatible compares the two
 * answers and dispatches an event through EventDispatcher when they disagree. It relies on
 * getRomName having set romType before that value is sent.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;
import app.json.EventDispatcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

public class RomInfo {
   /**
    * The architecture names are Base64-decoded once at class load and compared against both
    * detection results.
    */
   public static final String arch64Name = StringUtils.decodeBase64(StringDecoderB.decode(new byte[]{}, 184));
   public static final String altArchName = StringUtils.decodeBase64(StringDecryptor.decodeAndDecrypt(new byte[]{}, 121));
   public static final String arch32Name = StringUtils.decodeBase64(StringDecoderB.decode(new byte[]{}, 25));
   public static final String propertyKey = StringDecryptor.decodeAndDecrypt(new byte[]{}, 118);
   public static String cachedRomName;
   /**
    * This code is set by getRomName from the ELF machine field and sent as an event argument. It
    * is 0 until getRomName has run.
    */
   public static int romType = 0;
   public static Boolean cachedCompat;
   public static String cachedRomVendor;

   /**
    * On SDK 23 or later with a 64-bit process the answer is always true; mismatches from either
    * detector are only reported. On older SDKs the ELF result alone decides. A 32-bit process on
    * SDK 23 or later gives false.
    */
   public static boolean isCompatible() {
      Boolean compat = cachedCompat;
      if(compat != null) {
         return compat;
      } else {
         int sdkInt = Build.VERSION.SDK_INT;
         if(sdkInt >= 23 && android.os.Process.is64Bit()) {
            String systemProp = readSystemProperty();
            if(!TextUtils.equals(systemProp, arch64Name)) {
               EventDispatcher.dispatchExtended(9130032, null, 5, null, null);
            }

            // getRomName runs in this condition before the dispatch arguments are evaluated, so
            // romType is already filled in when it is sent.
            if(!TextUtils.equals(getRomName(), arch64Name)) {
               EventDispatcher.dispatchExtended(9130032, null, romType, null, null);
            }

            cachedCompat = Boolean.TRUE;
            return true;
         } else if(sdkInt < 23) {
            String systemProp = readSystemProperty();
            String name = getRomName();
            if(!TextUtils.equals(systemProp, name)) {
               EventDispatcher.dispatchExtended(9130033, null, romType, null, null);
            }

            boolean flag = TextUtils.equals(getRomName(), arch64Name);
            cachedCompat = flag;
            return flag;
         } else {
            cachedCompat = Boolean.FALSE;
            return false;
         }
      }
   }

   public static String readSystemProperty() {
      // This initial value is kept when the command's line contains the marker string checked
      // below.
      String result = StringDecryptor.decodeAndDecrypt(new byte[]{}, 0);
      if(cachedRomVendor == null) {
         try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec(StringDecoderB.decode(new byte[]{}, 63)).getInputStream()));
            String line = reader.readLine();
            if(!TextUtils.isEmpty(line)) {
               if(!line.contains(StringDecoderB.decode(new byte[]{}, 35))) {
                  // Order matters: arch64Name is tested before altArchName, so a line containing
                  // both resolves to arch64Name.
                  if(line.contains(arch64Name)) {
                     result = arch64Name;
                  } else if(line.contains(altArchName)) {
                     result = altArchName;
                  } else {
                     result = arch32Name;
                  }
               }
            } else {
               result = arch32Name;
            }

            cachedRomVendor = result;
         } catch (Exception e) {
            Logger.logInfo(StringDecoderB.decode(new byte[]{}, 105), e.toString());
            // A failed command caches arch32Name, so later calls do not retry.
            cachedRomVendor = arch32Name;
         }
      }

      Logger.logInfo(StringDecoderB.decode(new byte[]{}, 36), cachedRomVendor);
      return cachedRomVendor;
   }

   public static String getRomName() {
      if(cachedRomName == null) {
         int tid = android.os.Process.myTid();

         String prefix = StringDecoderB.decode(new byte[]{}, 139);
         String path = prefix + tid + StringDecoderB.decode(new byte[]{}, 230);
         int machine = readElfClassByte(path);
         // The cases are the standard ELF e_machine values for x86 (3), ARM (40), x86-64 (62) and
         // AArch64 (183). For example, 183 sets arch64Name and romType 2.
         switch(machine) {
         case 3:
            cachedRomName = arch32Name;
            romType = 3;
            break;
         case 40:
            cachedRomName = arch32Name;
            romType = 1;
            break;
         case 62:
            cachedRomName = arch64Name;
            romType = 4;
            break;
         case 183:
            cachedRomName = arch64Name;
            romType = 2;
            break;
         default:
            // A failed read returns 0, and end of file returns -1. Both land here with romType
            // 999.
            cachedRomName = StringDecryptor.decodeAndDecrypt(new byte[]{}, 232);
            romType = 999;
         }
      }

      return cachedRomName;
   }

   /**
    * Returns the single byte at offset 18, or 0 if opening, seeking or reading throws.
    */
   public static int readElfClassByte(String exeStr) {
      int elfClassByte = 0;
      RandomAccessFile file = null;

      try {
         file = new RandomAccessFile(exeStr, StringDecoderB.decode(new byte[]{}, 179));
         // offset 18 of the ELF header holds the machine field
         file.seek(18L);
         elfClassByte = file.read();
      } catch (Exception e) {
         Logger.logWarn(propertyKey, StringDecryptor.decodeAndDecrypt(new byte[]{}, 70) + e);
      } finally {
         if(file != null) {
            try {
               file.close();
            } catch (IOException ignored) {
            }
         }

      }

      return elfClassByte;
   }
}
