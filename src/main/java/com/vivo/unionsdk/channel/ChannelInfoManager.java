/*
 * Keeps the app's channel string and tells registered listeners whether the server has that
 * channel enabled. initialize either reads a stored channel or starts an asynchronous read from
 * the installed package. That read ends in onReadResult, which stores the channel, forwards it to
 * the server process and, if listeners are waiting, asks ChannelInfoRequester about it. Listeners
 * added through registerCallback are answered once on the main thread and then dropped. initialize
 * must run before loadChannel, which returns early while context is null.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.ClientState;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class ChannelInfoManager implements ChannelInfoCallback {
    private Context context;
    /**
     * Set once a read result has been accepted, so later reads are ignored until loadChannel
     * clears it; registerCallback also uses it to decide whether it can answer at once.
     */
    private AtomicBoolean resultReceived = new AtomicBoolean(false);
    /**
     * Stops loadChannel from starting a second read while one is running; only onReadResult clears
     * it.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    private String channel;
    private int status = 0;//渠道状态 0 未查询或查询失败 1 查询结果为1(已缓存) 2 查询结果为0
    private String pendingResult = null;
    /**
     * Answers are posted through this handler so listeners run on the main thread, whatever thread
     * delivered the server answer.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A Vector, because listeners may be added while the posted runnable reads and clears the
     * list.
     */
    private List<ChannelInfoCallback> callbacks = new Vector<ChannelInfoCallback>();

    public static class InstanceHolder {
        private static final ChannelInfoManager INSTANCE = new ChannelInfoManager();

        public static ChannelInfoManager getInstance() {
            return INSTANCE;
        }
    }

    private ChannelInfoManager() {

    }

    public static ChannelInfoManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public String getChannel() {
        return channel;
    }

    public void loadChannel() {
        // Reads only when no channel is held yet; a channel from the store or from an earlier read
        // ends the call here.
        if (! TextUtils.isEmpty(channel)) {
            return;
        }

        if (context == null) {
            return;
        }

        if (loading.get()) {
            return;
        }

        // Clearing this flag first lets onReadResult accept the coming result instead of dropping
        // it as a repeat.
        resultReceived.set(false);
        loading.set(true);

        NetChannelReader.getChannelInfo(context, context.getPackageName(), this);
    }

    @Override
    public void onReadResult(String result) {
        LOG.d(StringDecoder2.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 112) + callbacks.size());
        // Only the first result after a reset is used; a second delivery returns here and leaves
        // the stored channel as it was.
        if (resultReceived.get()) {
            LOG.d(StringDecoder.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 202));
            return;
        }

        resultReceived.set(true);
        loading.set(false);
        channel = result;
        // An empty result from a failed read is saved as well, but reportChannelInfo skips empty
        // channels.
        ChannelStore.getInstance(context).saveChannel(result);
        reportChannelInfo();

        // Listeners that registered before the read finished get their answer now, through the
        // server request.
        if (callbacks.size() > 0) {
            requestChannelFromServer();
        }
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
        // A non-empty stored channel counts as a received result, so its saved status is reused
        // and no read starts.
        channel = ChannelStore.getInstance(this.context).getChannel();

        if (TextUtils.isEmpty(channel)) {
            ChannelLoader.loadChannelAsync(this.context, this);
        } else {
            LOG.d(StringDecoder2.decode(new byte[]{}, 117), StringDecoder2.decode(new byte[]{}, 121));
            resultReceived.set(true);
            status = ChannelStore.getInstance(this.context).getChannelStatus();
        }
    }

    public void registerCallback(ChannelInfoCallback callback) {
        callbacks.add(callback);

        // With status 1 the answer is already known and goes out at once; otherwise the server is
        // asked again for each listener that registers after results are in.
        if (resultReceived.get()) {
            if (status == 1) {
                notifyCallbacks(pendingResult);
            } else {
                requestChannelFromServer();
            }
        } else {
            // The callback stays queued until onReadResult triggers the server request.
            LOG.d(StringDecoder2.decode(new byte[]{}, 10), StringDecoder2.decode(new byte[]{}, 64));
        }
    }

    private void reportChannelInfo() {
        // The channel is sent to the server only from a non-server process and only when it is
        // non-empty.
        if (!TextUtils.isEmpty(channel) && !ClientState.getInstance().isServerProcess()) {
            SendChannelInfoCommand sendChannelInfoCommand = new SendChannelInfoCommand();
            sendChannelInfoCommand.setParams(channel);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), sendChannelInfoCommand);
            LOG.d(StringDecoder2.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 24) + channel);
        }
    }

    private void requestChannelFromServer() {
        // Without a channel there is nothing to ask, so listeners get an empty answer.
        if (TextUtils.isEmpty(channel)) {
            notifyCallbacks(null);
            return;
        }
        ChannelInfoRequester.requestChannelInfo(context.getPackageName(), channel, new ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                // Codes come from ChannelInfoRequester: 1 means enabled, 0 not enabled, and -1 or
                // -2 a failure; only status 1 is persisted.
                switch (code) {
                    case 0:
                        status = 2;
                        break;
                    case 1:
                        status = 1;
                        ChannelStore.getInstance(context).saveChannelStatus(1);

                        break;
                    default:
                        status = 0;
                        // Any failure code, such as -1 or -2, is reported with the code as its
                        // only parameter.
                        StatReporter.reportParams(context, StringDecoder2.decode(new byte[]{}, 53), new String[]{String.valueOf(code)});
                        break;
                }
                notifyCallbacks(message);
            }
        });
    }

    private void notifyCallbacks(String result) {
        if (callbacks.size() == 0) {
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread; a null message becomes "", and with status 1 the held
                // channel replaces the message, so listeners then receive the channel itself.
                String result1 = result;
                if (result == null) {
                    result1 = "";
                }

                if (status == 1) {
                    result1 = getChannel();
                }

                for (int i = 0; i < callbacks.size(); ++i) {
                    ChannelInfoCallback cb = callbacks.get(i);
                    cb.onReadResult(result1);
                }
                // Each queued listener is answered once, and the list is emptied after the loop.
                callbacks.clear();
                LOG.d(StringDecoder.decode(new byte[]{}, 136), StringDecoder2.decode(new byte[]{}, 207) + result1);
            }
        });
    }

    /**
     * Receives a status code and the server message from ChannelInfoRequester.
     */
    public interface ResultCallback {
        void onResult(int code, String message);
    }
}
