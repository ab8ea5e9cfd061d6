/*
 * Binds a list of itemAyat rows to item_ayat views. getView inflates the layout only when no
 * recycled view is passed in, looks up the four TextViews on every call, and fills and styles them
 * from the default SharedPreferences. The font, size, colour and visibility keys read here are the
 * ones fontSettings writes. The defaults must match the ones there, so that an unset key looks the
 * same in the list and in the settings preview.
 */
package uniqu.apps.aliimran;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import uniqu.apps.aliimran.tools.TyperFaces;
import uniqu.apps.aliimran.tools.itemAyat;

/**
 * Row 0 is treated as a header that shows only its Arabic text, in the Arabic typeface and colour,
 * at a fixed size 28; every later row is styled from the default SharedPreferences on each getView
 * call, so changed settings show after notifyDataSetChanged.
 */
public class adapterAyats extends BaseAdapter {
    /**
     * Used for inflating, loading typefaces and reading the fallback locale string; the
     * preferences object is kept, but its values are read again on every getView call.
     */
    private Context ctx;
    private SharedPreferences sp;
    /**
     * Held by reference and indexed directly by getCount, getItem and getView, so entry 0 of this
     * list is the header row.
     */
    private List<itemAyat> ayats;

    adapterAyats(Context context, List<itemAyat> ayats) {
        ctx = context;
        this.ayats = ayats;
        sp = PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    @Override
    public int getCount() {
        return ayats.size();
    }

    @Override
    public itemAyat getItem(int position) {
        return ayats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder on each call only groups the four views; nothing is stored on the view,
        // so the findViewById lookups run on every bind.
        ViewHolder holder = new ViewHolder();
        View view = convertView;
        // A recycled view is reused as is; inflating with a null parent means the root layout
        // params from item_ayat are not applied against a parent.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //noinspection ConstantConditions
            view = inflater.inflate(R.layout.item_ayat, null);
        }
        holder.tvNumber = view.findViewById(R.id.tvNumber);
        holder.tvArab = view.findViewById(R.id.tvArab);
        holder.tvTranscript = view.findViewById(R.id.tvTranscript);
        holder.tvTranslate = view.findViewById(R.id.tvTranslate);

        // The header row sets its own typeface and colour too, so a recycled view does not keep
        // the style an ayat row last gave it.
        if (position == 0) {
            holder.tvArab.setText(ayats.get(position).getArab());
            holder.tvArab.setTextSize(28);
            holder.tvArab.setTypeface(TyperFaces.get(ctx, sp.getString("arabFontFileDjuz", "mekka.ttf")));
            holder.tvArab.setTextColor(sp.getInt("colorArabDjuz", Color.BLACK));
            holder.tvArab.setVisibility(View.VISIBLE);
            holder.tvTranscript.setVisibility(View.GONE);
            holder.tvTranslate.setVisibility(View.GONE);
            holder.tvNumber.setVisibility(View.GONE);
        } else {
            // String.valueOf is needed because setText(int) would treat the number as a string
            // resource id; number 7 shows as "7".
            holder.tvNumber.setText(String.valueOf(ayats.get(position).getNumber()));
            holder.tvNumber.setTypeface(TyperFaces.get(ctx, sp.getString("numberFontFileDjuz", "GOTHICB.TTF")));
            holder.tvNumber.setTextColor(sp.getInt("color_numberDjuz", Color.RED));
            // Sizes from preferences are passed to setTextSize(float), which uses scaled pixels;
            // the default 22 matches the number default in fontSettings.
            holder.tvNumber.setTextSize(sp.getInt("size_numberDjuz", 22));
            holder.tvNumber.setVisibility(View.VISIBLE);

            // The three text parts are toggled independently; a hidden part is only set GONE, so a
            // recycled view keeps its old text there, but that text is not shown.
            if (sp.getBoolean("viewArabAyat", true)) {
                holder.tvArab.setText(ayats.get(position).getArab());
                holder.tvArab.setTextSize(sp.getInt("sizeArabDjuz", 28));
                holder.tvArab.setTypeface(TyperFaces.get(ctx, sp.getString("arabFontFileDjuz", "mekka.ttf")));
                holder.tvArab.setTextColor(sp.getInt("colorArabDjuz", Color.BLACK));
                holder.tvArab.setVisibility(View.VISIBLE);
            } else {
                holder.tvArab.setVisibility(View.GONE);
            }
            if (sp.getBoolean("viewTranscriptAyat", true)) {
                //для русской и казахской локали транскрипция выводится как обычный текст
                if (sp.getString("myLocale", ctx.getString(R.string.myLocale)).equals("ru") || sp.getString("myLocale", ctx.getString(R.string.myLocale)).equals("kk")) {
                    holder.tvTranscript.setText(ayats.get(position).getTranscript());
                } else {
                    // For every other locale the transcript is parsed as HTML, so markup in it is
                    // rendered as styling and not shown as text.
                    holder.tvTranscript.setText(fromHtml(ayats.get(position).getTranscript()));
                }
                holder.tvTranscript.setTextSize(sp.getInt("sizeTranscriptDjuz", 18));
                holder.tvTranscript.setTypeface(TyperFaces.get(ctx, sp.getString("transcriptFontFileDjuz", "GOTHICB.TTF")));
                holder.tvTranscript.setTextColor(sp.getInt("colorTranscriptDjuz", Color.BLACK));
                holder.tvTranscript.setVisibility(View.VISIBLE);
            } else {
                holder.tvTranscript.setVisibility(View.GONE);
            }
            if (sp.getBoolean("viewTranslateAyat", true)) {
                holder.tvTranslate.setText(ayats.get(position).getTranslate());
                holder.tvTranslate.setTextSize(sp.getInt("sizeTranslateDjuz", 18));
                holder.tvTranslate.setTypeface(TyperFaces.get(ctx, sp.getString("translateFontFileDjuz", "GOTHIC.TTF")));
                holder.tvTranslate.setTextColor(sp.getInt("colorTranslateDjuz", Color.BLACK));
                holder.tvTranslate.setVisibility(View.VISIBLE);
            } else {
                holder.tvTranslate.setVisibility(View.GONE);
            }
        }
        return view;
    }
    @SuppressWarnings("deprecation")
    @SuppressLint("ObsoleteSdkInt")
    private static Spanned fromHtml(String html) {
        // The one-argument Html.fromHtml is deprecated from API 24; FROM_HTML_MODE_LEGACY keeps
        // the same paragraph handling on newer devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * Plain grouping of the four row views; it is not attached to the row with setTag.
     */
    private static class ViewHolder {
        TextView tvNumber;
        TextView tvArab;
        TextView tvTranscript;
        TextView tvTranslate;
    }

}
