package uniqu.apps.aliimran;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The device's part for the tests: starts the screen, lets time pass and finds what a user taps. */
class Host {
    static final String AUDIO = "http://tanzil.net/res/audio/";

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the settings dialog from the menu, as a user does. */
    static Dialog settings(MainActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        return ShadowDialog.getLatestDialog();
    }

    /** The list's row at a position, as drawn after the list has redrawn. */
    static View row(MainActivity activity, int position) {
        idle(100);
        ListView lv = activity.findViewById(R.id.lv);
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    /** Tells the host's media player that this source holds audio of the given length. */
    static void audio(String uri, int millis) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(uri)),
                new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    /** A finger put down and lifted at a point given as fractions of the view's inner width and height. */
    static void touch(View view, float x, float y) {
        x = view.getPaddingLeft() + x * (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight());
        y = view.getPaddingTop() + y * (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom());
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
        }
    }

    static void tap(MainActivity activity, int position) {
        ListView lv = activity.findViewById(R.id.lv);
        lv.performItemClick(null, position, 0);
    }
}
