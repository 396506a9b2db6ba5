/*
 * Posts and updates download-style notifications, with one notification per image URL. show()
 * derives a numeric id by hashing the URL and records it in notificationIds. It then builds either
 * a custom-layout or a standard builder, each with its own channel and a broadcast PendingIntent,
 * and posts it. Later, updateProgress and markDownloaded change the shared builder or remoteViews,
 * look up the URL's id and repost. removeNotification and cancelNotification take notifications
 * down, and files holds the downloaded File for each URL. show() must run before the updates,
 * since they return early while builder is null.
 */
package app.notify.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.dw.ttdezbj.vivo.R;
import com.receiver.NotificationReceiver;

import java.io.File;
import java.util.HashMap;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class NotificationHelper {
    /**
     * When this is set, the update methods edit the layout's views rather than the builder's text
     * and progress. Only buildCustomBuilder assigns it, and nothing shown clears it.
     */
    public RemoteViews remoteViews;
    public static NotificationHelper instance;
    public Context context;
    public HashMap<String, File> files;

    public NotificationCompat.Builder builder;
    public Notification notification;
    public NotificationManager notificationManager;
    /**
     * Maps an image URL to its notification id, stored as a decimal string and read back with
     * Integer.parseInt.
     */
    public HashMap<String, String> notificationIds;
    public int defaultIcon = R.drawable.ic_notification;

    public NotificationHelper(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 251));
        this.context = context;
        this.notificationIds = new HashMap<>();
        this.files = new HashMap<>();
    }

    /**
     * The first caller's Context is kept for the life of the singleton, and later Contexts are
     * ignored.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    public void show(String title, String message, final String imageUrl, int taskId, int style) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // The id depends only on the URL, so showing the same URL again replaces that notification
        // instead of adding one.
        final int id = toNotificationId(imageUrl);

        notificationIds.put(imageUrl, String.valueOf(id));
        // Style 2 uses the custom layout, style 3 reuses the current builder
        if (style == 2) {
            builder = buildCustomBuilder(context, id, title, message, imageUrl, defaultIcon, taskId);
        } else if (style != 3) {
            builder = buildSimpleBuilder(context, id, title, message, imageUrl, defaultIcon, taskId);
        }
        notification = builder.build();
        // The old notification with this id is cancelled first, so posting under it gives a fresh
        // notification.
        cancelNotification(id);
        notificationManager.notify(id, notification);
    }

    public File getFile(String imageUrl) {
        return files.get(imageUrl);
    }

    public final int toNotificationId(String imageUrl) {
        byte[] bytes = imageUrl.getBytes();
        long hash = hash(bytes);
        // The hash is always below 2^28, so the cast gives a non-negative int. For example, "a"
        // hashes to 97 and "ab" to (97<<4)+98 = 1650.
        return (int) (hash & 0xFFFFFFFF);
    }

    // ELF-style hash of the bytes
    public long hash(byte[] bytes) {
        long h = 0L;
        // Masking with 0xFF treats each byte as unsigned, so bytes of -1 add 255 and not -1.
        for (byte b : bytes) {
            h = (h << 4) + (b & 0xFF);
            // g holds the bits that shifting has pushed to bit 28 or above.
            long g = h & ~0xFFFFFFFL;
            // Those high bits are folded into bits 4 to 7, and then the next line clears them,
            // which keeps h within 28 bits.
            if (g != 0) h ^= g >> 24;
            h &= ~g;
        }
        return h;
    }

    public final NotificationCompat.Builder buildCustomBuilder(Context context,
                                                          int id,
                                                          String title,
                                                          String message,
                                                          String imageUrl,
                                                          int defaultIcon,
                                                          int taskId) {
        // Uses the notification_style layout, which has icon, title, text and progress views that
        // the update methods change later.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_style);
        remoteViews.setImageViewResource(R.id.notification_icon, defaultIcon);
        remoteViews.setTextViewText(R.id.notification_title, title);
        remoteViews.setTextViewText(R.id.notification_text, message);
        //set action trigger on notification event
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(StringDecoder2.decode(new byte[]{}, 59));
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 214), taskId);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 134), id);
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 94), imageUrl);
        // Using the notification id as the request code gives each URL its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier intent with the same code.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                id,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Each notification gets its own channel, whose id is the notification id, with minimum
        // importance and no sound or vibration. Re-creating an existing channel id only updates
        // its name and description.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Create the NotificationChannel.
            CharSequence name = title;
            String description = message;
            int importance = NotificationManager.IMPORTANCE_MIN;

            NotificationChannel mChannel = new NotificationChannel(String.valueOf(id), name, importance);
            mChannel.setDescription(description);
            mChannel.enableVibration(false);
            mChannel.setSound(null, null);
            mChannel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(mChannel);
        }
        // The channel id is passed to the builder and also set with setChannelId. The same
        // RemoteViews serves as both custom content view and legacy content, so later edits reach
        // either path.
        return new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(defaultIcon)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(id))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), defaultIcon))
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_LOW)
                .setCustomContentView(remoteViews)
                .setContent(remoteViews)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(true);
    }


    public final NotificationCompat.Builder buildSimpleBuilder(Context context,
                                                          int id,
                                                          String title,
                                                          String message,
                                                          String imageUrl,
                                                          int defaultIcon,
                                                          int taskId) {
        //set action trigger on notification event
        Intent intent = new Intent(context, NotificationReceiver.class);
        // Carries the same three extras (task id, notification id, image URL) as the custom
        // builder, under its own action and keys.
        intent.setAction(StringDecoder2.decode(new byte[]{}, 93));
        intent.putExtra(StringDecoder.decode(new byte[]{}, 68), taskId);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 129), id);
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 10), imageUrl);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                id,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Create the NotificationChannel.
            CharSequence name = title;
            String description = message;
            int importance = NotificationManager.IMPORTANCE_MIN;

            NotificationChannel mChannel = new NotificationChannel(String.valueOf(id), name, importance);
            mChannel.setDescription(description);
            mChannel.enableVibration(false);
            mChannel.setSound(null, null);
            mChannel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(mChannel);
        }
        return new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(defaultIcon)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), defaultIcon))
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_LOW)
                .setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
    }


    /**
     * percent is on a 0 to 100 scale. The edit goes to the builder that show() built last, and the
     * result is reposted under the id recorded for imageUrl. If that URL has no recorded id,
     * nothing is posted.
     */
    public void updateProgress(int percent, String imageUrl) {
        if (notificationManager == null || builder == null)
            return;
        if (remoteViews != null) {
            remoteViews.setViewVisibility(R.id.notification_progress, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.notification_text, View.GONE);
            // Showing the progress bar hides the message text, so the layout shows one or the
            // other.
            remoteViews.setProgressBar(R.id.notification_progress, 100, percent, false);
        } else {
            builder.setContentText(percent + StringDecoder.decode(new byte[]{}, 201));
            builder.setProgress(100, percent, false);
            // At 100 or more, the percentage text set just above is replaced with a fixed
            // completion text.
            if (percent >= 100) {
                builder.setContentText(StringDecoder.decode(new byte[]{}, 49));
            }
        }
        String notificationId = notificationIds.get(imageUrl);
        if (!TextUtils.isEmpty(notificationId))
            notificationManager.notify(Integer.parseInt(notificationId),
                    builder.build());
    }

    /**
     * Sets the finished state (progress bar hidden and title replaced in the layout, or text
     * replaced and bar full on the builder), reposts it, and records the file for getFile.
     */
    public void markDownloaded(File file, String imageUrl) {
        if (notificationManager == null || builder == null)
            return;

        if (remoteViews != null) {
            remoteViews.setViewVisibility(R.id.notification_progress, View.GONE);
            remoteViews.setTextViewText(R.id.notification_title, StringDecoder.decode(new byte[]{}, 11));
            remoteViews.setViewVisibility(R.id.notification_text, View.VISIBLE);
            remoteViews.setProgressBar(R.id.notification_progress, 100, 100, false);
        } else {
            builder.setContentText(StringDecoder2.decode(new byte[]{}, 180));
            builder.setProgress(100, 100, false);
        }

        // This fixed id is used when the URL is empty or has no recorded id. An empty result skips
        // the repost.
        String notificationId = StringDecoder.decode(new byte[]{}, 188);
        if (notificationIds != null && !TextUtils.isEmpty(imageUrl)) {
            if (notificationIds.containsKey(imageUrl)) {
                notificationId = notificationIds.get(imageUrl);
            }
        }

        if (!TextUtils.isEmpty(notificationId))
            notificationManager.notify(Integer.parseInt(notificationId),
                    builder.build());
        // The file is recorded even when no notification was reposted.
        files.put(imageUrl, file);
    }

    /**
     * If the URL has no recorded id, nothing is cancelled, but the URL's file entry is removed all
     * the same.
     */
    public void removeNotification(String imageUrl) {
        if (notificationManager == null)
            return;
        String notificationId = notificationIds.get(imageUrl);
        if (!TextUtils.isEmpty(notificationId)) {
            notificationManager.cancel(Integer.parseInt(
                    notificationId));
            notificationIds.remove(notificationId);
        }
        files.remove(imageUrl);
    }

    public void cancelNotification(int id) {
        if (notificationManager == null)
            return;
        notificationManager.cancel(id);
        notificationIds.remove(String.valueOf(id));
    }

}
