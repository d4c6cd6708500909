package evtevik.com.pager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (start.sh, not a test): Intro opens under Robolectric as the device, opens the pager
 * screen, and a PNG of that screen is written to target/pager-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagerStart extends PagerTestBase {

    @Test
    public void start() throws Exception {
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        Intent pager = shadowOf(intro).getNextStartedActivityForResult().intent;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, pager).setup().get();
        shadowOf(main.getMainLooper()).idle();

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/pager-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
