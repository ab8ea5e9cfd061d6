/*
 * Replacement for the LocaleChanger library, which no registry here serves, written from this
 * app's calls. It keeps the supported locales, persists the chosen one and applies it to the
 * application's resources and, through LocaleChangerAppCompatDelegate, to each activity.
 */
package com.franmontiel.localechanger;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LocaleChanger {
    private static final String PREFS = "LocaleChanger";
    private static final String KEY_LOCALE = "locale";
    private static Context appContext;
    private static List<Locale> supportedLocales;
    private static Locale locale;

    private LocaleChanger() {
    }

    /** Uses the persisted locale; on the first run the system's when supported, else the first. */
    public static void initialize(Context context, List<Locale> supported) {
        appContext = context.getApplicationContext();
        supportedLocales = new ArrayList<>(supported);
        String saved = prefs().getString(KEY_LOCALE, null);
        locale = saved != null ? Locale.forLanguageTag(saved) : systemOrFirstSupported();
        apply();
    }

    public static void setLocale(Locale newLocale) {
        locale = newLocale;
        prefs().edit().putString(KEY_LOCALE, newLocale.toLanguageTag()).apply();
        apply();
    }

    /** A system configuration change resets the application's locale; this applies ours again. */
    public static void onConfigurationChanged() {
        apply();
    }

    /** The given base context with the chosen locale, for an activity to attach. */
    public static Context configureBaseContext(Context context) {
        return context.createConfigurationContext(localized(context.getResources()));
    }

    private static Locale systemOrFirstSupported() {
        String system = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
        for (Locale supported : supportedLocales) {
            if (supported.getLanguage().equals(system)) {
                return supported;
            }
        }
        return supportedLocales.get(0);
    }

    @SuppressWarnings("deprecation")
    private static void apply() {
        Locale.setDefault(locale);
        Resources res = appContext.getResources();
        res.updateConfiguration(localized(res), res.getDisplayMetrics());
    }

    private static Configuration localized(Resources res) {
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        return config;
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
