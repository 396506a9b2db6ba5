/*
 * Reads the app's channel value from its installed APK on a worker thread and reports it through
 * ChannelInfoCallback. ChannelReadTask finds the base APK and asks ChannelReaderUtil for a mode.
 * It then keeps the generic reader's result or replaces it with the V1 or V2 reader's. A read that
 * is not marked right while the SDK switch is enabled, or that throws, is reported as an empty
 * string.
 */
package com.vivo.unionsdk.channel;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.account.SdkSwitchManager;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelReader2 {

    public static class ChannelReadTask extends SafetyTask {
        private final Context context;
        private final ChannelInfoCallback callback;
        private final String packageName;

        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback channelInfoCallback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = channelInfoCallback;
        }

        @Override // com.vivo.unionsdk.utils.SafetyTask
        public void doTask() {
            // Without a callback no read is attempted.
            if (this.callback == null) {
                return;
            }
            try {
                // sourceDir is the base APK path. An unknown package throws NameNotFoundException,
                // which the catch below handles.
                File file = new File(this.context.getPackageManager().getApplicationInfo(this.packageName, 0).sourceDir);
                int mode = ChannelReaderUtil.getMode(file, this.packageName);
                ChannalInfo channalInfoReadChannel = ChannelReaderUtil.readChannel(file, this.packageName);
                // For modes 1 and 2 the generic result is discarded and the file is read again by
                // the matching reader. Any other mode keeps the generic result.
                if (mode == 1) {
                    channalInfoReadChannel = V1ChannelReader.readChannel(file, this.packageName);
                } else if (mode == 2) {
                    channalInfoReadChannel = V2ChannelReader.readChannl(file, this.packageName);
                }
                // When SdkSwitchManager is disabled, the channel is passed on even if the read was
                // not marked right.
                if (channalInfoReadChannel.isRight() || !SdkSwitchManager.getInstance().isEnabled()) {
                    String channel = channalInfoReadChannel.getChannel();
                    LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 116), StringDecoderB.decode(new byte[]{}, 24) + channel);
                    this.callback.onReadResult(channel);
                } else {
                    if (channalInfoReadChannel.mException != null) {
                        LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 21), StringDecoderB.decode(new byte[]{}, 206), channalInfoReadChannel.mException);
                    } else {
                        LOG.i(StringDecoderB.decode(new byte[]{}, 181), StringDecryptor.decodeAndDecrypt(new byte[]{}, 128));
                    }
                    this.callback.onReadResult("");
                }
            } catch (Exception e) {
                LOG.e(StringDecoderB.decode(new byte[]{}, 129), StringDecoderB.decode(new byte[]{}, 243), e);
                this.callback.onReadResult("");
            }
        }
    }

    /**
     * Returns at once; the task reads the calling app's own package.
     */
    public static void readChannel(Context context, ChannelInfoCallback channelInfoCallback) {
        ThreadUtils.runOnWorkerThread(new ChannelReadTask(context, context.getPackageName(), channelInfoCallback));
    }
}
