/*
 * Robolectric tests that drive TelephoneActivity, and for one flow MainRegistration and
 * MainActivity, by clicking views, then check coins, display glyphs, sounds and what the server
 * stores through post(). The helpers build on one another: telephone() puts the phone's own number
 * in preferences and starts the activity, call() lifts the receiver, inserts a coin and keys the
 * digits, and page() and voice() then choose option 1 or 2. Each test uses its own numbers, so
 * server state from one test does not change another. A number must be registered before it is
 * dialed, because an unregistered number gets the wrong-number announcement.
 */
package evtevik.com.pager;

import android.app.Activity;
import android.os.Environment;
import android.util.Base64;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TelephoneTest extends PagerTestBase {

    static void register(String number) throws IOException {
        // The body is "device-" plus the number, then OHM, then the number again; the server must
        // answer "1" or the test fails here.
        assertEquals("1", post("pager_save_number", "savePagerNumber=device-" + number + OHM + number));
    }

    /**
     * The day of month comes from the test machine's clock, and coin expectations branch on it.
     */
    static boolean freeDay() {
        return Arrays.asList("01", "11", "21", "31").contains(new SimpleDateFormat("dd").format(new Date()));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String coins(Activity tel) {
        return ((TextView) tel.findViewById(R.id.coin_count)).getText().toString();
    }

    /**
     * Each character must have a button with id "tel_" plus that character, which is why call()
     * strips the dashes first.
     */
    static void key(Activity tel, String digits) {
        for (char c : digits.toCharArray()) {
            click(tel, id("tel_" + c));
        }
    }

    /** Lifts the receiver, inserts a coin and dials the number (digits without dashes). */
    static void call(Activity tel, String number) {
        click(tel, R.id.phone_up);
        click(tel, R.id.tel_coin_btn);
        key(tel, number.replace("-", ""));
    }

    /** Every character of the number in its place of display_0..display_12. */
    static void assertDisplay(Activity tel, String number) {
        // 13 places fit a dashed number such as 010-4000-9918 (3+1+4+1+4 characters), so a shorter
        // string makes charAt throw.
        for (int i = 0; i < 13; i++) {
            assertEquals("place " + i, glyph(number.charAt(i)), shown(tel, id("display_" + i)));
        }
    }

    /** Dials the number and sends it a number page with the digits. */
    static void page(Activity tel, String number, String digits) {
        call(tel, number);
        // idle() lets the dialed call connect before the menu key is pressed.
        idle();
        click(tel, R.id.tel_1);
        key(tel, digits);
        // The sharp key sends the page, and the last idle() lets the send finish before the caller
        // checks the server.
        click(tel, R.id.tel_sharp);
        idle();
    }

    static ActivityController<TelephoneActivity> telephone(String ownNumber) {
        // The number is stored before setup(), so it is already there when the activity is created
        // and started.
        prefs().edit().putString("beepNumber", ownNumber).apply();
        ActivityController<TelephoneActivity> controller = Robolectric.buildActivity(TelephoneActivity.class).setup();
        idle();
        return controller;
    }

    /** From the phone with its own number, dials the registered number and starts a voice page (2). */
    static TelephoneActivity voice(String ownNumber, String number) throws IOException {
        register(number);
        TelephoneActivity tel = telephone(ownNumber).get();
        call(tel, number);
        idle();
        click(tel, R.id.tel_2);
        return tel;
    }

    static File storage(String name) {
        // The files sit under "pager/" in external storage, the same place the app reads and
        // writes its recordings.
        return new File(Environment.getExternalStorageDirectory(), "pager/" + name);
    }

    /** On days 1, 11, 21 and 31 the phone has 30 free coins and saves none. */
    @Test
    public void coinsComeFromTheServerAndAreSavedOnLeaving() throws Exception {
        register("010-4000-1017");
        // The server holds 7 coins and the local coinCheck holds 3, so the 7 shown on a normal day
        // proves the server value wins.
        post("pager_coin_save", "beepNumber=010-4000-0017" + OHM + "7");
        prefs().edit().putInt("coinCheck", 3).apply();
        ActivityController<TelephoneActivity> controller = telephone("010-4000-0017");
        assertEquals(freeDay() ? "30" : "7", coins(controller.get()));

        call(controller.get(), "010-4000-1017");
        idle();
        controller.pause().stop().destroy();
        // On a normal day, 7 minus the one coin spent on the call gives 6 saved on destroy; on a
        // free day the server keeps its 7.
        assertEquals(freeDay() ? "7" : "6", post("pager_coin_check", "beepNumber=010-4000-0017"));
    }

    @Test
    public void unknownNumberIsShownPlaysWrongNumberAndReturnsTheCoin() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created from here on is collected, so the announcement can be found
        // among them.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        TelephoneActivity tel = telephone("010-4000-0018").get();
        String before = coins(tel);
        click(tel, R.id.phone_up);
        assertEquals(R.drawable.alphabet_i, shown(tel, R.id.display_1));
        click(tel, R.id.tel_coin_btn);
        // Inserting the coin lowers the count by one, for example 7 to 6.
        assertEquals(String.valueOf(Integer.parseInt(before) - 1), coins(tel));

        String number = "010-4000-9918";
        key(tel, number.replace("-", ""));
        assertDisplay(tel, number);
        idle();
        // the device speaks English: the English announcement
        assertTrue(players.stream().anyMatch(p -> p.getSourceResId() == R.raw.wrong_number1_eng && p.isReallyPlaying()));
        // The wrong number gives the coin back, so the count returns to its value before the coin
        // went in.
        assertEquals(before, coins(tel));
    }

    @Test
    public void voicePageSendsTheRecordingToTheNumber() throws Exception {
        TelephoneActivity tel = voice("010-4000-0019", "010-4000-1019");
        // Waits until recording has begun; only then is the file written, so it lies in place when
        // the star key stops and sends.
        awaitRecording();
        // Robolectric's recorder writes no file: put the microphone's recording where the app reads it
        byte[] recording = "a recorded voice".getBytes(StandardCharsets.UTF_8);
        Files.write(storage("recoder.mp3").toPath(), recording);
        click(tel, R.id.tel_star);
        idle();

        String message = post("pager_intro_getMessage", "beepNumber=010-4000-1019");
        // NO_WRAP matches a Base64 string without line breaks, as the app must have sent it.
        assertTrue(message, message.endsWith(OHM + "voice" + OHM + "no" + OHM + Base64.encodeToString(recording, Base64.NO_WRAP)));
    }

    @Test
    public void starDuringTheAnnouncementEndsTheCallAndRecordsNothing() throws Exception {
        TelephoneActivity tel = voice("010-4000-0021", "010-4000-1021");
        // The star key comes before awaitRecording(), so it lands while the announcement is still
        // playing.
        click(tel, R.id.tel_star);
        awaitRecording();
        assertEquals(null, ReflectionHelpers.getField(tel, "recorder"));
        // A reply of "0" means the server holds no message for the number.
        assertEquals("0", post("pager_intro_getMessage", "beepNumber=010-4000-1021"));
    }

    /** No answer from the server: the phone keeps its saved coins, and checks and sends fail without closing it. */
    @Test
    public void unreachableServerLeavesThePhoneWorking() throws Exception {
        register("010-4000-1022");
        prefs().edit().putInt("coinCheck", 5).apply();
        // The phone starts while the server cannot be reached, so the coins come from coinCheck:
        // 5, or 30 on a free day.
        TelephoneActivity tel = unreachableStart("010-4000-0022");
        assertEquals(freeDay() ? "30" : "5", coins(tel));
        String before = coins(tel);
        unreachable(() -> call(tel, "010-4000-1022"));
        idle();
        // A call attempted while unreachable must not use up a coin.
        assertEquals(before, coins(tel));

        // The server is reachable again, so this call connects; the number page of 77 and the
        // voice page then each fail at the send.
        call(tel, "010-4000-1022");
        idle();
        click(tel, R.id.tel_1);
        key(tel, "77");
        unreachable(() -> click(tel, R.id.tel_sharp));
        call(tel, "010-4000-1022");
        idle();
        click(tel, R.id.tel_2);
        awaitRecording();
        Files.write(storage("recoder.mp3").toPath(), "a voice".getBytes(StandardCharsets.UTF_8));
        unreachable(() -> click(tel, R.id.tel_star));
        idle();
        assertFalse(tel.isFinishing());
        assertEquals("0", post("pager_intro_getMessage", "beepNumber=010-4000-1022"));
    }

    private static TelephoneActivity unreachableStart(String ownNumber) throws Exception {
        // A one-element array lets the lambda hand back the activity, because it cannot assign to
        // a local variable.
        TelephoneActivity[] tel = new TelephoneActivity[1];
        unreachable(() -> tel[0] = telephone(ownNumber).get());
        return tel[0];
    }

    @Test
    public void dialingOwnNumberPlaysTheLastVoiceMessage() throws Exception {
        register("010-4000-0020");
        byte[] voice = "the last voice".getBytes(StandardCharsets.UTF_8);
        // The last voice is stored Base64 (DEFAULT) in preferences; dialing the own number must
        // decode it into recoder1.mp3 and play that file.
        prefs().edit().putString("getVoice", Base64.encodeToString(voice, Base64.DEFAULT)).apply();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        TelephoneActivity tel = telephone("010-4000-0020").get();
        call(tel, "010-4000-0020");
        idle();

        File mail = storage("recoder1.mp3");
        assertArrayEquals(voice, Files.readAllBytes(mail.toPath()));
        DataSource source = DataSource.toDataSource(mail.getPath());
        assertTrue(players.stream().anyMatch(p -> source.equals(p.getDataSource()) && p.isReallyPlaying()));
    }

    /** The server issue's acceptance: register a number, page it from the telephone, read it on the pager. */
    @Test
    public void registeredNumberIsPagedAndTheMessageShowsOnThePager() throws Exception {
        MainRegistration registration = Robolectric.buildActivity(MainRegistration.class).setup().get();
        click(registration, R.id.registration_up1);
        // The button sequence must leave 010-4000-0002 selected; the duplicate check has to finish
        // (idle) before OK saves it.
        for (int i = 0; i < 4; i++) click(registration, R.id.registration_up3);
        for (int i = 0; i < 8; i++) click(registration, R.id.registration_down10);
        click(registration, R.id.registration_duplicate);
        idle();
        click(registration, R.id.registration_OK);
        idle();
        assertEquals("010-4000-0002", prefs().getString("beepNumber", null));

        List<String> asked = new ArrayList<>();
        ProxySelector proxies = ProxySelector.getDefault();
        // HTTP connections ask the default ProxySelector for each URI, so this wrapper records
        // every request path and then delegates to the original.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                asked.add(uri.getPath());
                return proxies.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                proxies.connectFailed(uri, address, e);
            }
        });
        try {
            // the sender's phone: the same app with another number
            page(telephone("010-4000-0001").get(), "010-4000-0002", "8282");
        } finally {
            // Restored in finally, so a failing page does not leave the wrapper in place for later
            // tests.
            ProxySelector.setDefault(proxies);
        }
        assertTrue(asked.toString(), asked.contains("/pager/beeper_send.php"));

        // Preferences are switched to the receiver's number, so the same app now acts as the pager
        // of 010-4000-0002.
        prefs().edit().putString("beepNumber", "010-4000-0002").apply();
        MainActivity pager = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(pager, R.id.btn_0);
        click(pager, R.id.btn_2);
        click(pager, R.id.btn_3);
        // After keys 0, 2 and 3, the paged digits 8282 must show in places number_4 to number_7.
        int[] places = {R.id.number_4, R.id.number_5, R.id.number_6, R.id.number_7};
        for (int i = 0; i < places.length; i++) {
            assertEquals(glyph("8282".charAt(i)), shown(pager, places[i]));
        }
    }

    @Test
    public void withoutCoinsTheReceiverGivesTheToastAndNothingDials() throws Exception {
        post("pager_coin_save", "beepNumber=010-4000-0030" + OHM + "0");
        prefs().edit().putInt("coinCheck", 0).apply();
        register("010-4000-1030");
        TelephoneActivity tel = telephone("010-4000-0030").get();
        // Each page costs a coin, so on a free day this loop sends 30 pages before the count
        // reaches 0.
        while (!coins(tel).equals("0")) { // a free day's 30 coins are spent first
            page(tel, "010-4000-1030", "1");
        }
        click(tel, R.id.phone_up);
        assertEquals(tel.getString(R.string.tel1), ShadowToast.getTextOfLatestToast());
        // Places 4 and 12 are saved before the coin and keys, to show that neither changes the
        // display.
        int[] display = {shown(tel, R.id.display_4), shown(tel, R.id.display_12)};
        click(tel, R.id.tel_coin_btn);
        key(tel, "010");
        assertEquals("0", coins(tel));
        assertArrayEquals(display, new int[] {shown(tel, R.id.display_4), shown(tel, R.id.display_12)});
    }

    /** A coin in the slot keeps the manual, notebook and settings shut and comes back when the phone is left. */
    @Test
    public void insertedCoinBlocksTheMenusAndReturnsOnLeaving() throws Exception {
        ActivityController<TelephoneActivity> controller = telephone("010-4000-0031");
        TelephoneActivity tel = controller.get();
        String before = coins(tel);
        // The partial number "010-40" leaves the call unfinished, with the coin still in the slot.
        call(tel, "010-40");
        click(tel, R.id.tel_manual);
        click(tel, R.id.tel_note);
        click(tel, R.id.tel_setting_btn);
        assertEquals(null, shadowOf(tel).getNextStartedActivity());
        controller.pause();
        // Pausing the activity must write back the coin count from before the coin went in.
        assertEquals(Integer.parseInt(before), prefs().getInt("coinCheck", -1));
    }
}
