/*
 * Tests the number-registration screen, where an 11-digit number is dialled place by place with up
 * and down buttons that show LCD glyph images. The helpers find views by ids built from names:
 * registration0 to registration10, and registration_up and registration_down with a place number.
 * They read which glyph each place shows. The duplicate button asks the server whether the dialled
 * number is free. OK is enabled only after a free result, and saves the number on the server under
 * the stored androidID and in prefs as checkRegistration 1 and beepNumber. Server calls finish
 * only after idle() runs the main looper.
 */
package evtevik.com.pager;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationTest extends PagerTestBase {

    /**
     * The ids for places are generated from names, so they are looked up by name, not through
     * R.id.
     */
    private static View view(MainRegistration activity, String name) {
        return activity.findViewById(id(name));
    }

    private static int glyphAt(MainRegistration activity, int place) {
        // Returns the drawable resource id that place currently shows, for comparing against
        // glyph().
        return shown(activity, view(activity, "registration" + place).getId());
    }

    /** Dials the number's digits with the up buttons (from the all-zero start). */
    private static void dial(MainRegistration activity, String number) {
        // Each place starts at 0, so n up-taps show digit n. For example, 010-3000-0001 becomes
        // 01030000001: place 1 gets one tap, place 3 three taps, place 10 one tap, the rest none.
        String digits = number.replace("-", "");
        // Reads exactly 11 digits; a shorter number throws from charAt.
        for (int place = 0; place < 11; place++) {
            for (int i = 0; i < digits.charAt(place) - '0'; i++) {
                view(activity, "registration_up" + place).performClick();
            }
        }
    }

    private static TextView result(MainRegistration activity) {
        return (TextView) activity.findViewById(R.id.registration_result);
    }

    private static MainRegistration open() {
        return Robolectric.buildActivity(MainRegistration.class).setup().get();
    }

    @Test
    public void checkedFreeNumberIsSavedOnServerAndInPrefs() throws IOException {
        // A device id and a token for it are set up first. When OK saves the number, the server
        // can then link it to that token, and beeper_send answering "1" later shows the link.
        prefs().edit().putString("androidID", "registration-device").apply();
        post("save_token", "sendToken=registration-device" + OHM + "registration-token");
        MainRegistration activity = open();
        dial(activity, "010-3000-0001");

        activity.findViewById(R.id.registration_duplicate).performClick();
        idle();
        assertEquals(activity.getString(R.string.mainResistration3), result(activity).getText().toString());
        assertEquals(Color.MAGENTA, result(activity).getCurrentTextColor());
        assertTrue(activity.findViewById(R.id.registration_OK).isEnabled());

        activity.findViewById(R.id.registration_OK).performClick();
        idle();
        assertEquals(1, prefs().getInt("checkRegistration", 0));
        assertEquals("010-3000-0001", prefs().getString("beepNumber", null));
        // pager_check_number answers with the number once it is saved, and "0" for one that is
        // not, as the refusal test relies on.
        assertEquals("010-3000-0001", post("pager_check_number", "sendPagerNumber=010-3000-0001"));
        assertEquals("saved with the device's id", "1", post("beeper_send", "sendBeepNumber=010-3000-0001"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyPlaceWrapsAroundBothWays() {
        MainRegistration activity = open();
        for (int place = 0; place < 11; place++) {
            // Down from the starting 0 wraps to 9, and up from 9 wraps back to 0, at each of the
            // 11 places.
            view(activity, "registration_down" + place).performClick();
            assertEquals("down from 0 at place " + place, glyph('9'), glyphAt(activity, place));
            view(activity, "registration_up" + place).performClick();
            assertEquals("up from 9 at place " + place, glyph('0'), glyphAt(activity, place));
        }
    }

    @Test
    public void takenNumberIsRedAndCannotBeSaved() throws IOException {
        // Another device takes this number on the server first, so the check must report it as
        // taken.
        assertEquals("1", post("pager_save_number", "savePagerNumber=another-device" + OHM + "010-3000-0002"));
        MainRegistration activity = open();
        dial(activity, "010-3000-0002");

        activity.findViewById(R.id.registration_duplicate).performClick();
        idle();
        assertEquals(activity.getString(R.string.mainResistration4), result(activity).getText().toString());
        assertEquals(Color.RED, result(activity).getCurrentTextColor());
        assertFalse(activity.findViewById(R.id.registration_OK).isEnabled());

        // Pressing OK anyway must leave checkRegistration at 0 and the screen open.
        activity.findViewById(R.id.registration_OK).performClick();
        idle();
        assertEquals(0, prefs().getInt("checkRegistration", 0));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void saveIsRefusedBeforeACheckAndAfterADigitChanges() throws IOException {
        MainRegistration activity = open();
        dial(activity, "010-3000-0003");
        // OK before any check saves nothing.
        activity.findViewById(R.id.registration_OK).performClick();
        idle();
        assertEquals(0, prefs().getInt("checkRegistration", 0));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.registration_duplicate).performClick();
        idle();
        // Changing the last digit after a check turns 0003 into 0004. The result switches to
        // mainResistration6 and OK is disabled again, so a checked number can't carry another one
        // through. The server afterwards has no entry for 0003.
        view(activity, "registration_up10").performClick();
        assertEquals(activity.getString(R.string.mainResistration6), result(activity).getText().toString());
        assertFalse(activity.findViewById(R.id.registration_OK).isEnabled());
        activity.findViewById(R.id.registration_OK).performClick();
        idle();
        assertEquals("0", post("pager_check_number", "sendPagerNumber=010-3000-0003"));
        assertEquals(0, prefs().getInt("checkRegistration", 0));
    }

    @Test
    public void registeredUserSeesTheNumberLocked() {
        // For a registered user, the stored number fills the places digit by digit: 019-3478-5621
        // gives 0,1,9,3,4,7,8,5,6,2,1.
        prefs().edit().putInt("checkRegistration", 1).putString("beepNumber", "019-3478-5621").apply();
        MainRegistration activity = open();
        String digits = "01934785621";
        for (int place = 0; place < 11; place++) {
            assertEquals("place " + place, glyph(digits.charAt(place)), glyphAt(activity, place));
        }
        // The up button no longer changes anything: place 0 keeps its 0, and the button rows are
        // hidden.
        view(activity, "registration_up0").performClick();
        assertEquals(glyph('0'), glyphAt(activity, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.registration_up_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.registration_hide_layout).getVisibility());
        assertEquals(activity.getString(R.string.mainResistration5),
                ((TextView) activity.findViewById(R.id.registration_title)).getText().toString());
    }

    @Test
    public void offlineCheckAndSaveShowCheckInternet() {
        MainRegistration activity = open();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, no idle is needed: the result line shows checkInternet in red,
        // and OK shows it as a toast, both during the click.
        shadowOf(cm).setActiveNetworkInfo(null);

        activity.findViewById(R.id.registration_duplicate).performClick();
        assertEquals(activity.getString(R.string.checkInternet), result(activity).getText().toString());
        assertEquals(Color.RED, result(activity).getCurrentTextColor());

        activity.findViewById(R.id.registration_OK).performClick();
        assertEquals(activity.getString(R.string.checkInternet), ShadowToast.getTextOfLatestToast());
    }
}
