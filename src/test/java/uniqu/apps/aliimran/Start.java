/*
 * Starts the app as the device would and reports what it drew, rather than asserting anything. It
 * prints the shown text of every list row and saves a PNG of the whole window, using native
 * graphics and a fixed 360 by 640 dp xhdpi screen.
 */
package uniqu.apps.aliimran;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, doing only the device's part: the androidx.startup
 * provider, then MainApplication and MainActivity. Prints the list's rows and writes a screenshot
 * of the window to target/screen.png. Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        // The startup provider runs first, as on a device, so whatever it initializes is ready
        // before the activity is built.
        Robolectric.setupContentProvider(InitializationProvider.class, "uniqu.apps.aliimran.androidx-startup");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView lv = activity.findViewById(R.id.lv);
        // Views come straight from the adapter with no view to reuse, so every row is printed,
        // including rows that are off screen.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            StringBuilder line = new StringBuilder("row " + i + ":");
            for (int id : new int[] {R.id.tvNumber, R.id.tvArab, R.id.tvTranscript, R.id.tvTranslate}) {
                TextView tv = row.findViewById(id);
                // Hidden parts are left out, so each line matches what the row shows.
                if (tv.getVisibility() == View.VISIBLE) {
                    line.append(" | ").append(tv.getText());
                }
            }
            System.out.println(line);
        }
        View root = activity.getWindow().getDecorView();
        // The qualifiers give 360 by 640 dp at xhdpi's density of 2, which is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if target does
        // not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png " + root.getWidth() + "x" + root.getHeight());
    }
}
