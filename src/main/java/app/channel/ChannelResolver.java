/*
 * Works out the app's install channel by trying three readers in turn: HumeSDK, then Kuaishou's
 * TurboHelper, then the APK signing data through ChannelReader. The result is cached in channel. A
 * reader that accepts a value stores it unchanged in rawChannel and returns it with a numeric "_N"
 * suffix removed. getRawChannel runs resolveChannel when rawChannel is still null. Once set, both
 * cached fields stay fixed for the instance, which shared gets from the base class's getInstance.
 */
package app.channel;

import app.core.BaseAdBridge;

import app.config.assets.Logger;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.bytedance.ads.convert.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;
import com.leon.channel.reader.ChannelReader;

import java.io.File;

public class ChannelResolver extends BaseAdBridge {

    /**
     * Cached result of resolveChannel. It is null until the first resolution and never null
     * afterwards; it is "" when no reader found anything.
     */
    public String channel = null;
    /**
     * The channel before suffix stripping, written by whichever reader accepts a value. It stays
     * null until a reader or getRawChannel sets it.
     */
    public String rawChannel = null;

    public static ChannelResolver shared() {
        return (ChannelResolver) getInstance(ChannelResolver.class);
    }

    /**
     * Returns the installed APK's path, or null when the context has no ApplicationInfo or reading
     * it throws.
     */
    public static String getSourceDir(Context context) {
        String sourceDir = null;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo == null) {
                return sourceDir;
            }
            sourceDir = appInfo.sourceDir;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return sourceDir;
    }

    public String getRawChannel(Context context) {
        if (rawChannel == null) {
            resolveChannel(context);
            // Stores "" when no reader set a raw value, so later calls skip resolution instead of
            // reading the channel again.
            if (TextUtils.isEmpty(rawChannel)) {
                rawChannel = "";
            }
        }

        return rawChannel;
    }

    /**
     * A value longer than 30 characters returns the marker "error_csj" and leaves rawChannel
     * unset. For "abc_12" the raw value is kept and "abc" is returned. "abc_x", "a_b_1" and
     * "abc_99999999999" come back whole, because the value must split into exactly two parts and
     * the suffix must parse as an int.
     */
    public final String readHumeChannel(Context context) {
        String cstChannel = "";

        try {
            if (context != null) {

                cstChannel = HumeSDK.getChannel(context);

                if (TextUtils.isEmpty(cstChannel)) {
                    cstChannel = "";
                } else if (cstChannel.length() > 0) {
                    String result;
                    if (cstChannel.length() > 30) {
                        result = "error_csj";
                        return result;
                    }

                    rawChannel = cstChannel;
                    if (cstChannel.contains("_")) {
                        String[] parts = cstChannel.split("_");
                        if (parts.length == 2) {

                            try {

                                // The parse only checks the suffix. A NumberFormatException,
                                // including int overflow, leaves cstChannel whole.
                                Integer.parseInt(parts[1]);
                                result = cstChannel.split("_")[0];
                                cstChannel = result;
                            } catch (Exception e) {
                                // suffix is not numeric, keep the full channel
                            }
                        }
                    }

                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return cstChannel;
    }


    /**
     * Stops at the first reader that returns a non-empty value. The literal string "null" counts
     * as empty, so the result is "" rather than null. Later calls return the cached value without
     * reading again.
     */
    public String resolveChannel(Context context) {
        if (channel == null) {
            channel = readHumeChannel(context);
            Logger.logVerbose("ext-cr", "csj_channel: " + channel);
            if (TextUtils.isEmpty(channel)) {
                channel = readKuaishouChannel(context);
            }
            Logger.logVerbose("ext-cr", "kuaishou_channel: " + channel);
            if (TextUtils.isEmpty(channel)) {
                channel = readGdtChannel(context);
            }
            Logger.logVerbose("ext-cr", "gdt_channel: " + channel);

            if (!TextUtils.isEmpty(channel) && "null".equals(channel)) {
                channel = "";
            }

            if (TextUtils.isEmpty(channel)) {
                channel = "";
            }
        }
        Logger.logVerbose("ext-cr", "channel: " + channel);
        return channel;
    }

    /**
     * Returns "" when the APK path cannot be found.
     */
    public final String readGdtChannel(Context context) {
        String apkPath = getSourceDir(context);
        if (apkPath != null) {
            String channel = readApkChannel(new File(apkPath));
            return channel;
        }
        return "";
    }

    /**
     * Follows the same rules as readHumeChannel, except that values over 30 characters return the
     * marker "error_kuaishou".
     */
    public final String readKuaishouChannel(Context context) {
        String channel = "";

        try {
            if (context != null) {
                channel = TurboHelper.getChannel(context);
                if (TextUtils.isEmpty(channel)) {
                    channel = "";
                } else if (channel.length() > 0) {
                    if (channel.length() > 30) {
                        channel = "error_kuaishou";
                        return channel;
                    }

                    rawChannel = channel;

                    if (channel.contains("_")) {
                        String[] parts = channel.split("_");
                        if (parts.length == 2) {
                            try {
                                Integer.parseInt(parts[1]);
                                channel = channel.split("_")[0];
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * Reads the V2 signing block first and falls back to V1 only when V2 returns null, not when it
     * returns "". Values of 10 characters or more become "" without setting rawChannel, a tighter
     * limit than the 30 used by the SDK readers.
     */
    public final String readApkChannel(File apkFile) {
        String channel = "";
        try {
            channel = ChannelReader.getChannelByV2(apkFile);
            if (null == channel) {
                channel = ChannelReader.getChannelByV1(apkFile);
            }

            if (TextUtils.isEmpty(channel)) {
                channel = "";
            } else if (channel.length() >= 10) {
                channel = "";
            } else {

                rawChannel = channel;

                if (channel.contains("_")) {
                    String[] parts = channel.split("_");
                    if (parts.length == 2) {
                        try {
                            Integer.parseInt(parts[1]);
                            channel = channel.split("_")[0];
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }

                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return channel;
    }
}
