/*
 * Shows a modal settings dialog for the ayat list. For each of four text parts (Arabic,
 * transcript, translation, number) it offers a font choice, a size stepper and a colour picker,
 * each bound to one SharedPreferences key that adapterAyats reads. Every control writes its key
 * with apply() at once and updates a preview TextView in the dialog, so there is no separate save
 * step. show first reads the stored values into the controls, then attaches the listeners, then
 * builds the dialog; its OK button calls notifyDataSetChanged on the given adapter so the list
 * rebinds its rows.
 */
package uniqu.apps.aliimran.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import uniqu.apps.aliimran.R;
import uniqu.apps.aliimran.adapterAyats;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Holds no state; each show call creates its own editor, views and listeners.
 */
public class fontSettings {

    /**
     * ctx must be able to host an appcompat AlertDialog, such as an Activity with an AppCompat
     * theme.
     */
    public void show(final Context ctx, final adapterAyats adapter) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        // One editor is shared by all listeners below; each change is applied on its own, right
        // when it happens.
        final SharedPreferences.Editor spe = sp.edit();
        LayoutInflater li = LayoutInflater.from(ctx);
        // Inflated with a null parent because the view is handed to the dialog through setView.
        View v = li.inflate(R.layout.font_settings_ayat, null);
        final AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);

        final TextView tvSizeArab = v.findViewById(R.id.tvCSizeArab);
        final TextView tvSizeTranscript = v.findViewById(R.id.tvCSizeTranscript);
        final TextView tvSizeTranslate = v.findViewById(R.id.tvCSizeTranslite);
        final TextView tvSizeNumber = v.findViewById(R.id.tvCSizeNumber);
        final TextView tvArab = v.findViewById(R.id.tvExampleArab);
        final TextView tvTranscript = v.findViewById(R.id.tvTrancriptExample);
        final TextView tvTranslate = v.findViewById(R.id.tvTransliteExample);
        final TextView tvNumber = v.findViewById(R.id.tvNumberExample);
        ImageView plusArab = v.findViewById(R.id.ivPlusArab);
        ImageView plusTranscript = v.findViewById(R.id.ivPlusTranscript);
        ImageView plusTranslate = v.findViewById(R.id.ivPlusTranslite);
        ImageView plusNumber = v.findViewById(R.id.ivPlusNumber);
        ImageView minusArab = v.findViewById(R.id.ivMinusArab);
        ImageView minusTranscript = v.findViewById(R.id.ivMinusTranscript);
        ImageView minusTranslate = v.findViewById(R.id.ivMinusTranslite);
        ImageView minusNumber = v.findViewById(R.id.ivMinusNumber);

        final RadioGroup rgArab = v.findViewById(R.id.rgArab);
        final RadioGroup rgTranscript = v.findViewById(R.id.rgTranscript);
        final RadioGroup rgTranslate = v.findViewById(R.id.rgTranslite);
        final RadioGroup rgNumber = v.findViewById(R.id.rgNumber);
        Button colorArab = v.findViewById(R.id.bColorArab);
        Button colorTranscript = v.findViewById(R.id.bColorTranscript);
        Button colorTranslate = v.findViewById(R.id.bColorTranslite);
        Button colorNumber = v.findViewById(R.id.bColorNumber);

