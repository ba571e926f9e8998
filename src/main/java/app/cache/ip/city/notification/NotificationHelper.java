/*
 * Shows and updates ongoing notifications for keyed tasks, such as progress toward a file that
 * ends in a finished state. Each key is hashed into a notification id, and on Android O and later
 * that id also names a channel; the ids map keeps key to id so later progress and file updates
 * reach the same notification. showNotification must run first for a key, because it builds the
 * shared builder (and, for the custom style, the shared RemoteViews) that updateProgress and
 * updateFileNotification change and post again. The files map records each finished file by key
 * for getCachedFile and removeNotification.
 */
package app.cache.ip.city.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.fy.bzwzl.mi.R;
import com.receiver.NotificationReceiver;

import java.io.File;
import java.util.HashMap;

import app.ip.ip.city.city.StringDecoder;
import app.ip.ip.city.city.StringDecoder2;

public class NotificationHelper {
    /**
     * Kept from the first getInstance call, so later callers' contexts are never used.
     */
    public Context context;
    public NotificationManager client;

    /**
     * Key to notification id as a decimal string, filled by showNotification and read back with
     * Integer.parseInt when updating or removing.
     */
    public HashMap<String, String> ids;
    public HashMap<String, File> files;
    /**
     * The builder from the last showNotification call that built one; updates change it in place,
     * so they always act on that notification's content.
     */
    public NotificationCompat.Builder builder;
    public static NotificationHelper shared;
    /**
     * Non-null only after a custom (style 2) notification was shown; the update methods use it to
     * choose between editing the layout and editing the standard text and progress.
     */
    public RemoteViews remoteViews;
    public Notification notification;

    public int defaultIcon = R.drawable.cx7;

    public NotificationHelper(Context context) {
        client = (NotificationManager) context.getSystemService(StringDecoder2.client(new byte[]{}, 52));
        this.context = context;
        ids = new HashMap<>();
        files = new HashMap<>();
    }

    public static NotificationHelper getInstance(Context context) {
        // Created lazily on first use; the context argument of later calls is ignored.
        if (shared == null) {
            shared = new NotificationHelper(context);
        }
        return shared;
    }

    // Notification id derived from the key
    public final int hashKey(String key) {
        // The hash is always below 2^28, so the cast stays non-negative; for "ab", h becomes 97
        // and then 97*16+98 = 1650, the id. Different keys may still share an id.
        return (int) (computeHash(key.getBytes()) & 0xFFFFFFFFL);
    }

    // ELF-style hash of the bytes
    public long computeHash(byte[] uri) {
        long h = 0;
        for (byte c : uri) {
            h = (h << 4) + (c & 0xff);
            // The int literal sign-extends when widened to long, so this catches bit 28 and every
            // bit above it.
            long g = h & 0xf0000000;
            if (g != 0) h ^= g >> 24;
            // Clearing those bits after folding them down by 24 keeps h under 2^28 before the next
            // shift by 4.
            h &= ~g;
        }
        return h;
    }

    public File getCachedFile(String key) {
        return files.get(key);
    }


