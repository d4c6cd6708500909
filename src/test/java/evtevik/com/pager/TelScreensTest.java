/*
 * Tests what the telephone screen opens: recall, the folding manual, the address notebook and the
 * settings with its rewarded-video coin. It reuses TelephoneTest's static helpers to open the
 * phone for a number, dial, press keys and check the display. next() reads the class of the
 * activity the last click started. Each screen under test is built from the intent that started
 * it, since Robolectric only records starts.
 */
package evtevik.com.pager;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static evtevik.com.pager.TelephoneTest.assertDisplay;
import static evtevik.com.pager.TelephoneTest.call;
import static evtevik.com.pager.TelephoneTest.click;
import static evtevik.com.pager.TelephoneTest.key;
import static evtevik.com.pager.TelephoneTest.telephone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TelScreensTest extends PagerTestBase {

    private static String next(android.app.Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next start
        // once.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void recallRestartsDialling() {
        TelephoneActivity tel = telephone("010-4000-0021").get();
        // A partial number is dialled first, so recall has something to clear; the eleven keys
        // after it must form a whole new number on the display.
        call(tel, "010-4");
        click(tel, R.id.tel_recall);
        key(tel, "01040009921");
        assertDisplay(tel, "010-4000-9921");
    }

    @Test
    public void telephoneOpensTheFoldingManualTheNotebookAndTheSettings() {
        TelephoneActivity tel = telephone("010-4000-0022").get();
        click(tel, R.id.tel_manual);
        // The manual's intent is kept here, because next() would consume it and the manual is
        // built from it below.
        Intent manualIntent = shadowOf(tel).getNextStartedActivity();
        assertEquals(TelManual.class.getName(), manualIntent.getComponent().getClassName());
        click(tel, R.id.tel_note);
        assertEquals(TelNote.class.getName(), next(tel));
        click(tel, R.id.tel_setting_btn);
        assertEquals(TelSettingActivity.class.getName(), next(tel));

        TelManual manual = Robolectric.buildActivity(TelManual.class, manualIntent).setup().get();
        // Nine folding sections, tel_manual_title1 to tel_manual_title9, each with its sub and
        // arrow views.
        assertSectionsToggle(manual, "tel_manual", 9);
    }

    private static String listed(TelNote note) {
        LinearLayout list = note.findViewById(R.id.tel_note_add_view);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.append(((TextView) list.getChildAt(i)).getText()).append('|');
        }
        return texts.toString();
    }

    @Test
    public void notebookListsAddressesAndAddsANewOne() {
        // All entries are stored in one string separated by OHM; the notebook shows one text view
        // per entry, in stored order.
        prefs().edit().putString("address", "Mom 010-1111-2222" + OHM + "Office 02-333-4444").apply();
        TelNote note = Robolectric.buildActivity(TelNote.class).setup().get();
        assertEquals("Mom 010-1111-2222|Office 02-333-4444|", listed(note));

        click(note, R.id.tel_note_add);
        Intent addIntent = shadowOf(note).getNextStartedActivity();
        assertEquals(AddAddress.class.getName(), addIntent.getComponent().getClassName());
        AddAddress add = Robolectric.buildActivity(AddAddress.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.add_address_text)).setText("Dad 010-5555-6666");
        click(add, R.id.add_address_save);
        assertTrue(add.isFinishing());

        // A fresh notebook shows the saved entry appended after the two already stored.
        TelNote again = Robolectric.buildActivity(TelNote.class).setup().get();
        assertEquals("Mom 010-1111-2222|Office 02-333-4444|Dad 010-5555-6666|", listed(again));
    }

    /** The stand-in's video is always loaded again, so the telSetting2 (no ad) branch is not reachable. */
    @Test
    public void rewardedVideoAddsACoinOnlyWhenThreeOrFewerAreLeft() throws Exception {
        // coinCheck starts at 3, the highest count a reward still raises.
        prefs().edit().putString("beepNumber", "010-4000-0023").putInt("coinCheck", 3).apply();
        TelSettingActivity settings = Robolectric.buildActivity(TelSettingActivity.class).setup().get();
        click(settings, R.id.tel_setting_coin);
        // idle runs what the click posted to the main looper before the coin count is read.
        idle();
        assertEquals(4, prefs().getInt("coinCheck", -1));
        // The server holds the same count for the number as the prefs.
        assertEquals("4", post("pager_coin_check", "beepNumber=010-4000-0023"));

        // At 4 the second tap gives telSetting1, and the count stays 4.
        click(settings, R.id.tel_setting_coin);
        assertEquals(settings.getString(R.string.telSetting1), ShadowToast.getTextOfLatestToast());
        assertEquals(4, prefs().getInt("coinCheck", -1));

        click(settings, R.id.tel_setting_share);
        assertEquals(TelShare.class.getName(), next(settings));
    }
}
