/*
 * Drives the verse list and its settings dialogs through the real screen and checks what each row
 * shows and how it is styled. Each test writes preferences or clicks switches and buttons, then
 * reads rows back through Host.row, which idles first so the list's redraw has run. The expected
 * defaults are GOTHICB.TTF at 18 and mekka.ttf at 28, all black, with the verse number in red.
 */
package uniqu.apps.aliimran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static uniqu.apps.aliimran.Host.row;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import uniqu.apps.aliimran.tools.TyperFaces;

@RunWith(RobolectricTestRunner.class)
public class DisplayTest {
    private static TextView text(View parent, int id) {
        return parent.findViewById(id);
    }

    /**
     * assertSame works because TyperFaces keeps one Typeface per asset path, so the row's font
     * must be that very cached object. Sizes are compared as the pixel size TextView reports,
     * within 0.01.
     */
    private static void assertStyle(TextView tv, String font, float size, int color) {
        assertSame(TyperFaces.get(tv.getContext(), font), tv.getTypeface());
        assertEquals(size, tv.getTextSize(), 0.01);
        assertEquals(color, tv.getCurrentTextColor());
    }

    @Test
    public void listShowsHeaderAndEveryVerseInStoredOrDefaultStyle() {
        // Preferences are written before the screen starts, so the list must read them on
        // creation. Only the number size and the translation font are changed, so the other parts
        // must fall back to their defaults.
        Host.prefs().edit().putInt("size_numberDjuz", 30).putString("translateFontFileDjuz", "arabic.TTF").apply();
        MainActivity activity = Host.start();
        Resources res = activity.getResources();
        // One row more than there are verses, for the header at position 0. Verse n therefore sits
        // at position n and shows array index n-1; for example, row 2 shows element 1.
        assertEquals(res.getStringArray(R.array.surah_translate).length + 1,
                ((ListView) activity.findViewById(R.id.lv)).getCount());
        View header = row(activity, 0);
        assertEquals(activity.getString(R.string.bismillah), text(header, R.id.tvArab).getText().toString());
        for (int id : new int[] {R.id.tvNumber, R.id.tvTranscript, R.id.tvTranslate}) {
            assertEquals(View.GONE, header.findViewById(id).getVisibility());
        }
        View verse = row(activity, 2);
        assertEquals("2", text(verse, R.id.tvNumber).getText().toString());
        assertEquals(res.getStringArray(R.array.surah_arab)[1], text(verse, R.id.tvArab).getText().toString());
        assertEquals(res.getStringArray(R.array.surah_translate)[1], text(verse, R.id.tvTranslate).getText().toString());
        // The stored 30 shows on the number, and arabic.TTF on the translation. The Arabic and
        // transcript parts keep their defaults.
        assertStyle(text(verse, R.id.tvNumber), "GOTHICB.TTF", 30, Color.RED);
        assertStyle(text(verse, R.id.tvArab), "mekka.ttf", 28, Color.BLACK);
        assertStyle(text(verse, R.id.tvTranscript), "GOTHICB.TTF", 18, Color.BLACK);
        assertStyle(text(verse, R.id.tvTranslate), "arabic.TTF", 18, Color.BLACK);
    }

    @Test
    public void transcriptIsRenderedFromHtmlExceptForRussianAndKazakh() {
        MainActivity activity = Host.start();
        String html = activity.getResources().getStringArray(R.array.surah_transcript)[1];
        CharSequence rendered = text(row(activity, 2), R.id.tvTranscript).getText();
        // The raw string carries a bold tag. The row must show it as styled text with the tag
        // consumed rather than printed.
        assertTrue(html.contains("<b>") && rendered instanceof Spanned && !rendered.toString().contains("<b>"));
        // With either of these locales stored, a fresh screen must show the transcript string
        // exactly as stored, tags included.
        for (String plain : new String[] {"ru", "kk"}) {
            Host.prefs().edit().putString("myLocale", plain).apply();
            assertEquals(html, text(row(Host.start(), 2), R.id.tvTranscript).getText().toString());
        }
    }

