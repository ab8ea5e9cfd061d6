/*
 * Checks that every foreground start of the app asks for an app-open ad once, counting the
 * requests through the captured log.
 */
package uniqu.apps.aliimran;

import static org.junit.Assert.assertEquals;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Only a failed ad load writes under the manager's tag, so each captured line is one request.
     */
    private static int appOpenAdLoads() {
        return ShadowLog.getLogsForTag("AppOpenManager").size();
    }

    @Test
    public void everyStartOfTheAppAsksForAnAppOpenAd() {
        // The device creates the manifest's startup provider, which attaches ProcessLifecycleOwner.
        Robolectric.setupContentProvider(InitializationProvider.class, "uniqu.apps.aliimran.androidx-startup");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, appOpenAdLoads());
        controller.pause().stop();
        // ProcessLifecycleOwner reports the stop after a short delay; idling past it lets the
        // restart count as a new start.
        Host.idle(1000);
        controller.restart().resume();
        assertEquals(2, appOpenAdLoads());
        controller.pause().stop().destroy();
        Host.idle(1000);
    }
}