//        просмотр ранее выбранных данных
        switch (sp.getString("arabFontFileDjuz", "mekka.ttf")) {
            case "mekka.ttf":
                rgArab.check(R.id.rbArab0);
                tvArab.setTypeface(TyperFaces.get(ctx, "mekka.ttf"));
                break;
            case "cortoba.ttf":
                rgArab.check(R.id.rbArab1);
                tvArab.setTypeface(TyperFaces.get(ctx, "cortoba.ttf"));
                break;
            case "lateef.ttf":
                rgArab.check(R.id.rbArab2);
                tvArab.setTypeface(TyperFaces.get(ctx, "lateef.ttf"));
                break;
            case "Abbas.ttf":
                rgArab.check(R.id.rbArab3);
                tvArab.setTypeface(TyperFaces.get(ctx, "Abbas.ttf"));
                break;
        }

        // The default here is GOTHICB.TTF, so with nothing saved the second button, rbTranscript1,
        // starts checked, not the first.
        switch (sp.getString("transcriptFontFileDjuz", "GOTHICB.TTF")) {
            case "GOTHIC.TTF":
                rgTranscript.check(R.id.rbTranscript0);
                tvTranscript.setTypeface(TyperFaces.get(ctx, "GOTHIC.TTF"));
                break;
            case "GOTHICB.TTF":
                rgTranscript.check(R.id.rbTranscript1);
                tvTranscript.setTypeface(TyperFaces.get(ctx, "GOTHICB.TTF"));
                break;
            case "arabic.TTF":
                rgTranscript.check(R.id.rbTranscript2);
                tvTranscript.setTypeface(TyperFaces.get(ctx, "arabic.TTF"));
                break;
        }

        // The translation settings use the layout ids spelled "Translite", but the key
        // "translateFontFileDjuz".
        switch (sp.getString("translateFontFileDjuz", "GOTHIC.TTF")) {
            case "GOTHIC.TTF":
                rgTranslate.check(R.id.rbTranslite0);
                tvTranslate.setTypeface(TyperFaces.get(ctx, "GOTHIC.TTF"));
                break;
            case "GOTHICB.TTF":
                rgTranslate.check(R.id.rbTranslite1);
                tvTranslate.setTypeface(TyperFaces.get(ctx, "GOTHICB.TTF"));
                break;
            case "arabic.TTF":
                rgTranslate.check(R.id.rbTranslite2);
                tvTranslate.setTypeface(TyperFaces.get(ctx, "arabic.TTF"));
                break;
        }
        // As with the transcript, an unset number font defaults to GOTHICB.TTF and checks
        // rbNumber1.
        switch (sp.getString("numberFontFileDjuz", "GOTHICB.TTF")) {
            case "GOTHIC.TTF":
                rgNumber.check(R.id.rbNumber0);
                tvNumber.setTypeface(TyperFaces.get(ctx, "GOTHIC.TTF"));
                break;
            case "GOTHICB.TTF":
                rgNumber.check(R.id.rbNumber1);
                tvNumber.setTypeface(TyperFaces.get(ctx, "GOTHICB.TTF"));
                break;
            case "arabic.TTF":
                rgNumber.check(R.id.rbNumber2);
                tvNumber.setTypeface(TyperFaces.get(ctx, "arabic.TTF"));
                break;
        }

//        изменение шрифтов
        rgArab.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbArab0:
                    spe.putString("arabFontFileDjuz", "mekka.ttf").apply();
                    tvArab.setTypeface(TyperFaces.get(ctx, "mekka.ttf"));
                    break;
                case R.id.rbArab1:
                    spe.putString("arabFontFileDjuz", "cortoba.ttf").apply();
                    tvArab.setTypeface(TyperFaces.get(ctx, "cortoba.ttf"));
                    break;
                case R.id.rbArab2:
                    spe.putString("arabFontFileDjuz", "lateef.ttf").apply();
                    tvArab.setTypeface(TyperFaces.get(ctx, "lateef.ttf"));
                    break;
                case R.id.rbArab3:
                    spe.putString("arabFontFileDjuz", "Abbas.ttf").apply();
                    tvArab.setTypeface(TyperFaces.get(ctx, "Abbas.ttf"));
                    break;
            }
        });

        rgTranscript.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbTranscript0:
                    spe.putString("transcriptFontFileDjuz", "GOTHIC.TTF").apply();
                    tvTranscript.setTypeface(TyperFaces.get(ctx, "GOTHIC.TTF"));
                    break;
                case R.id.rbTranscript1:
                    spe.putString("transcriptFontFileDjuz", "GOTHICB.TTF").apply();
                    tvTranscript.setTypeface(TyperFaces.get(ctx, "GOTHICB.TTF"));
                    break;
                case R.id.rbTranscript2:
                    spe.putString("transcriptFontFileDjuz", "arabic.TTF").apply();
                    tvTranscript.setTypeface(TyperFaces.get(ctx, "arabic.TTF"));
                    break;
            }
        });

        rgTranslate.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbTranslite0:
                    spe.putString("translateFontFileDjuz", "GOTHIC.TTF").apply();
                    tvTranslate.setTypeface(TyperFaces.get(ctx, "GOTHIC.TTF"));
                    break;
                case R.id.rbTranslite1:
                    spe.putString("translateFontFileDjuz", "GOTHICB.TTF").apply();
                    tvTranslate.setTypeface(TyperFaces.get(ctx, "GOTHICB.TTF"));
                    break;
                case R.id.rbTranslite2:
                    spe.putString("translateFontFileDjuz", "arabic.TTF").apply();
                    tvTranslate.setTypeface(TyperFaces.get(ctx, "arabic.TTF"));
                    break;
            }
        });
        rgNumber.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbNumber0:
                    spe.putString("numberFontFileDjuz", "GOTHIC.TTF").apply();
                    tvNumber.setTypeface(TyperFaces.get(ctx, "GOTHIC.TTF"));
                    break;
                case R.id.rbNumber1:
                    spe.putString("numberFontFileDjuz", "GOTHICB.TTF").apply();
                    tvNumber.setTypeface(TyperFaces.get(ctx, "GOTHICB.TTF"));
                    break;
                case R.id.rbNumber2:
                    spe.putString("numberFontFileDjuz", "arabic.TTF").apply();
                    tvNumber.setTypeface(TyperFaces.get(ctx, "arabic.TTF"));
                    break;
            }
        });
