/*
 * Handles incoming Firebase data messages. onMessageReceived reads the "title" and "message"
 * entries from the data map and stores them in fields. It then passes them to one of two builders
 * by Android version and starts DriverArrivedActivity in a new task. On API 26 and up,
 * setOreoNotification registers a high-importance channel and builds a platform Notification on
 * it. Below that, showNotification uses the support-library builder with no channel. Both post
 * under the same fixed ID, so a later message replaces the shown notification instead of stacking.
 */
package jalnelix.com.teksie.FirebaseClasses;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import jalnelix.com.teksie.R;
import jalnelix.com.teksie.activities.DriverArrivedActivity;

/**
 * Turns each incoming data message into a notification that opens DriverArrivedActivity, and
 * opens that screen at once.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final int NOTIFICATION_ID = 6578;
    /**
     * Both builders use this request code with FLAG_UPDATE_CURRENT, so they reuse one
     * PendingIntent slot rather than creating a new one per message.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * These fields are overwritten on every message and only hold the latest values between calls.
     */
    String title;
    String message;
    NotificationChannel mChannel;
    Notification notification;
    Uri defaultSound ;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Map.get returns null for a missing key, and that null is passed on unchanged as the
        // notification title or text.
        title = remoteMessage.getData().get("title");
        message = remoteMessage.getData().get("message");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setOreoNotification(title, message);
                // A Service context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is required
                // to start an activity from here.
                startActivity(new Intent(this, DriverArrivedActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
          else {
                showNotification(title, message);
                startActivity(new Intent(this, DriverArrivedActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
    }


    private void showNotification(String title, String message) {



        Intent intent = new Intent(this, DriverArrivedActivity.class);
        // FLAG_UPDATE_CURRENT keeps any existing PendingIntent that matches this request code and
        // intent and replaces its extras.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this,REQUEST_CODE, intent,PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setContentText(message)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setSmallIcon(R.drawable.app_logo)
                .setAutoCancel(true)
                .setSound(defaultSound);
        Notification notification = mBuilder.build();
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(NOTIFICATION_ID, notification);
    }

 /* Build and Display Notification for OREO version */
    private void setOreoNotification(String title, String message) {
        Intent intent = new Intent(this, DriverArrivedActivity.class);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this,REQUEST_CODE, intent,PendingIntent.FLAG_UPDATE_CURRENT);
        defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The builder below must use this same ID; on API 26+ a notification naming an
        // unregistered channel is not shown.
        String CHANNEL_ID = "my_channel_01";
        CharSequence name = "ove";
        // IMPORTANCE_HIGH allows sound and heads-up display for notifications on this channel.
        int importance = NotificationManager.IMPORTANCE_HIGH;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
             mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
             notification = new Notification.Builder(this)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.drawable.app_logo)
                    .setSound(defaultSound)
                    .setContentIntent(resultPendingIntent)
                     .setAutoCancel(true)
                     .setChannelId(CHANNEL_ID)
                    .build();
        }
        NotificationManager mNotificationManager =(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Re-creating an existing channel with the same ID does not change its importance, so
        // calling this per message is allowed; it has to run before notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)

            mNotificationManager.createNotificationChannel(mChannel);
        mNotificationManager.notify(NOTIFICATION_ID, notification);
    }
}
