package evtevik.com.pager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher. It opens the pager screen for a result and closes the app when the pager's exit
 * dialog answers RESULT_OK.
 */
public class Intro extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // the "pager" channel that the app's notifications are posted on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("pager", getString(R.string.alarmReceiverJava0), NotificationManager.IMPORTANCE_DEFAULT));
        }

        startActivityForResult(new Intent(Intro.this, MainActivity.class), MainActivity.TUTORIAL_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == MainActivity.TUTORIAL_RESULT && resultCode == RESULT_OK) {
            finish();
        }
    }
}