    public void showNotification(String title, String content, String key, int id, int isCustom) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The same key always gives the same id, so showing a key again replaces its earlier
        // notification.
        int notifyId = hashKey(key);
        ids.put(key, String.valueOf(notifyId));
        // Style 2 builds the custom layout, style 3 posts the current builder again under the new
        // id, and any other value builds a standard notification.
        switch (isCustom) {
            case 2:
                builder = buildCustomNotification(context, notifyId, title, content, key, defaultIcon, id);
                break;
            case 3:
                // keeps the previous builder
                break;
            default:
                // a standard notification has no custom view for its progress
                remoteViews = null;
                builder = buildNotification(context, notifyId, title, content, key, defaultIcon, id);
                break;
        }
        notification = builder.build();
        // Cancelling first makes the post appear as a new notification rather than an update of
        // the existing one with that id.
        cancelNotification(notifyId);
        client.notify(notifyId, notification);
    }

    public void cancelNotification(int id) {
        if (client != null) {
            client.cancel(id);
            ids.remove(String.valueOf(id));
        }

    }

    public void removeNotification(String key) {
        if (client != null) {
            String id = ids.get(key);
            // Only a key that was shown is cancelled, but its cached file is removed either way.
            if (!TextUtils.isEmpty(id)) {
                client.cancel(Integer.parseInt(id));
                ids.remove(key);
            }
            files.remove(key);
        }
    }

    public void updateProgress(int progress, String key) {
        // Does nothing until showNotification has built a builder.
        if (client != null && builder != null) {

            // Progress is read as a percentage against a fixed maximum of 100; the custom layout
            // swaps its content text for the bar.
            if (remoteViews != null) {
                remoteViews.setViewVisibility(R.id.pbi, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.yx3, View.GONE);
                remoteViews.setProgressBar(R.id.pbi, 100, progress, false);
            } else {

                builder.setContentText(progress + StringDecoder2.client(new byte[]{}, 126));
                builder.setProgress(100, progress, false);
                // At 100 or more, the percentage text is replaced by completion text.
                if (progress >= 100) {
                    builder.setContentText(StringDecoder.client(new byte[]{}, 129));
                }
            }
            // A key that was never shown gets no post, though the shared builder keeps the change.
            String id = ids.get(key);
            if (!TextUtils.isEmpty(id)) {
                client.notify(Integer.parseInt(id), builder.build());
            }
        }
    }


    public final NotificationCompat.Builder buildNotification(Context context, int id, String title, String content, String key, int iconId, int value) {

        //设置点击以后 关闭通知栏
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(StringDecoder.client(new byte[]{}, 50));
        intent.putExtra(StringDecoder.client(new byte[]{}, 132), value);
        intent.putExtra(StringDecoder.client(new byte[]{}, 100), id);
        intent.putExtra(StringDecoder2.client(new byte[]{}, 200), key);
        // Using the notification id as the request code keeps one pending intent per notification,
        // and FLAG_UPDATE_CURRENT replaces the extras when the same id is built again.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Each notification gets its own channel named after the title, with minimal
            // importance and no sound or vibration; creating it again with the same id updates its
            // name and description.
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(id), title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(content);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            client.createNotificationChannel(notificationChannel);
        }

        return new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(iconId)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconId))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
    }

    public final NotificationCompat.Builder buildCustomNotification(Context context, int id, String title, String content, String key, int iconId, int value) {
        // Kept in the field so later updates can change the same views before posting again.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.nk9);
        remoteViews.setImageViewResource(R.id.mfo, iconId);
        remoteViews.setTextViewText(R.id.wxm, title);
        remoteViews.setTextViewText(R.id.yx3, content);

        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(StringDecoder2.client(new byte[]{}, 45));
        intent.putExtra(StringDecoder.client(new byte[]{}, 204), value);
        intent.putExtra(StringDecoder2.client(new byte[]{}, 223), id);
        intent.putExtra(StringDecoder2.client(new byte[]{}, 162), key);
        // Same request-code rule as the standard builder, so a key's standard and custom intents
        // share one pending intent slot.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(String.valueOf(id), title, NotificationManager.IMPORTANCE_MIN);
            mChannel.setDescription(content);
            mChannel.enableVibration(false);
            mChannel.setSound(null, null);
            mChannel.setVibrationPattern(null);
            client.createNotificationChannel(mChannel);
        }
        return new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(iconId)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(id))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconId))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCustomContentView(remoteViews)
                .setContent(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(true);
    }

    public void updateFileNotification(File file, String key) {
        if (client != null && builder != null) {
            // The finished state hides the bar, shows the content text again and replaces the
            // title.
            if (remoteViews != null) {
                remoteViews.setViewVisibility(R.id.pbi, View.GONE);
                remoteViews.setTextViewText(R.id.wxm, StringDecoder.client(new byte[]{}, 86));
                remoteViews.setViewVisibility(R.id.yx3, View.VISIBLE);
                remoteViews.setProgressBar(R.id.pbi, 100, 100, false);
            } else {
                builder.setContentText(StringDecoder2.client(new byte[]{}, 110));
                builder.setProgress(100, 100, false);
            }
            // Fallback id unless the key has a registered notification
            String id = StringDecoder.client(new byte[]{}, 224);
            // A key with a registered notification posts under its own id, and any other key uses
            // the fixed fallback id.
            if (ids != null && !TextUtils.isEmpty(key) && ids.containsKey(key)) {
                id = ids.get(key);

            }
            if (!TextUtils.isEmpty(id)) {
                client.notify(Integer.parseInt(id), builder.build());
            }
            // The file is recorded even when no id was found, but only if a builder exists.
            files.put(key, file);
        }
    }

}
