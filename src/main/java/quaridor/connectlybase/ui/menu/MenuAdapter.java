/*
 * Feeds a list view from two parallel lists, titles and icons, one row per title. Each new row is
 * inflated through data binding, its holder stored in the view tag and reused when the view is
 * recycled. lightTheme is applied only when a row is inflated.
 */
package quaridor.connectlybase.ui.menu;

import quaridor.connectlybase.R;
import quaridor.connectlybase.databinding.ListItemMaterialBinding;
import quaridor.connectlybase.util.FontBindings;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.List;

public class MenuAdapter implements ListAdapter {

    /**
     * Position i pairs titles.get(i) with icons.get(i), so icons needs at least as many entries as
     * titles.
     */
    private List<String> titles;
    private List<Drawable> icons;
    /**
     * Read only in MenuItemHolder, so changing it affects rows inflated afterwards, not existing
     * ones.
     */
    private boolean lightTheme;

    private Context context;

    /**
     * Overwritten on each getView call with the row being bound.
     */
    private MenuItemHolder holder;

    public MenuAdapter(final Context ctx, final List<String> titles, final List<Drawable> icons) {
        this.lightTheme = false;
        this.context = ctx;
        this.titles = titles;
        this.icons = icons;
    }

    public void setLightTheme(boolean lightTheme) {
        this.lightTheme = lightTheme;
    }

    class MenuItemHolder {
        ListItemMaterialBinding binding;

        public MenuItemHolder() {
            binding = ListItemMaterialBinding.inflate(LayoutInflater.from(context));
            if (lightTheme) {
                binding.text.setTextColor(ContextCompat.getColor(context, R.color.dialog_text_white));
                FontBindings.setFont(binding.text, "OpenSans-Light.ttf");
            } else {
                FontBindings.setFont(binding.text, "OpenSans-Regular.ttf");
            }
        }
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(final int i) {
        return titles.get(i);
    }

    @Override
    public long getItemId(final int i) {
        // The id is the position itself, so ids move when titles shift.
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(final int position, final View view, final ViewGroup parent) {
        View itemView = view;
        if (itemView == null) {
            holder = new MenuItemHolder();
            itemView = holder.binding.getRoot();
            itemView.setTag(holder);
        } else {
            holder = (MenuItemHolder) itemView.getTag();
        }

        holder.binding.text.setText(titles.get(position));
        holder.binding.image.setImageDrawable(icons.get(position));

        return itemView;
    }

    @Override
    public int getItemViewType(final int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        // Reports non-empty even when titles has no entries.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(final int i) {
        return true;
    }

    @Override
    public void registerDataSetObserver(final DataSetObserver dataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(final DataSetObserver dataSetObserver) {

    }


}