    @Test
    public void switchesHideAndShowPartsButTheHeaderKeepsItsArabic() {
        MainActivity activity = Host.start();
        Dialog settings = Host.settings(activity);
        int[][] parts = {{R.id.swShowArab, R.id.tvArab}, {R.id.swShowTranscript, R.id.tvTranscript},
                {R.id.swShowTranslate, R.id.tvTranslate}};
        // Each switch is clicked once while the dialog stays open. After each click, row 1 must
        // hide that part at once.
        for (int[] part : parts) {
            settings.findViewById(part[0]).performClick();
            assertEquals(View.GONE, row(activity, 1).findViewById(part[1]).getVisibility());
        }
        assertFalse(Host.prefs().getBoolean("viewTranscriptAyat", true));
        // The header row ignores the Arabic switch, and the verse number has no switch, so both
        // stay visible.
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.tvArab).getVisibility());
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.tvNumber).getVisibility());
        // A second click shows the transcript again while Arabic stays hidden, so each switch acts
        // on its own part.
        settings.findViewById(R.id.swShowTranscript).performClick();
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.tvTranscript).getVisibility());
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.tvArab).getVisibility());
    }

    @Test
    public void fontDialogStoresFontSizeAndColourAndOkRedrawsTheList() {
        // A stored number size of 1 lets two minus clicks test the lower bound: the second click
        // must stop at 0, not go to -1.
        Host.prefs().edit().putInt("size_numberDjuz", 1).apply();
        MainActivity activity = Host.start();
        Host.settings(activity).findViewById(R.id.bFontSettings).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first Arabic font button starts checked; choosing the second must store cortoba.ttf
        // and restyle the preview at once.
        assertEquals(R.id.rbArab0, ((RadioGroup) dialog.findViewById(R.id.rgArab)).getCheckedRadioButtonId());
        dialog.findViewById(R.id.rbArab1).performClick();
        assertEquals("cortoba.ttf", Host.prefs().getString("arabFontFileDjuz", null));
        TextView preview = dialog.findViewById(R.id.tvExampleArab);
        assertSame(TyperFaces.get(activity, "cortoba.ttf"), preview.getTypeface());

        dialog.findViewById(R.id.ivPlusArab).performClick();
        dialog.findViewById(R.id.ivPlusArab).performClick();
        // Two plus clicks raise the default 28 to 30, one unit per click.
        assertEquals("30", text(dialog.getWindow().getDecorView(), R.id.tvCSizeArab).getText().toString());
        dialog.findViewById(R.id.ivMinusNumber).performClick();
        dialog.findViewById(R.id.ivMinusNumber).performClick();
        assertEquals(0, Host.prefs().getInt("size_numberDjuz", -1));

        Button colour = dialog.findViewById(R.id.bColorArab);
        for (int button : new int[] {Dialog.BUTTON_NEGATIVE, Dialog.BUTTON_POSITIVE}) {
            colour.performClick();
            android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
            // The idle lets the picker lay out, so the view has a size before Host.touch turns
            // fractions into pixels.
            Host.idle(100);
            // The top-right corner of the saturation/brightness square means full saturation and
            // brightness. With the hue of the starting black, which is 0, that gives pure red.
            Host.touch(picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri), 1, 0);
            picker.getButton(button).performClick();
            Host.idle(100);
            // Cancel must leave the preview black and OK must make it red; only the accepted
            // colour is stored.
            assertEquals(button == Dialog.BUTTON_NEGATIVE ? Color.BLACK : Color.RED, preview.getCurrentTextColor());
        }
        assertEquals(Color.RED, Host.prefs().getInt("colorArabDjuz", 0));

        // The list keeps its old look until the font dialog's OK, which must apply font, size and
        // colour to the rows.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertStyle(text(row(activity, 1), R.id.tvArab), "cortoba.ttf", 30, Color.RED);
        assertEquals(0, text(row(activity, 1), R.id.tvNumber).getTextSize(), 0.01);
    }
}
