/*
 * Drives the introduction-recording screen, MainPasswordAdd. Each test reaches it the way a
 * registered user would, from the settings screen through the password screen. It then taps
 * record, stop, playback and save, and checks drawables, media players, toasts and whether the
 * screen finishes. The players list collects every MediaPlayer created once the create listener is
 * set, so a test can find the announcement by its raw resource and the playback as the last player
 * made. Recording starts on a separate thread, so taps on record are followed by awaitRecording
 * before anything about the recorder is checked.
 */
package evtevik.com.pager;

import android.Manifest;
import android.app.Activity;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PasswordTest extends PagerTestBase {

    /**
     * The announcement plays on the app's recording thread, so players can be added off the main
     * thread while a test streams over the list; a copy-on-write list does not throw
     * ConcurrentModificationException in that case.
     */
    private final List<MediaPlayer> players = new CopyOnWriteArrayList<>();

    private MainPasswordAdd openIntroduction() {
        // Stores a registration first, flag 1 and number 010-2000-0001. commit writes it
        // synchronously, so the prefs hold it before any activity is built.
        prefs().edit()
                .putInt("checkRegistration", 1).putString("beepNumber", "010-2000-0001").commit();
        MainSettingActivity settings = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
        settings.findViewById(R.id.main_password).performClick();
        // Each hop is built from the intent the previous screen recorded, since Robolectric only
        // records started activities and never launches them.
        MainPassword password = Robolectric.buildActivity(MainPassword.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        password.findViewById(R.id.main_password_add_btn).performClick();
        // Set just before the add screen is built, so the list holds only players created from
        // here on.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        return Robolectric.buildActivity(MainPasswordAdd.class, shadowOf(password).getNextStartedActivity()).setup().get();
    }

    /** Taps record and waits for the recorder, which starts after the intro announcement. */
    private static void startRecording(MainPasswordAdd add) throws Exception {
        add.findViewById(R.id.main_add_rec).performClick();
        awaitRecording();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void introductionRecordsPlaysBackAndSaves() throws Exception {
        MainPasswordAdd add = openIntroduction();
        ImageView rec = add.findViewById(R.id.main_add_rec);
        startRecording(add);
        // While recording, the record button shows the stop icon; the next tap switches it back to
        // ic_rec.
        assertEquals(R.drawable.ic_rec_stop, shadowOf(rec.getDrawable()).getCreatedFromResId());
        // the device speaks English: the English announcement
        MediaPlayer intro = players.stream().filter(p -> shadowOf(p).getSourceResId() == R.raw.introduce_eng).findFirst().get();
        // Either state passes, since whether the shadow player has already completed the
        // announcement by now depends on timing.
        assertTrue(EnumSet.of(State.STARTED, State.PLAYBACK_COMPLETED).contains(shadowOf(intro).getState()));
        // Robolectric's recorder writes no file: put the microphone's recording where the app reads it
        String recording = Environment.getExternalStorageDirectory() + "/pager/recoder_my.mp3";
        // its Base64 has a '+', which reaches the server only URL-encoded
        Files.write(Paths.get(recording), new byte[] {35, 33, 65, 77, 82, 10, (byte) 0xfb, (byte) 0xef, (byte) 0xbe});

        // The second tap stops the recorder.
        rec.performClick();
        assertEquals(R.drawable.ic_rec, shadowOf(rec.getDrawable()).getCreatedFromResId());
        add.findViewById(R.id.main_add_rec_confirm).performClick();
        // Confirm creates the playback player last, so it is at the end of the list; it must use
        // the file written above and be started.
        MediaPlayer playback = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(recording), shadowOf(playback).getDataSource());
        assertEquals(State.STARTED, shadowOf(playback).getState());

        // Name and nation are the remaining pieces save requires, as the refusal test shows.
        type(add, R.id.main_add_name, "Menus");
        type(add, R.id.main_add_nation, "KR");
        add.findViewById(R.id.main_add_save).performClick();
        // idle runs the save task's onPostExecute, which shows mainAdd13 and finishes the screen.
        idle();
        assertEquals(add.getString(R.string.mainAdd13), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
    }

    @Test
    public void stopDuringTheAnnouncementRecordsNothing() throws Exception {
        MainPasswordAdd add = openIntroduction();
        add.findViewById(R.id.main_add_rec).performClick();
        // The stop tap comes before awaitRecording, so the announcement is still under way; the
        // recording thread then ends without creating a recorder.
        add.findViewById(R.id.main_add_rec).performClick();
        awaitRecording();
        // Reads the private field named recorder by reflection; renaming that field breaks this
        // test.
        assertNull(ReflectionHelpers.getField(add, "recorder"));
    }

    @Test
    public void firstStartAsksForMicrophoneAndStorageTogether() {
        // Withdraws two of the permissions setUpDevice granted, so the screen has to ask. The
        // assertion expects both in a single request, in this order.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainPasswordAdd add = openIntroduction();
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(add).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void saveRefusesEachMissingPieceAndRecordingBlocksLeaving() throws Exception {
        // Each refusal shows which condition the screen checks first: with no network,
        // checkInternet wins even though the name is empty; then name, nation and recording follow
        // in turn.
        MainPasswordAdd add = openIntroduction();
        ConnectivityManager connectivity = add.getSystemService(ConnectivityManager.class);
        // The active network is kept so it can be restored once the offline case is checked.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertRefused(add, R.id.main_add_save, R.string.checkInternet);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        assertRefused(add, R.id.main_add_save, R.string.mainAdd8);
        type(add, R.id.main_add_name, "Menus");
        assertRefused(add, R.id.main_add_save, R.string.mainAdd9);
        type(add, R.id.main_add_nation, "KR");
        assertRefused(add, R.id.main_add_save, R.string.mainAdd11);
        // Playing back with no recording is refused with the same message as saving without one.
        assertRefused(add, R.id.main_add_rec_confirm, R.string.mainAdd11);

        // Once recording runs, save gives mainAdd12 instead. Every way off the screen, back
        // included, shows mainAdd15, and the screen must not finish.
        startRecording(add);
        assertRefused(add, R.id.main_add_save, R.string.mainAdd12);
        for (int button : new int[] {R.id.main_add_setting, R.id.main_add_manual, R.id.main_add_registration,
                R.id.main_add_password, R.id.main_add_share, R.id.main_add_back}) {
            assertRefused(add, button, R.string.mainAdd15);
        }
        assertFalse(add.isFinishing());
    }
}
