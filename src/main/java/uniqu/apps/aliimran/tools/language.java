/*
 * Shows a dialog listing the app's languages, each with a flag icon, and checks the one saved in
 * the default shared preferences. On OK it applies the chosen locale through LocaleChanger, saves
 * its code under "myLocale" and recreates the activity. Display names and codes come from two
 * string arrays that are read by position, so row i of the list, its icon and the locale it
 * selects all come from index i. Rows are drawn by language_adapter.
 */
package uniqu.apps.aliimran.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.franmontiel.localechanger.LocaleChanger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import uniqu.apps.aliimran.MainActivity;
import uniqu.apps.aliimran.R;

public class language {
    /**
     * Builds and shows the dialog. The caller's context must be a MainActivity, because the OK
     * handler casts it to one in order to recreate it.
     */
    public void getChoosingUI(final Context ctx) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = sp.edit();

        // The view is inflated without a parent because the dialog places it in its own container
        // through setView below.
        View v = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_choose_language, null);
        AlertDialog.Builder ad = new AlertDialog.Builder(ctx);

        final ListView lv_lng = v.findViewById(R.id.listView);

        final String[] titles = ctx.getResources().getStringArray(R.array.lng_titles);
        final String[] values = ctx.getResources().getStringArray(R.array.lng_values);

        // Titles and icons are kept as two parallel lists. The adapter reads both at the same
        // position, so lng_titles and lng_values must list the languages in the same order.
        List<String> list_of_titles = new ArrayList<>();
        final List<Integer> list_of_icons = new ArrayList<>();
        Collections.addAll(list_of_titles, titles);

        // Flag icon per language code; some languages share another language's flag
        for (String value : values) {
            // Each code adds exactly one icon when it matches a case, and a code with no case adds
            // nothing. For example, values {"en", "ta"} give the icons [ic_en, ic_hi].
            switch (value) {
                case "am":
                    list_of_icons.add(R.drawable.ic_am);
                    break;
                case "az":
                    list_of_icons.add(R.drawable.ic_az);
                    break;
                case "bg":
                    list_of_icons.add(R.drawable.ic_bg);
                    break;
                case "bn":
                    list_of_icons.add(R.drawable.ic_bn);
                    break;
                case "bs":
                    list_of_icons.add(R.drawable.ic_bs);
                    break;
                case "cs":
                    list_of_icons.add(R.drawable.ic_cs);
                    break;
                case "de":
                    list_of_icons.add(R.drawable.ic_de);
                    break;
                case "dv":
                    list_of_icons.add(R.drawable.ic_dv);
                    break;
                case "en":
                    list_of_icons.add(R.drawable.ic_en);
                    break;
                case "es":
                    list_of_icons.add(R.drawable.ic_es);
                    break;
                case "fa":
                    list_of_icons.add(R.drawable.ic_fa);
                    break;
                case "fr":
                    list_of_icons.add(R.drawable.ic_fr);
                    break;
                case "ha":
                    list_of_icons.add(R.drawable.ic_ha);
                    break;
                case "hi":
                    list_of_icons.add(R.drawable.ic_hi);
                    break;
                case "in":
                    list_of_icons.add(R.drawable.ic_in);
                    break;
                case "it":
                    list_of_icons.add(R.drawable.ic_it);
                    break;
                case "ja":
                    list_of_icons.add(R.drawable.ic_ja);
                    break;
                case "ko":
                    list_of_icons.add(R.drawable.ic_ko);
                    break;
                case "ku":
                    list_of_icons.add(R.drawable.ic_ku);
                    break;
                case "ml":
                    list_of_icons.add(R.drawable.ic_hi);
                    break;
                case "ms":
                    list_of_icons.add(R.drawable.ic_ms);
                    break;
                case "nl":
                    list_of_icons.add(R.drawable.ic_nl);
                    break;
                case "no":
                    list_of_icons.add(R.drawable.ic_no);
                    break;
                case "pl":
                    list_of_icons.add(R.drawable.ic_pl);
                    break;
                case "ps":
                    list_of_icons.add(R.drawable.ic_ps);
                    break;
                case "pt":
                    list_of_icons.add(R.drawable.ic_pt);
                    break;
                case "ro":
                    list_of_icons.add(R.drawable.ic_ro);
                    break;
                case "ru":
                    list_of_icons.add(R.drawable.ic_ru);
                    break;
                case "sd":
                    list_of_icons.add(R.drawable.ic_sd);
                    break;
                case "so":
                    list_of_icons.add(R.drawable.ic_so);
                    break;
                case "sq":
                    list_of_icons.add(R.drawable.ic_sq);
                    break;
                case "sv":
                    list_of_icons.add(R.drawable.ic_sv);
                    break;
                case "sw":
                    list_of_icons.add(R.drawable.ic_sw);
                    break;
                case "ta":
                    list_of_icons.add(R.drawable.ic_hi);
                    break;
                case "tg":
                    list_of_icons.add(R.drawable.ic_tg);
                    break;
                case "th":
                    list_of_icons.add(R.drawable.ic_th);
                    break;
                case "tr":
                    list_of_icons.add(R.drawable.ic_tr);
                    break;
                case "tt":
                    list_of_icons.add(R.drawable.ic_ru);
                    break;
                case "ug":
                    list_of_icons.add(R.drawable.ic_zh);
                    break;
                case "ur":
                    list_of_icons.add(R.drawable.ic_sd);
                    break;
                case "uz":
                    list_of_icons.add(R.drawable.ic_uz);
                    break;
                case "zh":
                    list_of_icons.add(R.drawable.ic_zh);
                    break;
                case "ber":
                    list_of_icons.add(R.drawable.ic_ber);
                    break;
            }
        }

        // The adapter shows title i with icon i, so row positions match indexes into lng_values.
        language_adapter adapter = new language_adapter(ctx, list_of_titles, list_of_icons);

        // Single-choice mode makes the list keep one checked row, which the OK handler reads
        // through getCheckedItemPosition.
        lv_lng.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_lng.setAdapter(adapter);

        for (int i = 0; i < adapter.getCount(); i++) {
            // Compares the saved code, or the default from R.string.myLocale, with each code. The
            // matching row is checked and scrolled into view, so the current language is shown as
            // selected when the dialog opens.
            if (sp.getString("myLocale", ctx.getString(R.string.myLocale)).equals(ctx.getResources().getStringArray(R.array.lng_values)[i])) {
                lv_lng.setItemChecked(i, true);
                lv_lng.setSelection(i);
            }
        }

        ad.setView(v);
        // Because the dialog is not cancelable, only OK or Cancel closes it. Cancel just dismisses
        // it and changes nothing.
        ad.setCancelable(false).setPositiveButton(ctx.getString(android.R.string.ok), (dialog, which) -> {
            // Maps the checked row back to its language code by position and applies it as the app
            // locale.
            LocaleChanger.setLocale(new Locale(ctx.getResources().getStringArray(R.array.lng_values)[lv_lng.getCheckedItemPosition()]));
            // Saving the code here is what lets the loop above check the same row the next time
            // the dialog opens.
            editor.putString("myLocale", ctx.getResources().getStringArray(R.array.lng_values)[lv_lng.getCheckedItemPosition()]).apply();
            Toast.makeText(ctx, ctx.getString(R.string.language_changed_success), Toast.LENGTH_LONG).show();
            // Recreating the activity after dismissing the dialog rebuilds its views, so they
            // reload their strings under the new locale.
            dialog.dismiss();
            ((MainActivity) ctx).recreate();
        }).setNegativeButton(ctx.getString(android.R.string.cancel), (dialog, which) -> dialog.dismiss());

        final AlertDialog dlg = ad.create();
        dlg.show();
    }
}
