/*
 * Reads the channel embedded in the installed APK on a worker thread and hands it to a
 * ChannelInfoCallback. The task finds the APK through the package manager, asks ChannelReaderUtil
 * which format the package uses and picks the matching reader. Every path except a null callback
 * ends in an onReadResult call, and failures deliver "".
 */
package com.vivo.unionsdk.channel;

import android.content.Context;

import com.vivo.unionsdk.account.StartupManager;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class ChannelLoader {
    public static void loadChannelAsync(Context context, ChannelInfoCallback callback) {
        // The task runs on a worker thread, so the caller returns before the APK is read.
        ThreadUtils.runOnWorkerThread(new ChannelReadTask(context, context.getPackageName(), callback));
    }

    public static class ChannelReadTask extends SafetyTask {
        private final Context context;
        private final String packageName;
        private final ChannelInfoCallback callback;

        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void doTask() {
            // Without a callback the result would go nowhere, so the APK is not read at all.
            if (callback == null) {
                return;
            }

            try {
                // sourceDir is the path of the base APK; an unknown package makes
                // getApplicationInfo throw, which the catch below turns into "".
                File baseFile = new File(context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir);
                int versionInfo = ChannelReaderUtil.getMode(baseFile, packageName);
                // This generic result is kept for modes other than 1 and 2; modes 1 and 2 replace
                // it with their own reader's result.
                ChannalInfo channelInfo = ChannelReaderUtil.readChannel(baseFile, packageName);
                if (1 == versionInfo) {
                    // V1
                    channelInfo = V1ChannelReader.readChannel(baseFile, packageName);
                } else if (2 == versionInfo) {
                    channelInfo = V2ChannelReader.readChannl(baseFile, packageName);
                }

                // an invalid channel is reported as empty while StartupManager is enabled
                if (!channelInfo.isRight() && StartupManager.getInstance().isEnabled()) {
                    // The reader's exception is logged when one was recorded, otherwise only a
                    // message.
                    if (channelInfo.mException != null) {
                        LOG.i(StringDecoder2.decode(new byte[]{}, 95), StringDecoder2.decode(new byte[]{}, 99), channelInfo.mException);
                    } else {
                        LOG.i(StringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 254));
                    }

                    callback.onReadResult("");
                    return;
                }

                // When StartupManager is disabled, an invalid channelInfo also reaches this point
                // and its channel is passed on as read.
                String channel = channelInfo.getChannel();
                LOG.i(StringDecoder.decode(new byte[]{}, 124), StringDecoder2.decode(new byte[]{}, 130) + channel);
                callback.onReadResult(channel);
            } catch (Exception e) {
                // Any exception, including a NullPointerException if a reader returns null, ends
                // with an empty channel for the callback.
                LOG.e(StringDecoder2.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 37), e);
                callback.onReadResult("");
            }
        }
    }

}