//        изменение размеров текста основано на сохранённых настройках
        int sizeArab = sp.getInt("sizeArabDjuz", 28);
        int sizeTranscript = sp.getInt("sizeTranscriptDjuz", 18);
        int sizeTranslate = sp.getInt("sizeTranslateDjuz", 18);
        int sizeNumber = sp.getInt("size_numberDjuz", 22);
        tvArab.setTextSize(sizeArab);
        tvTranscript.setTextSize(sizeTranscript);
        tvTranslate.setTextSize(sizeTranslate);
        tvNumber.setTextSize(sizeNumber);
        tvSizeArab.setText(String.valueOf(sizeArab));
        tvSizeTranscript.setText(String.valueOf(sizeTranscript));
        tvSizeTranslate.setText(String.valueOf(sizeTranslate));
        tvSizeNumber.setText(String.valueOf(sizeNumber));

        // Each tap reads the stored size, not the label, adds one and saves it; apply() updates
        // the in-memory values at once, so quick repeated taps keep counting. Starting from the
        // default 28, one tap stores 29, shows "29" and sets the preview to 29. Nothing here caps
        // the upper end.
        plusArab.setOnClickListener(view -> {
            int sizeA = sp.getInt("sizeArabDjuz", 28) + 1;
            spe.putInt("sizeArabDjuz", sizeA).apply();
            tvSizeArab.setText(String.valueOf(sizeA));
            tvArab.setTextSize(sizeA);
        });
        // Minus stops at zero: 1 becomes 0, and 0 stays 0, but it is still saved and shown.
        minusArab.setOnClickListener(view -> {
            int sizeM = sp.getInt("sizeArabDjuz", 28);
            if (sizeM != 0)
                sizeM--;
            spe.putInt("sizeArabDjuz", sizeM).apply();
            tvSizeArab.setText(String.valueOf(sizeM));
            tvArab.setTextSize(sizeM);
        });
        // Transcript, translation and number follow the same pattern; the number uses the key
        // size_numberDjuz, with an underscore, like its colour key color_numberDjuz.
        plusTranscript.setOnClickListener(view -> {
            int sizeT = sp.getInt("sizeTranscriptDjuz", 18) + 1;
            spe.putInt("sizeTranscriptDjuz", sizeT).apply();
            tvSizeTranscript.setText(String.valueOf(sizeT));
            tvTranscript.setTextSize(sizeT);
        });
        minusTranscript.setOnClickListener(view -> {
            int sizeM = sp.getInt("sizeTranscriptDjuz", 18);
            if (sizeM != 0)
                sizeM--;
            spe.putInt("sizeTranscriptDjuz", sizeM).apply();
            tvSizeTranscript.setText(String.valueOf(sizeM));
            tvTranscript.setTextSize(sizeM);
        });
        plusTranslate.setOnClickListener(view -> {
            int sizeT = sp.getInt("sizeTranslateDjuz", 18) + 1;
            spe.putInt("sizeTranslateDjuz", sizeT).apply();
            tvSizeTranslate.setText(String.valueOf(sizeT));
            tvTranslate.setTextSize(sizeT);
        });
        minusTranslate.setOnClickListener(view -> {
            int sizeM = sp.getInt("sizeTranslateDjuz", 18);
            if (sizeM != 0)
                sizeM--;
            spe.putInt("sizeTranslateDjuz", sizeM).apply();
            tvSizeTranslate.setText(String.valueOf(sizeM));
            tvTranslate.setTextSize(sizeM);
        });
        plusNumber.setOnClickListener(view -> {
            int sizeT = sp.getInt("size_numberDjuz", 22) + 1;
            spe.putInt("size_numberDjuz", sizeT).apply();
            tvSizeNumber.setText(String.valueOf(sizeT));
            tvNumber.setTextSize(sizeT);
        });
        minusNumber.setOnClickListener(view -> {
            int sizeM = sp.getInt("size_numberDjuz", 22);
            if (sizeM != 0)
                sizeM--;
            spe.putInt("size_numberDjuz", sizeM).apply();
            tvSizeNumber.setText(String.valueOf(sizeM));
            tvNumber.setTextSize(sizeM);
        });

