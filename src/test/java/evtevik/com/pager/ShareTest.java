/*
 * Tests the two share screens, MainShare and TelShare. Each shows a grid of icons for the share
 * apps found on the device, plus a message tile, and sends the user's beepNumber through the
 * chosen app. install() takes the package name from the app's own string resource of the same
 * name, so the tests follow whatever package the app looks for. grid() turns the visible rows into
 * one string of icon tags and checks that each icon shows the ic_ drawable of its tag. That lets a
 * test compare which icons appear, their order and the row breaks in one assertion.
 */
package evtevik.com.pager;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends PagerTestBase {

    /**
     * String resource names, in the order gridFillsRowsOfFour installs them; that test uses all
     * twelve, three full rows of four.
     */
    private static final String[] APPS = {"whatsapp", "twitter", "gmail", "facebook", "kakaotalk", "kakaostory",
            "pinterest", "naverband", "instagram", "line", "telegram", "snapchat"};

    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager pm = shadowOf(app.getPackageManager());

    private void install(String name) {
        PackageInfo info = new PackageInfo();
        // Looks up the string resource with this name and uses its value as the installed package
        // name.
        info.packageName = app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
        pm.installPackage(info);
    }

    private void register(String number) {
        prefs().edit().putString("beepNumber", number).commit();
    }

    /** Tags and icons of the grid's icons, row by row ("|" between rows), visible rows only. */
    private String grid(Activity activity, int... rows) {
        // Each visible row adds '|' then each tag followed by a space; hidden rows add nothing.
        // Two apps and the message tile in one row give "|kakaotalk pinterest message1 ".
        StringBuilder s = new StringBuilder();
        for (int row : rows) {
            LinearLayout layout = activity.findViewById(row);
            if (layout.getVisibility() != View.VISIBLE) continue;
            s.append('|');
            for (int i = 0; i < layout.getChildCount(); i++) {
                ImageView icon = (ImageView) layout.getChildAt(i);
                assertEquals(app.getResources().getIdentifier("ic_" + icon.getTag(), "drawable", app.getPackageName()),
                        shadowOf(icon.getDrawable()).getCreatedFromResId());
                s.append(icon.getTag()).append(' ');
            }
        }
        return s.toString();
    }

    private String mainGrid(Activity activity) {
        return grid(activity, R.id.main_share_layout4_1, R.id.main_share_layout4_2,
                R.id.main_share_layout4_3, R.id.main_share_layout4_4);
    }

    private View icon(Activity activity, String tag) {
        return activity.getWindow().getDecorView().findViewWithTag(tag);
    }

    @Test
    public void mainShareShowsInstalledAppsAndSendsTheNumberToKakaoTalk() {
        register("010-5000-0001");
        install("kakaotalk");
        install("pinterest");
        MainShare share = Robolectric.buildActivity(MainShare.class).setup().get();
        // idle runs the lookup's onPostExecute, which fills the grid; the CustomDialog shown
        // meanwhile must be dismissed by then.
        idle();

        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof CustomDialog);
        assertFalse(progress.isShowing());
        // Only the installed apps appear, in this order, with the message tile after them.
        assertEquals("|kakaotalk pinterest message1 ", mainGrid(share));

        icon(share, "kakaotalk").performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.kakao.talk", sent.getPackage());
        // The text must contain mainShare2 followed directly by the registered number.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(share.getString(R.string.mainShare2) + "010-5000-0001"));
        assertTrue(share.isFinishing());
    }

    @Test
    public void telShareHandsTextAndImageToWhatsApp() {
        register("010-5000-0002");
        ComponentName picker = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        pm.addActivityIfNotPresent(picker);
        pm.addIntentFilterForActivity(picker, IntentFilter.create(Intent.ACTION_SEND, "image/*"));
        // The Uri expected in EXTRA_STREAM, image 1 of the external media store.
        Uri image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        TelShare share = Robolectric.buildActivity(TelShare.class).setup().get();
        idle();

        assertEquals("|whatsapp message1 ", grid(share, R.id.tel_share_layout4_1, R.id.tel_share_layout4_2,
                R.id.tel_share_layout4_3, R.id.tel_share_layout4_4));
        icon(share, "whatsapp").performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(share.getString(R.string.mainShare2) + "010-5000-0002"));
        assertEquals(image, sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** No default SMS app: the message tile starts nothing and the screens stay; Snapchat gets the image as a content Uri. */
    @Test
    public void messageTileWithoutSmsAppStaysAndSnapchatGetsAnImageUri() {
        MainShare main = Robolectric.buildActivity(MainShare.class).setup().get();
        idle();
        icon(main, "message1").performClick();
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        install("snapchat");
        TelShare share = Robolectric.buildActivity(TelShare.class).setup().get();
        idle();
        icon(share, "message1").performClick();
        assertEquals(null, shadowOf(share).getNextStartedActivity());
        icon(share, "snapchat").performClick();
        // Snapchat is reached through a chooser, so its send intent sits in the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent snap = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(snap.getParcelableExtra(Intent.EXTRA_STREAM) instanceof Uri);
    }

    @Test
    public void gridFillsRowsOfFour() {
        // Round n installs 4n apps, and the message tile always follows them. n = 2 gives two full
        // rows and a third row holding only the tile.
        String[] expected = {"|x ", "|x x x x |x ", "|x x x x |x x x x |x ", "|x x x x |x x x x |x x x x |x "};
        for (int n = 0; n < expected.length; n++) {
            // Packages stay installed between rounds, so each round adds the next four: round n
            // has APPS[0] to APPS[4n-1].
            for (int i = Math.max(0, 4 * n - 4); i < 4 * n; i++) install(APPS[i]);
            MainShare share = Robolectric.buildActivity(MainShare.class).setup().get();
            idle();
            // Every tag becomes x, so only the row layout is compared; the label reads, for
            // example, "9 apps" for n = 2.
            assertEquals(1 + 4 * n + " apps", expected[n], mainGrid(share).replaceAll("[a-z0-9]+", "x"));
        }
    }
}
