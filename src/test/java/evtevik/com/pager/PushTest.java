/*
 * Checks how the app delivers a push token to the pager server and how an incoming push becomes a
 * notification. The token tests first register a number on the server for an ANDROID_ID.
 * beeper_send answers "0" before a token is stored for it and "1" once one is. One test reaches
 * the token service from MainActivity's launch. Another calls onTokenRefresh while the server
 * can't be reached, then lets a minute of main-looper time pass for the retry. The last sends a
 * messaging intent and inspects the posted notification.
 */
package evtevik.com.pager;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends PagerTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pagerStartRefreshesTokenStoresDeviceIdAndSendsToken() throws Exception {
        // The service is expected to save this id under androidID; the server entries below are
        // keyed by it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "menus-device");
        // The body joins the device id and the number with OHM.
        assertEquals("1", post("pager_save_number", "savePagerNumber=menus-device" + OHM + "010-2000-0100"));
        assertEquals("0", post("beeper_send", "sendBeepNumber=010-2000-0100"));

        Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric only records the started service, so the test builds it from that intent and
        // runs startCommand itself.
        Intent refresh = shadowOf(app).getNextStartedService();
        assertEquals(MyFirebaseInstanceIDService.class.getName(), refresh.getComponent().getClassName());
        Robolectric.buildService(MyFirebaseInstanceIDService.class, refresh).create().startCommand(0, 1);

        assertEquals("menus-device", prefs().getString("androidID", null));
        assertEquals("1", post("beeper_send", "sendBeepNumber=010-2000-0100"));
    }

    @Test
    public void tokenNotDeliveredIsSentAgainAMinuteLater() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "retry-device");
        assertEquals("1", post("pager_save_number", "savePagerNumber=retry-device" + OHM + "010-2000-0101"));
        // The upload fails because the proxy points at a closed port, so beeper_send still answers
        // "0".
        unreachable(() -> Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh());
        assertEquals("0", post("beeper_send", "sendBeepNumber=010-2000-0101"));

        // One minute on the paused main looper runs the retry the app scheduled. By then
        // unreachable has restored the default proxy, so the retry reaches the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("1", post("beeper_send", "sendBeepNumber=010-2000-0101"));
    }

    @Test
    public void pushPostsNotificationThatOpensIntro() {
        Robolectric.buildActivity(Intro.class).setup();
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setClass(app, MyFirebaseMessagingService.class)
                .putExtra("message", "486");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(app.getString(R.string.alarmReceiverJava0), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("486", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // From API 26 a notification is only shown on a registered channel, so the channel it
        // names must exist.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        // The tap target is the intent saved in the PendingIntent; it must open Intro.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intro.class.getName(), tap.getComponent().getClassName());
    }
}