//        изменение цвета текста или фона
        tvArab.setTextColor(sp.getInt("colorArabDjuz", Color.BLACK));
        tvTranscript.setTextColor(sp.getInt("colorTranscriptDjuz", Color.BLACK));
        tvTranslate.setTextColor(sp.getInt("colorTranslateDjuz", Color.BLACK));
        tvNumber.setTextColor(sp.getInt("color_numberDjuz", Color.RED));


        // Each colour button's background shows the current colour, so the swatch and the preview
        // agree before any pick.
        colorArab.setBackgroundColor(sp.getInt("colorArabDjuz",Color.BLACK));
        colorTranscript.setBackgroundColor(sp.getInt("colorTranscriptDjuz",Color.BLACK));
        colorTranslate.setBackgroundColor(sp.getInt("colorTranslateDjuz",Color.BLACK));
        colorNumber.setBackgroundColor(sp.getInt("color_numberDjuz",Color.RED));
        // A new picker is built on every click, so it always opens on the colour saved last.
        colorArab.setOnClickListener(view -> colorPicker(ctx, "colorArabDjuz", Color.BLACK, colorArab, tvArab)
                .show());

        colorTranscript.setOnClickListener(view -> colorPicker(ctx, "colorTranscriptDjuz", Color.BLACK, colorTranscript, tvTranscript)
                .show());

        colorTranslate.setOnClickListener(view -> colorPicker(ctx, "colorTranslateDjuz", Color.BLACK, colorTranslate, tvTranslate)
                .show());

        colorNumber.setOnClickListener(view -> colorPicker(ctx, "color_numberDjuz", Color.RED, colorNumber, tvNumber)
                .show());

        dialog.setView(v);
        // Not cancelable, so back and outside touches do not close the dialog; OK is the way out,
        // and that guarantees notifyDataSetChanged runs after any change.
        dialog.setCancelable(false)
                .setPositiveButton(ctx.getResources().getString(android.R.string.ok),
                        (dialog1, id) -> {
                            // The settings are already saved by then; this only makes the list
                            // rebind its visible rows with the new fonts, sizes and colours.
                            adapter.notifyDataSetChanged();
                            dialog1.dismiss();
                        });

        AlertDialog alert = dialog.create();
        alert.show();


    }

    /**
     * Returns a picker that the caller must show, seeded with the stored value of spString, or
     * defValue if that key is unset. On OK it saves the colour first, then repaints the swatch
     * button and the preview; cancel changes nothing.
     */
    private AmbilWarnaDialog colorPicker(Context ctx,
                                        final String spString,
                                        int defValue,
                                        final Button button,
                                        final TextView example) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        final SharedPreferences.Editor spe = sp.edit();
        return new AmbilWarnaDialog(ctx, sp.getInt(spString, defValue), new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }


            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                spe.putInt(spString, color).apply();
                button.setBackgroundColor(color);
                example.setTextColor(color);
            }

        });
    }


}
