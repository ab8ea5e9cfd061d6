/*
 * Sets up app-wide services once when the process starts: the Mobile Ads SDK, an AppOpenManager
 * kept in a static field for the life of the process, FileDownloader, and LocaleChanger with the
 * languages listed in R.array.lng_values. onConfigurationChanged passes each configuration change
 * on to LocaleChanger.
 */
package uniqu.apps.aliimran;

import android.app.Application;
import android.content.res.Configuration;

import com.franmontiel.localechanger.LocaleChanger;
import com.google.android.gms.ads.MobileAds;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainApplication extends Application {
    private static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, initializationStatus -> {
        });
        appOpenManager = new AppOpenManager(this);
        FileDownloader.setup(this);

        List<Locale> locales = new ArrayList<>();
        String[] localeValues = getResources().getStringArray(R.array.lng_values);
        // Each array entry goes to the one-argument Locale constructor, so it is taken as a
        // language code, and the list keeps the array's order.
        for (String localeValue : localeValues) {
            locales.add(new Locale(localeValue));
        }
        LocaleChanger.initialize(this, locales);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleChanger.onConfigurationChanged();
    }

}
