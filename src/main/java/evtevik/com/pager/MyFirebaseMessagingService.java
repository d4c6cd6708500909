/*
 * Turns each incoming FCM data message into a system notification that opens Intro when tapped.
 * The text comes from the "message" entry of the data payload. On Android O and later the
 * notification goes to channel "pager" with title and text only, so sound and vibration come from
 * that channel's settings and not from preferences. On older versions, getSoundType and
 * getSoundCheck read the "pagerShare" preferences on every message. A "vibrateCheck" value of 0
 * gives a vibration, and any other value plays one of six bundled raw sounds chosen by
 * "soundCheck". The two branches post under different ids, 1 and 100.
 */
package evtevik.com.pager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * On pre-O devices this means wait 800 ms, then vibrate 800 ms, once.
     */
    private long[] vibratePattern = {800,800};
    private Uri soundUri;
    private static final String TAG = "FirebaseMsgService";

    /**
     * Both values are reloaded for every message, so a changed setting applies from the next
     * notification on.
     */
    private int soundType, soundCheck;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // If the payload has no "message" key, get returns null and that null is passed on as the
        // notification text.
        String messageBody = remoteMessage.getData().get("message");
        sendNotification(messageBody);
    }

    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, Intro.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and FLAG_ONE_SHOT the pending intent can fire only once; CLEAR_TOP
        // closes activities above an existing Intro instead of stacking a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        soundType = getSoundType();
        soundCheck = 0;
        soundCheck = getSoundCheck();

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // From Android O a channel id is required, and the channel decides sound and vibration, so
        // the preference-driven options below apply only to older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder = new Notification.Builder(this)
                    .setContentTitle(getString(R.string.alarmReceiverJava0))
                    .setContentText(messageBody)
                    .setSmallIcon(R.drawable.ic_stat_name)
                    .setChannelId("pager")
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            // Id 1 is reused, so each new message replaces the previous notification instead of
            // adding another.
            manager.notify(1, builder.build());
        } else {
            Notification.Builder notificationBuilder = new Notification.Builder(this);

            // vibrate
            if (soundType == 0) {
                notificationBuilder.setSmallIcon(R.drawable.ic_stat_name)
                        .setContentTitle(getString(R.string.alarmReceiverJava0))
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setVibrate(vibratePattern)
                        .setLights(Color.MAGENTA,500,500)
                        .setContentIntent(pendingIntent);
                // sound
            } else {
                // Mapping: 1 boss, 2 god, 3 x, 4 haha, 5 assassination; any other value, including
                // the default 0, plays cicada. For example, soundCheck 7 falls through to cicada.
                if (soundCheck == 5) {
                    soundUri = Uri.parse("android.resource://"+ getPackageName() +"/"+ R.raw.assassination_classroom);
                } else if (soundCheck == 1) {
                    soundUri = Uri.parse("android.resource://"+ getPackageName() +"/"+ R.raw.boss_sound);
                } else if (soundCheck == 2) {
                    soundUri = Uri.parse("android.resource://"+ getPackageName() +"/"+ R.raw.god_sound);
                } else if (soundCheck == 3) {
                    soundUri = Uri.parse("android.resource://"+getPackageName() +"/"+ R.raw.x_sound);
                } else if (soundCheck == 4) {
                    soundUri = Uri.parse("android.resource://"+ getPackageName() +"/"+ R.raw.haha_sound);
                } else {
                    soundUri = Uri.parse("android.resource://"+ getPackageName() +"/"+ R.raw.cicada);
                }
                notificationBuilder.setSmallIcon(R.drawable.ic_stat_name)
                        .setContentTitle(getString(R.string.alarmReceiverJava0))
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(soundUri)
                        .setLights(Color.MAGENTA,500,500)
                        .setContentIntent(pendingIntent);
            }
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Fixed id 100, so on older devices too a new message replaces the one still shown.
            notificationManager.notify(100, notificationBuilder.build());
        }
    }

    // sound Type
    private int getSoundType() {
        SharedPreferences sharedPreferences = getSharedPreferences("pagerShare", MODE_PRIVATE);
        // Returns 0 when the key is missing, which the caller treats as vibrate.
        return sharedPreferences.getInt("vibrateCheck", 0);
    }

    // sound checking
    private int getSoundCheck() {
        SharedPreferences sharedPreferences = getSharedPreferences("pagerShare", MODE_PRIVATE);
        // Returns 0 when the key is missing, which selects the cicada sound.
        return sharedPreferences.getInt("soundCheck", 0);
    }
}
