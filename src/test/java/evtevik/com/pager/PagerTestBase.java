package evtevik.com.pager;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device for the app under Robolectric: the pager server replacement (stubs/server) running on
 * the port of the proxy setting, permissions granted, audio playable, AsyncTasks run in place, the
 * manifest's content provider created.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land", shadows = ShadowDeviceAssetManager.class)
public abstract class PagerTestBase {

    @Before
    public void setUpDevice() throws Exception {
        startPagerServer();
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // the device creates the providers of the manifest at the app's start; Robolectric leaves it to the test
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "evtevik.com.pager.firebaseinitprovider");
    }

    static final String OHM = "\u2126";

    /** The app's preferences. */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pagerShare", Context.MODE_PRIVATE);
    }

    /** Posts a body ("key=value") to the server's /pager/PAGE.php, as the other phone or device would; its answer. */
    static String post(String page, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://pager-server.example/pager/" + page + ".php").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
    }

    /** The drawable an ImageView of the activity shows. */
    static int shown(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The LCD glyph of a character; '-' is alphabet_zzz. */
    static int glyph(char c) {
        return c == '-' ? R.drawable.alphabet_zzz : RuntimeEnvironment.getApplication().getResources()
                .getIdentifier("alphabet_" + c, "drawable", "evtevik.com.pager");
    }

    /** The id of the view with this name. */
    static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "evtevik.com.pager");
    }

    /** The tap shows the message as a toast and opens nothing. */
    static void assertRefused(Activity screen, int id, int message) {
        int shown = ShadowToast.shownToastCount();
        screen.findViewById(id).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(screen.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /** A tap on each PREFIX_titleN shows PREFIX_subN with the close arrow on PREFIX_btnN; a second tap folds it again. */
    static void assertSectionsToggle(Activity manual, String prefix, int sections) {
        for (int i = 1; i <= sections; i++) {
            View title = manual.findViewById(id(prefix + "_title" + i));
            View sub = manual.findViewById(id(prefix + "_sub" + i));
            View arrow = manual.findViewById(id(prefix + "_btn" + i));
            title.performClick();
            assertEquals("section " + i, View.VISIBLE, sub.getVisibility());
            assertEquals(R.drawable.ic_close_arrow, shadowOf(arrow.getBackground()).getCreatedFromResId());
            title.performClick();
            assertEquals("section " + i, View.GONE, sub.getVisibility());
            assertEquals(R.drawable.ic_open_arrow, shadowOf(arrow.getBackground()).getCreatedFromResId());
        }
    }

    /** Runs what waits on the main looper: dialog clicks, the AsyncTasks' onPostExecute. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app's VoiceRecord thread has played its announcement and started the recorder. */
    static void awaitRecording() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().endsWith("$VoiceRecord")) {
                thread.join();
            }
        }
    }

    interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps while the server can't be reached (its proxy is a closed port), as on a broken network. */
    static void unreachable(Steps steps) throws Exception {
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        Proxy dead = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closed));
        ProxySelector proxies = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(dead);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            steps.run();
        } finally {
            ProxySelector.setDefault(proxies);
        }
    }

    /** Starts the server once for the JVM (all Robolectric sandboxes), unless one already listens. */
    static synchronized void startPagerServer() throws Exception {
        if (System.getProperty("pager.server.started") != null) {
            return;
        }
        int port = Integer.getInteger("https.proxyPort");
        if (!listening(port)) {
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            Process server = new ProcessBuilder(java, "stubs/server/PagerServer.java", String.valueOf(port))
                    .inheritIO().start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            for (int i = 0; i < 600 && !listening(port); i++) {
                Thread.sleep(100);
            }
        }
        System.setProperty("pager.server.started", "true");
    }

    private static boolean listening(int port) {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
