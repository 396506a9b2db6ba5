/*
 * Shows one download-progress notification through a lazily created singleton. init must run first
 * to capture the context and notification manager; until then showProgress returns without doing
 * anything. showProgress creates the notification channel (Android O and later) and a single
 * reusable builder on first use, then reposts notification id 11 with the current percentage. The
 * ownerKey field lets only one download update the notification until cancel removes id 11 and
 * releases the key.
 */
package com.vivo.mobilead.download;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobad.R;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.util.ResourceUtils;

public class DownloadNotifier {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private volatile static DownloadNotifier instance;
    private NotificationManager notificationManager;
    private Context context;
    /**
     * An empty value means no download owns the notification; showProgress claims it and cancel
     * releases it.
     */
    private String ownerKey = "";
    private String iconPath;
    private Bitmap largeIcon;
    private Notification.Builder builder;
    private NotificationChannel channel;

    private DownloadNotifier() {
    }

    public static DownloadNotifier getInstance() {
        if (instance == null) {
            synchronized (DownloadNotifier.class) {
                if (instance == null) {
                    instance = new DownloadNotifier();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(StringDecoderB.decode(new byte[]{}, 137));
        this.context = context;
    }

    public void showProgress(float pro, String iconPath, String ownerKey) {
        if (notificationManager == null || context == null) {
            return ;
        }
        // Only the download that currently owns the notification may update it
        if (!TextUtils.isEmpty(this.ownerKey) && !this.ownerKey.equals(ownerKey)) {
            return ;
        }
        this.ownerKey = ownerKey;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (channel == null) {
                channel = new NotificationChannel(StringDecoderB.decode(new byte[]{}, 70), StringDecryptor.decodeAndDecrypt(new byte[]{}, 175), NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(StringDecoderB.decode(new byte[]{}, 236));
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
        }
        if (builder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(context, StringDecoderB.decode(new byte[]{}, 203));
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setAutoCancel(false).setOngoing(false)
                    .setSmallIcon(R.drawable.vivo_module_ad_download)
                    .setPriority(Notification.PRIORITY_DEFAULT);
        }
        // Reloads the large icon only when a new non-empty path arrives, so repeated progress
        // calls for the same icon do not hit the disk cache again.
        if (!TextUtils.isEmpty(iconPath) && !iconPath.equals(this.iconPath)) {
            this.iconPath = iconPath;
            largeIcon = DiskCache.getInstance().getBitmap(this.iconPath);
            builder.setLargeIcon(largeIcon);
        }
        // If there is still no bitmap, the cache is tried once more and then a bundled resource,
        // so the notification always gets a large icon attempt.
        if (largeIcon == null) {
            largeIcon = DiskCache.getInstance().getBitmap(this.iconPath);
            if (largeIcon == null) {
                largeIcon = ResourceUtils.loadBitmap(context, StringDecoderB.decode(new byte[]{}, 152));
            }
            builder.setLargeIcon(largeIcon);
        }
        if (builder != null && notificationManager != null ) {
            builder.setContentTitle(StringDecoderB.decode(new byte[]{}, 4) + (int) pro + StringDecryptor.decodeAndDecrypt(new byte[]{}, 59));
            // The bar's maximum is 100 and pro is truncated, so 42.7 shows as 42 in both the title
            // and the bar.
            builder.setProgress(100, (int)pro, false);
            notificationManager.notify(11, builder.build());
        }
    }

    /**
     * After this, the next showProgress call may claim the notification with any key.
     */
    public void cancel() {
        if (notificationManager != null) {
            notificationManager.cancel(11);
        }
        ownerKey = "";
    }
}
