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
 * Builds and shows a modal dialog that edits the font file, text size and colour of four text
 * kinds: Arabic, transcript, translation and number. Each change is written to the default
 * SharedPreferences at once; the adapter is only told to redraw when OK is pressed.
 */
public class fontSettings {

    /**
     * The dialog cannot be cancelled, so the list always gets notifyDataSetChanged when it closes.
     * Changes are saved even before OK.
     */
    public void get(final Context ctx, final adapterAyats adapter) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        final SharedPreferences.Editor spe = sp.edit();
        LayoutInflater li = LayoutInflater.from(ctx);
        View v = li.inflate(R.layout.font_settings_ayat, null);
        final AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);

        final TextView colorTVArab = v.findViewById(R.id.tvCSizeArab);
        final TextView colorTVTranscript = v.findViewById(R.id.tvCSizeTranscript);
        final TextView colorTVTranslite = v.findViewById(R.id.tvCSizeTranslite);
        final TextView colorTVNumber = v.findViewById(R.id.tvCSizeNumber);
        final TextView tvArab = v.findViewById(R.id.tvExampleArab);
        final TextView tvTranscript = v.findViewById(R.id.tvTrancriptExample);
        final TextView tvTranslit = v.findViewById(R.id.tvTransliteExample);
        final TextView tvNumber = v.findViewById(R.id.tvNumberExample);
        ImageView plusArab = v.findViewById(R.id.ivPlusArab);
        ImageView plusTranscript = v.findViewById(R.id.ivPlusTranscript);
        ImageView plusTranslit = v.findViewById(R.id.ivPlusTranslite);
        ImageView plusNumber = v.findViewById(R.id.ivPlusNumber);
        ImageView minusArab = v.findViewById(R.id.ivMinusArab);
        ImageView minusTranscript = v.findViewById(R.id.ivMinusTranscript);
        ImageView minusTranslit = v.findViewById(R.id.ivMinusTranslite);
        ImageView minusNumber = v.findViewById(R.id.ivMinusNumber);

        final RadioGroup rgArab = v.findViewById(R.id.rgArab);
        final RadioGroup rgTranscript = v.findViewById(R.id.rgTranscript);
        final RadioGroup rgTranslit = v.findViewById(R.id.rgTranslite);
        final RadioGroup rgNumber = v.findViewById(R.id.rgNumber);
        Button colorArab = v.findViewById(R.id.bColorArab);
        Button colorTranscript = v.findViewById(R.id.bColorTranscript);
        Button colorTranslite = v.findViewById(R.id.bColorTranslite);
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

        // The translation settings use the views and ids spelled "Translit"/"Translite", but the
        // key "translateFontFileDjuz".
        switch (sp.getString("translateFontFileDjuz", "GOTHIC.TTF")) {
            case "GOTHIC.TTF":
                rgTranslit.check(R.id.rbTranslite0);
                tvTranslit.setTypeface(TyperFaces.get(ctx, "GOTHIC.TTF"));
                break;
            case "GOTHICB.TTF":
                rgTranslit.check(R.id.rbTranslite1);
                tvTranslit.setTypeface(TyperFaces.get(ctx, "GOTHICB.TTF"));
                break;
            case "arabic.TTF":
                rgTranslit.check(R.id.rbTranslite2);
                tvTranslit.setTypeface(TyperFaces.get(ctx, "arabic.TTF"));
                break;
        }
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

        rgTranslit.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbTranslite0:
                    spe.putString("translateFontFileDjuz", "GOTHIC.TTF").apply();
                    tvTranslit.setTypeface(TyperFaces.get(ctx, "GOTHIC.TTF"));
                    break;
                case R.id.rbTranslite1:
                    spe.putString("translateFontFileDjuz", "GOTHICB.TTF").apply();
                    tvTranslit.setTypeface(TyperFaces.get(ctx, "GOTHICB.TTF"));
                    break;
                case R.id.rbTranslite2:
                    spe.putString("translateFontFileDjuz", "arabic.TTF").apply();
                    tvTranslit.setTypeface(TyperFaces.get(ctx, "arabic.TTF"));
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
        int sizeTranslit = sp.getInt("sizeTranslateDjuz", 18);
        int sizeNumber = sp.getInt("size_numberDjuz", 22);
        tvArab.setTextSize(sizeArab);
        tvTranscript.setTextSize(sizeTranscript);
        tvTranslit.setTextSize(sizeTranslit);
        tvNumber.setTextSize(sizeNumber);
        colorTVArab.setText(String.valueOf(sizeArab));
        colorTVTranscript.setText(String.valueOf(sizeTranscript));
        colorTVTranslite.setText(String.valueOf(sizeTranslit));
        colorTVNumber.setText(String.valueOf(sizeNumber));

        plusArab.setOnClickListener(view -> {
            // Reads the stored size rather than a local copy, so repeated taps accumulate: 28
            // becomes 29, then 30.
            int sizeA = sp.getInt("sizeArabDjuz", 28) + 1;
            spe.putInt("sizeArabDjuz", sizeA).apply();
            colorTVArab.setText(String.valueOf(sizeA));
            tvArab.setTextSize(sizeA);
        });
        minusArab.setOnClickListener(view -> {
            int sizeM = sp.getInt("sizeArabDjuz", 28);
            // Stops at 0, so the size never goes negative; e.g. 1 goes to 0 and 0 stays 0. There
            // is no upper bound on plus.
            if (sizeM != 0)
                sizeM--;
            spe.putInt("sizeArabDjuz", sizeM).apply();
            colorTVArab.setText(String.valueOf(sizeM));
            tvArab.setTextSize(sizeM);
        });
        plusTranscript.setOnClickListener(view -> {
            int sizeT = sp.getInt("sizeTranscriptDjuz", 18) + 1;
            spe.putInt("sizeTranscriptDjuz", sizeT).apply();
            colorTVTranscript.setText(String.valueOf(sizeT));
            tvTranscript.setTextSize(sizeT);
        });
        minusTranscript.setOnClickListener(view -> {
            int sizeM = sp.getInt("sizeTranscriptDjuz", 18);
            if (sizeM != 0)
                sizeM--;
            spe.putInt("sizeTranscriptDjuz", sizeM).apply();
            colorTVTranscript.setText(String.valueOf(sizeM));
            tvTranscript.setTextSize(sizeM);
        });
        plusTranslit.setOnClickListener(view -> {
            int sizeT = sp.getInt("sizeTranslateDjuz", 18) + 1;
            spe.putInt("sizeTranslateDjuz", sizeT).apply();
            colorTVTranslite.setText(String.valueOf(sizeT));
            tvTranslit.setTextSize(sizeT);
        });
        minusTranslit.setOnClickListener(view -> {
            int sizeM = sp.getInt("sizeTranslateDjuz", 18);
            if (sizeM != 0)
                sizeM--;
            spe.putInt("sizeTranslateDjuz", sizeM).apply();
            colorTVTranslite.setText(String.valueOf(sizeM));
            tvTranslit.setTextSize(sizeM);
        });
        plusNumber.setOnClickListener(view -> {
            int sizeT = sp.getInt("size_numberDjuz", 22) + 1;
            spe.putInt("size_numberDjuz", sizeT).apply();
            colorTVNumber.setText(String.valueOf(sizeT));
            tvNumber.setTextSize(sizeT);
        });
        minusNumber.setOnClickListener(view -> {
            int sizeM = sp.getInt("size_numberDjuz", 22);
            if (sizeM != 0)
                sizeM--;
            spe.putInt("size_numberDjuz", sizeM).apply();
            colorTVNumber.setText(String.valueOf(sizeM));
            tvNumber.setTextSize(sizeM);
        });

