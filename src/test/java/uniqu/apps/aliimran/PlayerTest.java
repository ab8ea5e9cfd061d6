/*
 * Exercises the audio player panel on the verse list, with Robolectric's media player given a
 * fixed duration for each audio source. Host.audio registers a duration per URL or file path, and
 * Host.idle moves the looper's clock, so positions and the end of a verse follow from those
 * numbers. Assertions read the checked list position, the time labels and the drawable resource
 * behind each button icon.
 */
package uniqu.apps.aliimran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uniqu.apps.aliimran.Host.AUDIO;
import static uniqu.apps.aliimran.Host.audio;
import static uniqu.apps.aliimran.Host.idle;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets a fresh screen.
     */
    private MainActivity activity = Host.start();

    private int checked() {
        return ((ListView) activity.findViewById(R.id.lv)).getCheckedItemPosition();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Compares icons by the drawable resource they were made from, not by image.
     */
    private int icon(int id) {
        return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void tappedVerseStreamsSeeksAndGoesOnWithRepeatAll() {
        audio(AUDIO + "afasy/003002.mp3", 5000);
        audio(AUDIO + "afasy/003003.mp3", 6000);
        Host.tap(activity, 2);
        assertEquals(2, checked());
        assertEquals("00:05", text(R.id.time));
        // Durations are in milliseconds, so the seek bar's maximum is the verse's 5000.
        assertEquals(5000, ((SeekBar) activity.findViewById(R.id.seekbar)).getMax());
        idle(2100);
        assertEquals("00:02", text(R.id.time_current));

        // 0.8 of the bar's width is 4000 of 5000 ms, so half a second later the clock reads 00:04.
        Host.touch(activity.findViewById(R.id.seekbar), 0.8f, 0.5f);
        idle(500);
        assertEquals("00:04", text(R.id.time_current));

        // Another second passes the 5000 ms end. With repeat off by default, play stops, the clock
        // resets and verse 2 stays checked.
        idle(1000);
        assertEquals("00:00", text(R.id.time_current));
        assertEquals(R.drawable.ic_new_play, icon(R.id.pause));
        assertEquals(2, checked());

        // Repeat all: after verse 2's 5000 ms, play moves on to verse 3 and shows its 6000 ms
        // length.
        click(R.id.repeat);
        Host.tap(activity, 2);
        idle(5100);
        assertEquals(3, checked());
        assertEquals("00:06", text(R.id.time));
    }

    @Test
    public void controlsPlayPauseStepAndStopAtBothEnds() {
        for (int verse = 1; verse <= 10; verse++) {
            audio(AUDIO + "afasy/003" + String.format("%03d", verse) + ".mp3", 9000);
        }
        // With no verse chosen, play starts at verse 1.
        click(R.id.pause);
        assertEquals(1, checked());
        assertEquals(R.drawable.ic_new_pause, icon(R.id.pause));
        click(R.id.pause);
        assertEquals(R.drawable.ic_new_play, icon(R.id.pause));
        // While paused, two seconds go by and the clock does not move.
        idle(2000);
        assertEquals("00:00", text(R.id.time_current));
        click(R.id.pause);
        idle(1100);
        assertEquals("00:01", text(R.id.time_current));

        // At verse 1, previous stays put and shows the first-verse message.
        click(R.id.prev);
        assertEquals(1, checked());
        assertEquals(activity.getString(R.string.this_first_ayat), ShadowToast.getTextOfLatestToast());
        click(R.id.next);
        assertEquals(2, checked());
        click(R.id.prev);
        assertEquals(1, checked());

        Host.tap(activity, 10);
        assertEquals(10, checked());
        assertEquals("00:09", text(R.id.time));
        click(R.id.next);
        // At the last verse, 10, next stays put and shows the last-verse message.
        assertEquals(10, checked());
        assertEquals(activity.getString(R.string.this_last_ayat), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repeatCyclesOffAllOneAndOneLoopsTheVerse() {
        audio(AUDIO + "afasy/003001.mp3", 3000);
        // Starting from off, each click moves one step: all, one, then back to off. The choice is
        // stored under sp_repeat_mp3.
        String[] modes = {"all", "one", "off"};
        int[] icons = {R.drawable.ic_repeat_pressed, R.drawable.ic_repeat_one, R.drawable.ic_repeat};
        for (int i = 0; i < 3; i++) {
            click(R.id.repeat);
            assertEquals(modes[i], Host.prefs().getString("sp_repeat_mp3", null));
            assertEquals(icons[i], icon(R.id.repeat));
        }
        // Two clicks from off reach repeat one. The 3000 ms verse, idled for 3500 ms, must still
        // be playing, so it looped.
        click(R.id.repeat);
        click(R.id.repeat);
        click(R.id.pause);
        idle(3500);
        assertEquals(R.drawable.ic_new_pause, icon(R.id.pause));
    }

    @Test
    public void hiddenPanelShowsTheButtonAndIsRemembered() {
        click(R.id.hide);
        assertEquals(View.GONE, activity.findViewById(R.id.relLayout).getVisibility());
        // Hiding the panel must show the floating button in its place.
        assertTrue(activity.findViewById(R.id.fabShowPlayer).isShown());

        MainActivity again = Host.start();
        assertEquals(View.GONE, again.findViewById(R.id.relLayout).getVisibility());
        again.findViewById(R.id.fabShowPlayer).performClick();
        // The wait lets the panel's return finish before its visibility is checked.
        idle(1000);
        assertEquals(View.VISIBLE, again.findViewById(R.id.relLayout).getVisibility());
        assertFalse(again.findViewById(R.id.fabShowPlayer).isShown());
        assertFalse(Host.start().findViewById(R.id.fabShowPlayer).isShown());
    }

    @Test
    public void chosenReciterPlaysItsLocalFileBeforeItsStream() throws Exception {
        Host.settings(activity).findViewById(R.id.bChooseReader).performClick();
        AlertDialog readers = (AlertDialog) ShadowDialog.getLatestDialog();
        // The reciter list starts on position 8, the same default the test uses when reading
        // Chtec.
        assertEquals(8, readers.getListView().getCheckedItemPosition());
        readers.getListView().performItemClick(null, 2, 0);
        assertEquals(2, Host.prefs().getInt("Chtec", 8));

        File local = new File(activity.getFilesDir(), "husary/003001.mp3");
        local.getParentFile().mkdirs();
        local.createNewFile();
        // A local copy registered at 7000 ms and a stream at 5000 ms. Showing 00:07 proves the
        // local file wins.
        audio(local.getPath(), 7000);
        audio(AUDIO + "husary/003001.mp3", 5000);
        audio(AUDIO + "husary/003002.mp3", 4000);
        Host.tap(activity, 1);
        assertEquals("00:07", text(R.id.time));
        // Verse 2 has no local copy, so it streams and shows the 4000 ms stream length.
        Host.tap(activity, 2);
        assertEquals("00:04", text(R.id.time));
    }

    @Test
    public void closingTheScreenStopsAndReleasesThePlayer() {
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // Keeps the shadow of the player the screen creates, to read its state after the screen
        // closes.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = shadow);
        audio(AUDIO + "afasy/003001.mp3", 9000);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.get().findViewById(R.id.pause).performClick();
        idle(1000);
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
        idle(1000);
        // Duration.ZERO here means nothing is left scheduled on the main looper, so the clock
        // updates stopped with the screen.
        assertEquals(Duration.ZERO, shadowOf(android.os.Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
