/*
 * Checks choosing the app's language in the settings dialog and how that choice survives a new
 * screen and a new process. Host.prefs shows whether the choice was stored, and the toolbar title
 * and verse text show which language the resources use. freshEnglishProcess resets the
 * application's resources to English, to mimic a process restart that lost the setting.
 */
package uniqu.apps.aliimran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.franmontiel.localechanger.LocaleChanger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    private static String title(MainActivity activity) {
        return String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    /** What a new process starts with: the application's resources in the system's English. */
    @SuppressWarnings("deprecation")
    private static Application freshEnglishProcess() {
        Application app = RuntimeEnvironment.getApplication();
        Resources res = app.getResources();
        // The current configuration is copied and given English, then pushed back, so only the
        // locale changes.
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(Locale.ENGLISH);
        res.updateConfiguration(config, res.getDisplayMetrics());
        return app;
    }

    @Test
    public void chosenLanguageRecreatesTheScreenInItAndHoldsAfterARestart() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Host.settings(controller.get()).findViewById(R.id.bChangeLanguage).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView languages = dialog.findViewById(R.id.listView);
        // The list starts on the first language, with Russian second.
        assertEquals(0, languages.getCheckedItemPosition());
        assertEquals("Русский", ((TextView) languages.getAdapter().getView(1, null, languages)).getText().toString());
        languages.performItemClick(null, 1, 0);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        // The confirmation is still shown in English, before the screen is recreated in Russian.
        assertEquals("The language is changed", ShadowToast.getTextOfLatestToast());
        assertEquals("ru", Host.prefs().getString("myLocale", null));
        // The test expects the controller to hand back the recreated activity, now in Russian.
        MainActivity recreated = controller.get();
        assertEquals("Аль Имран", title(recreated));
        assertEquals("Алиф. Лям. Мим.", ((TextView) Host.row(recreated, 1).findViewById(R.id.tvTranslate)).getText());

        // A new LocaleChanger setup on an English application must still bring back the stored
        // Russian.
        LocaleChanger.initialize(freshEnglishProcess(), Arrays.asList(Locale.ENGLISH, new Locale("ru")));
        assertEquals("Аль Имран", title(Host.start()));
    }

    @Test
    public void cancelKeepsTheLanguage() {
        MainActivity activity = Host.start();
        Host.settings(activity).findViewById(R.id.bChangeLanguage).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.listView)).performItemClick(null, 1, 0);
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        Host.idle(100);
        assertEquals("Al Imran", title(Host.start()));
        // Cancel must not even write the key, so later starts still use the first-run choice.
        assertFalse(Host.prefs().contains("myLocale"));
    }

    @Test
    @Config(qualifiers = "ru")
    public void firstRunTakesTheSystemLanguageWhenSupported() {
        assertEquals("Аль Имран", title(Host.start()));
    }

    @Test
    @Config(qualifiers = "fr")
    public void firstRunTakesTheFirstLanguageWhenTheSystemsIsNotSupported() {
        // The system's French is not offered, so the test expects the first language, English.
        assertEquals("en", Host.start().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void activityGetsTheChosenLanguageEvenWhenTheApplicationLostIt() {
        // The choice is set first and the application then reset to English. The activity must
        // take its language from the choice, not from the application.
        LocaleChanger.setLocale(new Locale("ru"));
        freshEnglishProcess();
        MainActivity activity = Host.start();
        assertEquals("ru", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Аль Имран", title(activity));
    }
}
