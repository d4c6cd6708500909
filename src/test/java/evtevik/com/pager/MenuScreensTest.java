/*
 * Robolectric tests for the screens reached from the pager menu: settings, the code table
 * (MainSecret), the manual and the two-page SecretAdapter. A test opens its screens, clicks a view
 * and then checks which activity or action was started, whether the screen is finishing, or which
 * toast appeared. Registration is simulated by committing checkRegistration 1 to prefs() before a
 * screen is opened. Being offline is simulated by clearing the shadow ConnectivityManager's active
 * network. The helpers turn a click into a plain string or null, so assertions compare class names
 * and actions directly.
 */
package evtevik.com.pager;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuScreensTest extends PagerTestBase {

    /**
     * The application whose shadow is used to grant or deny permissions and to reach the
     * ConnectivityManager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void register() {
        // commit() writes synchronously, so the flag is already stored when the next screen is
        // built.
        prefs().edit().putInt("checkRegistration", 1).commit();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // setup() drives the screen through create, start and resume and makes it visible, so
        // click listeners set in onCreate are live.
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static String click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // An explicit intent yields its short class name, such as ".MainManual". An intent without
        // a component, such as a permission request, yields its action. When nothing was started,
        // the result is null. getNextStartedActivity also removes the intent from the queue, so
        // one click's intent never leaks into the next check.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getShortClassName();
    }

    private static void assertRefused(Activity screen, int id, int message, String permissionRequest) {
        // The toast count is taken before the click so exactly one new toast must appear. The
        // second getNextStartedActivity confirms nothing else was queued behind the expected
        // request.
        int shown = ShadowToast.shownToastCount();
        assertEquals(permissionRequest, click(screen, id));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(screen.getString(message), ShadowToast.getTextOfLatestToast());
    }

    private static String text(ViewGroup row, int cell) {
        return ((TextView) row.getChildAt(cell)).getText().toString();
    }

    @Test
    public void settingsOpenEachScreenAndBackCloses() {
        register();
        MainSettingActivity settings = open(MainSettingActivity.class);
        assertEquals(".MainManual", click(settings, R.id.main_manual));
        assertEquals(".MainRegistration", click(settings, R.id.main_registration));
        assertEquals(".MainPassword", click(settings, R.id.main_password));
        assertEquals(".MainShare", click(settings, R.id.main_share));
        // Back starts nothing and only finishes the settings screen.
        assertNull(click(settings, R.id.main_back_btn));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void codeTableShowsStripedPairsAndLeadsOn() {
        register();
        MainSecret table = open(MainSecret.class);
        LinearLayout rows = table.findViewById(R.id.main_data_layout);
        assertEquals(119, rows.getChildCount());
        // Only the first two rows are checked for striping: row 0 has light gray behind both cells
        // and row 1 has no background.
        ViewGroup first = (ViewGroup) rows.getChildAt(0), second = (ViewGroup) rows.getChildAt(1);
        assertEquals("0", text(first, 0));
        assertEquals("0000", text(second, 0));
        assertEquals("9999", text((ViewGroup) rows.getChildAt(118), 0));
        for (int cell = 0; cell < 2; cell++) {
            assertEquals(Color.LTGRAY, ((ColorDrawable) first.getChildAt(cell).getBackground()).getColor());
            assertNull(second.getChildAt(cell).getBackground());
        }
        assertEquals(".TelephoneActivity", click(table, R.id.main_secret_telephone));
        assertEquals(".MainSettingActivity", click(table, R.id.main_secret_setting));
        // Back is checked on a new instance, so its isFinishing reflects that click alone.
        MainSecret again = open(MainSecret.class);
        assertNull(click(again, R.id.main_secret_back));
        assertTrue(again.isFinishing());
    }

    @Test
    public void manualSectionsToggleWithTheirArrowsAndButtonsLeadOn() {
        register();
        MainManual manual = open(MainManual.class);
        assertSectionsToggle(manual, "main_manual", 10);
        assertEquals(".MainPassword", click(manual, R.id.manual_fake_password));
        assertEquals(".MainRegistration", click(manual, R.id.manual_fake_registration));
        assertEquals(".MainShare", click(manual, R.id.manual_fake_share));
        MainManual again = open(MainManual.class);
        assertNull(click(again, R.id.manual_fake_setting));
        assertTrue(again.isFinishing());
    }

    /** Password and share need a registration; offline, every network button of settings and manual refuses. */
    @Test
    public void settingsAndManualGateOnRegistrationThenNetwork() {
        MainSettingActivity settings = open(MainSettingActivity.class);
        MainManual manual = open(MainManual.class);
        assertRefused(settings, R.id.main_password, R.string.mainManual1);
        assertRefused(settings, R.id.main_share, R.string.mainManual1);
        assertRefused(manual, R.id.manual_fake_password, R.string.mainManual1);
        assertRefused(manual, R.id.manual_fake_share, R.string.mainManual1);
        // From here on, the three buttons on both open screens show checkInternet even though no
        // registration was written. This means the network check runs before the registration
        // check.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        for (int button : new int[] {R.id.main_registration, R.id.main_password, R.id.main_share}) {
            assertRefused(settings, button, R.string.checkInternet);
        }
        for (int button : new int[] {R.id.manual_fake_registration, R.id.manual_fake_password, R.id.manual_fake_share}) {
            assertRefused(manual, button, R.string.checkInternet);
        }
    }

    /** The telephone asks for the microphone with storage, storage alone once the microphone is granted, and still refuses unregistered, then offline. */
    @Test
    public void codeTableTelephoneAsksPermissionsAndGates() {
        // With RECORD_AUDIO denied, the click yields the permission request's action and still
        // shows the unregistered toast.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        MainSecret table = open(MainSecret.class);
        assertRefused(table, R.id.main_secret_telephone, R.string.mainManual1, PackageManager.ACTION_REQUEST_PERMISSIONS);
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(table).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Second pass: microphone granted, storage denied and offline. The request now carries
        // storage alone, and the toast is the network one.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        table = open(MainSecret.class);
        assertRefused(table, R.id.main_secret_telephone, R.string.checkInternet, PackageManager.ACTION_REQUEST_PERMISSIONS);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(table).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void secretAdapterInflatesBothPages() {
        FragmentActivity host = open(FragmentActivity.class);
        ViewPager pager = new ViewPager(host);
        // A FragmentManager can attach pages only to a container with an id; generateViewId gives
        // one that does not clash with existing ids.
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        pager.setAdapter(new SecretAdapter(host.getSupportFragmentManager(), 2));
        idle();
        List<Fragment> pages = host.getSupportFragmentManager().getFragments();
        // With two pages and the ViewPager's default offscreen limit of one, both fragments exist
        // at once. The first TextView of each reads "Page 1" and "Page 2".
        assertEquals(2, pages.size());
        assertTrue(pages.get(0) instanceof SecretPage0);
        assertTrue(pages.get(1) instanceof SecretPage1);
        assertEquals("Page 1", text((ViewGroup) pages.get(0).getView(), 0));
        assertEquals("Page 2", text((ViewGroup) pages.get(1).getView(), 0));
    }
}
