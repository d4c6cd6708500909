package evtevik.com.pager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;

/**
 * The daily alarm set on the pager screen (ALARM ON / SET ALARM): a notification that opens Intro,
 * with the vibration or the beep chosen in the pager's settings.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final int[] BEEPS = {R.raw.beeps0, R.raw.beeps1, R.raw.beeps2, R.raw.beeps3, R.raw.beeps4, R.raw.beeps5};

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences pagerSharePreferences = context.getSharedPreferences("pagerShare", Context.MODE_PRIVATE);

        Intent introIntent = new Intent(context, Intro.class);
        introIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, introIntent, PendingIntent.FLAG_ONE_SHOT);

        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_stat_name)
                .setContentTitle(context.getString(R.string.alarmReceiverJava0))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("pager");
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(2, builder.build());

        // vibrateCheck 0 vibrates; otherwise the beep of soundCheck sounds (sound by default, as on the pager)
        if (pagerSharePreferences.getInt("vibrateCheck", 1) == 0) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(2000);
        } else {
            MediaPlayer.create(context, BEEPS[pagerSharePreferences.getInt("soundCheck", 0)]).start();
        }
    }
}
