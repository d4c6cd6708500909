package evtevik.com.pager;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PagerScreenTest extends PagerTestBase {

    private int glyph(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private int glyphOf(String character) {
        return org.robolectric.RuntimeEnvironment.getApplication().getResources()
                .getIdentifier("alphabet_" + character, "drawable", "evtevik.com.pager");
    }

    @Test
    public void clockShowsEachDigitInItsPlace() {
        String now = new SimpleDateFormat("MMddHHmm").format(new Date());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] places = {R.id.number_0, R.id.number_1, R.id.number_3, R.id.number_4, R.id.number_6, R.id.number_7, R.id.number_9, R.id.number_10};
        for (int i = 0; i < places.length; i++) {
            assertEquals("place " + i, glyphOf(now.substring(i, i + 1)), glyph(main, places[i]));
        }
        assertEquals(R.drawable.alphabet_zzz, glyph(main, R.id.number_2));
        assertEquals(R.drawable.alphabet_zzzz, glyph(main, R.id.number_8));
    }

    @Test
    public void yesInTheExitDialogClosesPagerAndIntro() {
        ActivityController<Intro> intro = Robolectric.buildActivity(Intro.class).setup();
        ShadowActivity.IntentForResult forResult = shadowOf(intro.get()).getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), forResult.intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, forResult.intent).setup().get();

        main.findViewById(R.id.back_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(main.isFinishing());

        ShadowActivity shadowMain = shadowOf(main);
        shadowOf(intro.get()).receiveResult(forResult.intent, shadowMain.getResultCode(), shadowMain.getResultIntent());
        assertTrue(intro.get().isFinishing());
    }
}