//        изменение цвета текста или фона
        int black = Color.BLACK;
        int red = Color.RED;
        tvArab.setTextColor(sp.getInt("colorArabDjuz", black));
        tvTranscript.setTextColor(sp.getInt("colorTranscriptDjuz", black));
        tvTranslit.setTextColor(sp.getInt("colorTranslateDjuz", black));
        tvNumber.setTextColor(sp.getInt("color_numberDjuz", red));


        // Each button's background shows the colour currently stored for its key.
        colorArab.setBackgroundColor(sp.getInt("colorArabDjuz",black));
        colorTranscript.setBackgroundColor(sp.getInt("colorTranscriptDjuz",black));
        colorTranslite.setBackgroundColor(sp.getInt("colorTranslateDjuz",black));
        colorNumber.setBackgroundColor(sp.getInt("color_numberDjuz",red));
        // A new picker is built on each click so it opens on the currently stored colour.
        colorArab.setOnClickListener(view -> colorPicker(ctx, "colorArabDjuz", black, colorArab, tvArab)
                .show());

        colorTranscript.setOnClickListener(view -> colorPicker(ctx, "colorTranscriptDjuz", black, colorTranscript, tvTranscript)
                .show());

        colorTranslite.setOnClickListener(view -> colorPicker(ctx, "colorTranslateDjuz", black, colorTranslite, tvTranslit)
                .show());

        colorNumber.setOnClickListener(view -> colorPicker(ctx, "color_numberDjuz", red, colorNumber, tvNumber)
                .show());

        dialog.setView(v);
        dialog.setCancelable(false)
                .setPositiveButton(ctx.getResources().getString(android.R.string.ok),
                        (dialog1, id) -> {
                            // Redraws the list so rows read the new settings from
                            // SharedPreferences.
                            adapter.notifyDataSetChanged();
                            dialog1.dismiss();
                        });

        AlertDialog alert = dialog.create();
        alert.show();


    }

    /**
     * Returns a colour picker seeded with the stored value of spString, or defValue if unset. OK
     * saves the colour and updates the button and preview; Cancel changes nothing.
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
