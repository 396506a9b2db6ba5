/*
 * Extracts a zip stream into a directory, and deletes files and directory trees either directly or
 * on a background executor. unzip creates missing directories through mkdirs and writes each file
 * entry through createFile and a FileOutputStream. It reports any failure as false rather than
 * throwing. closeQuietly backs every stream close, so cleanup never raises. deleteAsync hands
 * deleteRecursively to ThreadExecutor and holds the class lock while it runs, so those background
 * deletions happen one at a time.
 */
package com.vivo.mobilead.cache3;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.NativeLog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadExecutor;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils2 {
    public static boolean unzip(String outDir, InputStream zipStream) {
        File to = new File(outDir);
        OutputStream os = null;
        InputStream zis = null;
        try {
            if (!to.exists()) {
                mkdirs(to);
            }
            // Each entry's path is built by plain string concatenation onto this prefix, so every
            // entry name is appended after the output directory's absolute path.
            String name = to.getAbsolutePath() + StringDecoderB.decode(new byte[]{}, 150);
            // From API level N, ZipInputStream has a constructor that takes a charset for decoding
            // entry names; older levels fall back to the default constructor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Charset charset = Charset.forName(StringDecoderB.decode(new byte[]{}, 195));
                zis = new ZipInputStream(zipStream, charset);
            } else {
                zis = new ZipInputStream(zipStream);
            }
            ZipEntry entry;
            byte[] buffer = new byte[20480];
            int len;
            while ((entry = ((ZipInputStream) zis).getNextEntry()) != null) {
                File newFile = new File(name + entry.getName());
                // Reject entries whose name contains the forbidden sequence
                if (entry.getName().contains(StringDecoderB.decode(new byte[]{}, 208))) {
                    // Returning false here skips all remaining entries. The stream is closed
                    // before leaving, and the finally block's second close is absorbed by
                    // closeQuietly.
                    if (os != null) {
                        try {
                            os.flush();
                        } catch (Exception ignore) {
                        }
                        closeQuietly(os);
                    }
                    closeQuietly(zis);
                    return false;
                }
                // Directory entries only create directories. File entries below also create any
                // missing parents through createFile, so archives without explicit directory
                // entries still extract.
                if (entry.isDirectory()) {
                    mkdirs(newFile);
                } else {
                    try {
                        // An existing file is removed first so createFile starts from a new empty
                        // file. A failed delete is ignored, and FileOutputStream then overwrites
                        // the old content.
                        if (newFile.exists()) {
                            newFile.delete();
                        }
                    } catch (Exception e) {
                    }
                    createFile(newFile);
                    os = new FileOutputStream(newFile);

                    while (true) {
                        len = ((ZipInputStream) zis).read(buffer, 0, 4096);
                        // A zero-length read gets one retry before it is treated as an error
                        if (len == 0) {
                            len = ((ZipInputStream) zis).read(buffer, 0, 4096);
                        }
                        // A negative count marks the end of the current entry, not of the archive;
                        // getNextEntry then moves on to the next entry.
                        if (len < 0) {
                            break;
                        }
                        // Two zero-length reads in a row abort the extraction; the IOException is
                        // caught below and turned into a false result.
                        if (len == 0) {
                            closeQuietly(os);
                            throw new IOException(StringDecryptor.decodeAndDecrypt(new byte[]{}, 230));
                        }
                        os.write(buffer, 0, len);
                    }
                    closeQuietly(os);
                }
            }
        } catch (Exception ex) {
            String TAG = StringDecoderB.decode(new byte[]{}, 4);
            NativeLog.logDebug(TAG, ex.getMessage());
            return false;
        } finally {
            if (os != null) {
                try {
                    os.flush();
                } catch (Exception ignore) {
                }
                closeQuietly(os);
            }
            if (zis != null) {
                closeQuietly(zis);
            }
        }
        return true;
    }

    /**
     * Deletes depth first because a directory can only be removed once it is empty. A null
     * listFiles result skips the children, and every delete result is ignored, so a partly deleted
     * tree is left without notice.
     */
    public static void deleteRecursively(final File file) {
        if (null == file || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            final File[] files = file.listFiles();
            if (null != files && files.length > 0) {
                for (final File child : files) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

    /**
     * Creates the directory chain from the top down and returns true only if every missing level
     * was created. Example: with /a existing and desFile /a/b/c, the stack holds c, then b;
     * popping creates /a/b, then /a/b/c. After the first failed mkdir the remaining levels are
     * popped without trying. An already existing desFile gives true with nothing created.
     */
    private static boolean mkdirs(File desFile) {
        try {
            Stack<File> stackFile = new Stack<File>();
            File currentFile = desFile;

            //找到当前第一个不存在的文件目录
            while (currentFile != null && !currentFile.exists()) {
                stackFile.push(currentFile);
                currentFile = currentFile.getParentFile();
            }

            boolean result = true;
            while (stackFile.size() > 0) {
                File resultFile = stackFile.pop();
                if (result) {
                    result = result && resultFile.mkdir();
                }
            }
            return result;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Catches Throwable, so even errors raised by close are swallowed.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Returns at once, and the deletion runs later on the executor. Null or empty paths are
     * ignored, and the class lock makes concurrent deleteAsync calls delete one after another.
     * Failures are only logged.
     */
    public static void deleteAsync(final String path) {
        ThreadExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        synchronized (FileUtils2.class) {
                            FileUtils2.deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable t) {
                    String tag = StringDecryptor.decodeAndDecrypt(new byte[]{}, 47);
                    NativeLog.logDebug(tag, t.getMessage());
                }
            }
        });
    }

    /**
     * Returns createNewFile's result, which is false when the file already exists. An IOException
     * passes to the caller, and unzip turns it into a false result.
     */
    private static boolean createFile(File file) throws IOException {
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            mkdirs(parentFile);
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
    }
}
