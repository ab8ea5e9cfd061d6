/*
 * Supplies the rows of the language dialog, one per title. Each row shows the title and, on its
 * left, the drawable at the same position in the icon list.
 */
package uniqu.apps.aliimran.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import uniqu.apps.aliimran.R;

public class language_adapter extends BaseAdapter {

    private Context ctx;
    private List<String> titles;
    private List<Integer> icons;

    /**
     * Stores the given lists as they are, without copying them. The icon list must have at least
     * as many entries as the title list, because getView reads icons at every title position.
     */
    language_adapter(Context ctx, List<String> titles, List<Integer> icons) {
        this.ctx = ctx;
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public String getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Reuses the recycled row view when the list passes one in and inflates item_language only
        // when it is null. The text and icon are set on every call, so a reused row always shows
        // its current position.
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_language, null);
        }
        holder.tvText = view.findViewById(R.id.text);
        holder.tvText.setText(titles.get(position));
        holder.tvText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(ctx, icons.get(position)), null, null, null);
        // The value 10 is in pixels and sets the gap between the flag and the text.
        holder.tvText.setCompoundDrawablePadding(10);
        return view;
    }

    private static class ViewHolder {
        CheckedTextView tvText;
    }
}
