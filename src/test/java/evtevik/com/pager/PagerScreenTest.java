/*
 * Drives the pager screen (MainActivity) through its four buttons under Robolectric and reads the
 * LCD back as text. The tests cover the clock, the mode menu, the sound, volume, vibrate and alarm
 * settings, waiting messages, the telephone button and the exit dialog. As the press strings show,
 * button 0 opens or leaves the mode menu, 1 and 2 step through entries or values, and 3 confirms.
 * Tests seed prefs() before start() and then check the saved preferences, the status icons, and
 * the shadow vibrator, alarm manager, media players or notifications.
 */
package evtevik.com.pager;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PagerScreenTest extends PagerTestBase {

    /**
     * Matches the idle LCD: two digits each for month and day separated by '/', then two each for
     * hour and minute separated by ':', filling all 11 places.
     */
    private static final String CLOCK = "\\d\\d/\\d\\d \\d\\d:\\d\\d";
    /**
     * The eight mode entries in forward order, each exactly 11 characters. Index i % 8 wraps going
     * forward and (15 - i) % 8 going backward, so the first backward step from "mode" (i = 0)
     * lands on entry 7, "get message", and the ninth (i = 8) lands on it again.
     */
    private static final String[] MENU = {" alarm off ", " alarm on  ", " set alarm ", "vibrate off",
            "vibrate on ", " set volume", " set sound ", "get message"};
    private static final int[] BUTTONS = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3};
    private static final int[] LCD = {R.id.number_0, R.id.number_1, R.id.number_2, R.id.number_3, R.id.number_4,
            R.id.number_5, R.id.number_6, R.id.number_7, R.id.number_8, R.id.number_9, R.id.number_10};

    /** The LCD as text: alphabet_x as x, blank (000) as ' ', zzz as '/', zzzz as ':'. */
    private String lcd(Activity activity) {
        StringBuilder text = new StringBuilder();
        for (int place : LCD) {
            // Drops the nine-character "alphabet_" prefix of the entry name, so alphabet_5 becomes
            // "5" and alphabet_000 becomes "000".
            String name = activity.getResources().getResourceEntryName(shown(activity, place)).substring(9);
            text.append(name.equals("000") ? " " : name.equals("zzz") ? "/" : name.equals("zzzz") ? ":" : name);
        }
        return text.toString();
    }

    /** Presses the pager's buttons in order, e.g. "0223" = btn_0, btn_2, btn_2, btn_3. */
    private void press(Activity activity, String buttons) {
        for (char b : buttons.toCharArray()) {
            // Subtracting '0' turns the digit character into a BUTTONS index; any character other
            // than 0 to 3 throws ArrayIndexOutOfBoundsException.
            activity.findViewById(BUTTONS[b - '0']).performClick();
        }
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private boolean vibrating() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator.class)).isVibrating();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
    }

    private void registerWithMessage(String number, String page, String message) throws IOException {
        // Two post calls send the number and then a message in which every @ is replaced by that
        // number. After that, checkRegistration 1 and beepNumber are committed before start().
        post("pager_save_number", "savePagerNumber=pagerScreenTest" + OHM + number);
        post(page, "callPagerNumber=" + message.replace("@", number));
        prefs().edit().putInt("checkRegistration", 1).putString("beepNumber", number).commit();
    }

    @Test
    public void clockShowsEachDigitInItsPlace() {
        SimpleDateFormat clock = new SimpleDateFormat("MM/dd HH:mm");
        String now;
        MainActivity main;
        // The loop repeats if the minute changed while the screen was being built, so now holds
        // the minute the LCD shows.
        do {
            now = clock.format(new Date());
            main = start();
        } while (!now.equals(clock.format(new Date())));
        assertEquals(now, lcd(main));
    }

    @Test
    public void modeMenuStepsThroughItsEntriesBothWays() {
        MainActivity main = start();
        press(main, "0");
        assertEquals("    mode   ", lcd(main));
        for (int i = 0; i < 9; i++) {
            press(main, "1");
            assertEquals(MENU[i % 8], lcd(main));
        }
        press(main, "0");
        assertTrue(lcd(main).matches(CLOCK));
        press(main, "0");
        for (int i = 0; i < 9; i++) {
            press(main, "2");
            assertEquals(MENU[(15 - i) % 8], lcd(main));
        }
    }

    @Test
    public void chosenSoundIsSavedWithSoundMode() {
        prefs().edit().putInt("vibrateCheck", 0).commit();
        MainActivity main = start();
        assertEquals(R.drawable.ic_vibration, shown(main, R.id.icon_0));
        // 0 opens the menu, 2 steps back to "get message", 2 again to "set sound", and 3 opens it
        // at sound 1. From there, 1 lowers the number with wraparound (1 to 6) and 2 raises it (6
        // to 1).
        press(main, "0223");
        assertEquals("  sound 1  ", lcd(main));
        press(main, "1");
        assertEquals("  sound 6  ", lcd(main));
        press(main, "2");
        assertEquals("  sound 1  ", lcd(main));
        press(main, "11");
        assertEquals("  sound 5  ", lcd(main));
        // Confirming sound 5 saves index 4 (the number shown minus one), switches vibrateCheck to
        // 1, and swaps the vibration icon for the speaker icon.
        press(main, "3");
        assertEquals(4, prefs().getInt("soundCheck", -1));
        assertEquals(1, prefs().getInt("vibrateCheck", -1));
        assertEquals(R.drawable.alphabet_000, shown(main, R.id.icon_0));
        assertEquals(R.drawable.ic_volume_up, shown(main, R.id.icon_1));
    }

    @Test
    public void volumeLoweredToZeroSwitchesToVibrate() {
        prefs().edit().putFloat("volumeCheck", 1.0f).commit();
        MainActivity main = start();
        // Three backward steps reach "set volume". A stored 1.0 shows as volume 10, so the LCD
        // shows the stored float times ten.
        press(main, "02223");
        assertEquals(" volume 10 ", lcd(main));
        // Eleven presses of 1 starting from 10 show 9 down to 0, and the last press stays at 0
        // because the value does not go below zero.
        for (int volume = 9; volume >= -1; volume--) {
            press(main, "1");
            assertEquals(" volume " + Math.max(volume, 0) + "  ", lcd(main));
        }
        // Saving volume 0 stores 0f, turns on vibrate mode and vibrates at once.
        press(main, "3");
        assertEquals(0f, prefs().getFloat("volumeCheck", -1), 0);
        assertEquals(0, prefs().getInt("vibrateCheck", -1));
        assertEquals(R.drawable.ic_vibration, shown(main, R.id.icon_0));
        assertEquals(R.drawable.alphabet_000, shown(main, R.id.icon_1));
        assertTrue(vibrating());
    }

    @Test
    public void volumeStopsAtTenAndANonZeroVolumeSavesSoundMode() {
        prefs().edit().putFloat("volumeCheck", 0.9f).putInt("vibrateCheck", 0).commit();
        MainActivity main = start();
        press(main, "02223");
        assertEquals(" volume 9  ", lcd(main));
        // From 9, the first 2 reaches 10 and the second stays there. Saving a non-zero volume
        // switches vibrateCheck back to 1 even though it was seeded as 0.
        press(main, "22");
        assertEquals(" volume 10 ", lcd(main));
        press(main, "3");
        assertEquals(1f, prefs().getFloat("volumeCheck", -1), 0);
        assertEquals(1, prefs().getInt("vibrateCheck", -1));
        assertEquals(R.drawable.ic_volume_up, shown(main, R.id.icon_1));
    }

    @Test
    public void vibrateOnAndOffAreSavedWithTheirIcons() {
        MainActivity main = start();
        // 0 opens the menu, five presses of 1 reach "vibrate on" (index 4), and 3 confirms it.
        press(main, "0111113");
        assertEquals(0, prefs().getInt("vibrateCheck", -1));
        assertEquals(R.drawable.ic_vibration, shown(main, R.id.icon_0));
        assertEquals(R.drawable.alphabet_000, shown(main, R.id.icon_1));
        assertTrue(vibrating());
        // The leading 0 leaves the result of the previous confirm. Then 0 reopens the menu, four
        // presses of 1 reach "vibrate off", and 3 confirms. With no volume stored, volumeCheck
        // comes back as 0.5.
        press(main, "0011113");
        assertEquals(1, prefs().getInt("vibrateCheck", -1));
        assertEquals(0.5f, prefs().getFloat("volumeCheck", -1), 0);
        assertEquals(R.drawable.alphabet_000, shown(main, R.id.icon_0));
        assertEquals(R.drawable.ic_volume_up, shown(main, R.id.icon_1));
    }

    @Test
    public void alarmOnSchedulesTheDailyAlarmAndOffCancelsIt() {
        MainActivity main = start();
        // Menu, then "alarm off", then "alarm on", then confirm.
        press(main, "0113");
        assertEquals(1, prefs().getInt("alarmCheck", -1));
        assertEquals(R.drawable.ic_alarm, shown(main, R.id.icon_2));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // 00:00 has passed today: the first ring is tomorrow's, on the minute
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        assertEquals(0, alarm.getTriggerAtMs() % 60000);
        // The pending intent must target AlarmReceiver so the scheduled alarm reaches the
        // notification code.
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // This leaves the previous result, reopens the menu, selects "alarm off" and confirms,
        // which cancels the scheduled alarm.
        press(main, "0013");
        assertEquals(0, prefs().getInt("alarmCheck", -1));
        assertEquals(R.drawable.alphabet_000, shown(main, R.id.icon_2));
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void alarmTimeIsSavedScheduledAndAlertsAtThatTime() throws Exception {
        prefs().edit().putInt("vibrateCheck", 0).commit();
        MainActivity main = start();
        // Three forward steps reach "set alarm", and 3 opens the editor at 00:00 since no time is
        // stored.
        press(main, "01113");
        assertEquals("   00:00   ", lcd(main));
        // Cursor on the first digit: 22 raises 0 to 2. Then 3 moves to the second digit, where 1
        // lowers 0 and wraps to 3, the top for hours 20 to 23. On the third digit, 1 wraps 0 to 5.
        // On the fourth, 2 raises 0 to 1.
        press(main, "22" + "31" + "31" + "32");
        assertEquals("   23:51   ", lcd(main));
        // A 3 pressed on the fourth digit saves the four digits, switches the alarm on and
        // schedules it.
        press(main, "3");
        SharedPreferences p = prefs();
        assertEquals("2351", "" + p.getInt("alarmTime0", -1) + p.getInt("alarmTime1", -1) + p.getInt("alarmTime2", -1) + p.getInt("alarmTime3", -1));
        assertEquals(1, p.getInt("alarmCheck", -1));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals("23:51", String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // Sending the PendingIntent delivers the broadcast to AlarmReceiver. With vibrateCheck 0,
        // the receiver vibrates instead of beeping.
        alarm.operation.send();
        idle();
        Notification notification = shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(main.getString(R.string.alarmReceiverJava0), notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(vibrating());
    }

    @Test
    public void alarmDigitsWrapWithinTheirBounds() {
        // The stored second digit 9 makes the editor open at 09:00.
        prefs().edit().putInt("alarmTime1", 9).commit();
        MainActivity main = start();
        // On the second digit, 2 raises 9 and wraps to 0, showing 00:00.
        press(main, "01113" + "3" + "2");
        assertEquals("   00:00   ", lcd(main));
        // On the second digit, 1 wraps 0 down to 9. Seven presses of 2 on the third digit cycle 0
        // to 5 and land on 1. On the fourth digit, 1 wraps 0 to 9.
        press(main, "1" + "3" + "2222222" + "3" + "1");
        assertEquals("   09:19   ", lcd(main));
        // 2 wraps the fourth digit from 9 to 0, and 3 saves. Then 0, 0 and three presses of 1
        // reopen the editor with the stored 09:10.
        press(main, "2" + "3" + "00111" + "3");
        assertEquals("   09:10   ", lcd(main));
        // With the cursor back on the first digit, 0 goes to 1, then 2, then wraps to 0.
        press(main, "222");
        assertEquals("   09:10   ", lcd(main));
        press(main, "1");
        // Lowering the first digit wraps it to 2, even though that shows 29 for now.
        assertEquals("   29:10   ", lcd(main));
        press(main, "3");
        // Moving to the second digit resets the out-of-range 9 to 0, because with a 2 in front
        // only 0 to 3 are allowed.
        assertEquals("   20:10   ", lcd(main));
        press(main, "222");
        assertEquals("   23:10   ", lcd(main));
        press(main, "2");
        // One more 2 takes the second digit past 3 and wraps it to 0.
        assertEquals("   20:10   ", lcd(main));
    }

    @Test
    public void waitingNumberMessageLightsTheIconAndShowsItsDigits() throws Exception {
        registerWithMessage("010-1000-0001", "pager_call_number", "number" + OHM + "@" + OHM + "2718053" + OHM + "no" + OHM + "no");
        prefs().edit().putInt("vibrateCheck", 0).commit();
        MainActivity main = start();
        idle();
        assertEquals(R.drawable.ic_message, shown(main, R.id.icon_3));
        assertTrue(vibrating());
        // Menu, "get message", confirm. Reading the message shows its digits and clears the
        // message icon.
        press(main, "023");
        assertEquals("  2718053  ", lcd(main));
        assertEquals(R.drawable.alphabet_000, shown(main, R.id.icon_3));
        assertEquals("0", post("pager_intro_getMessage", "beepNumber=010-1000-0001"));
        // This leaves the shown message and reads again; with nothing left, the LCD shows " no
        // message".
        press(main, "0023");
        assertEquals(" no message", lcd(main));
    }

    @Test
    public void waitingVoiceMessageBeepsTheChosenSoundAndShowsVoice() throws Exception {
        registerWithMessage("010-1000-0002", "pager_call_voice", "voice" + OHM + "@" + OHM + "no" + OHM + "dm9pY2U" + OHM + "no");
        // soundCheck 2 selects beeps2, which the test expects from the first MediaPlayer created.
        prefs().edit().putInt("soundCheck", 2).commit();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener collects the shadow of every MediaPlayer created from here on, so the
        // player started by start() can be inspected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivity main = start();
        idle();
        assertEquals(R.drawable.ic_message, shown(main, R.id.icon_3));
        assertEquals(R.raw.beeps2, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        press(main, "023");
        assertEquals("   voice   ", lcd(main));
        assertEquals("0", post("pager_intro_getMessage", "beepNumber=010-1000-0002"));
    }

    @Test
    public void buttonsOutsideTheMenuKeepOrRestoreTheClock() {
        prefs().edit().putInt("messageCheck", 1).putString("getMessage", "42").commit();
        MainActivity main = start();
        String clock = lcd(main);
        // Outside the menu, buttons 1, 2 and 3 leave the clock as it was.
        press(main, "123");
        assertEquals(clock, lcd(main));
        // 0 opens the menu, and 3 pressed on the "mode" title returns to the clock.
        press(main, "03");
        assertTrue(lcd(main).matches(CLOCK));
        press(main, "1");
        assertTrue(lcd(main).matches(CLOCK));
        // A seeded waiting message "42" is shown by get message, and a following 1 returns to the
        // clock.
        press(main, "023");
        assertEquals("     42    ", lcd(main));
        press(main, "1");
        assertTrue(lcd(main).matches(CLOCK));

        // the first press loads the click and plays it once loaded, later presses play it: at normal speed
        ShadowSoundPool clicks = shadowOf((SoundPool) ReflectionHelpers.getField(main, "soundPool"));
        clicks.notifyResourceLoaded(R.raw.btn_click, true);
        press(main, "1");
        List<ShadowSoundPool.Playback> played = clicks.getResourcePlaybacks(R.raw.btn_click);
        assertFalse(played.isEmpty());
        for (ShadowSoundPool.Playback playback : played) {
            assertEquals(1f, playback.rate, 0);
        }
    }

    @Test
    public void telephoneButtonNeedsNetworkAndRegistration() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ConnectivityManager connectivity = main.getSystemService(ConnectivityManager.class);
        // The current network is kept so it can be restored after the offline check.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.findViewById(R.id.telephone_btn).performClick();
        assertEquals(" network x ", lcd(main));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        main.findViewById(R.id.telephone_btn).performClick();
        // Online but unregistered: a toast appears and no activity starts.
        assertEquals(main.getString(R.string.mainActivity1), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        prefs().edit().putInt("checkRegistration", 1).commit();
        // The third click comes after a pause and resume, with checkRegistration already
        // committed.
        controller.pause().resume();
        main.findViewById(R.id.telephone_btn).performClick();
        assertEquals(TelephoneActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noInTheExitDialogStaysAndYesClosesPagerAndIntro() {
        ActivityController<Intro> intro = Robolectric.buildActivity(Intro.class).setup();
        ShadowActivity.IntentForResult forResult = shadowOf(intro.get()).getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), forResult.intent.getComponent().getClassName());
        // The pager is built from the exact intent Intro sent for a result, so its result can be
        // handed back to Intro.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, forResult.intent).setup().get();

        main.findViewById(R.id.back_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(main.isFinishing());
        main.findViewById(R.id.back_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(main.isFinishing());

        ShadowActivity shadowMain = shadowOf(main);
        // Intro finishes only on RESULT_OK for TUTORIAL_RESULT, so this shows that the neutral
        // button's close sets RESULT_OK.
        shadowOf(intro.get()).receiveResult(forResult.intent, shadowMain.getResultCode(), shadowMain.getResultIntent());
        assertTrue(intro.get().isFinishing());
    }
}
