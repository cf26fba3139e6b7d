/*
 * Declares the abstract data-binding class for a theme grid item, which holds the ratio image,
 * badge and text view of R.layout.grid_item_group_theme and has no bindable variables. Callers
 * create it through the inflate methods, which let DataBindingUtil build the concrete binding.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.ui.view.RatioImageView;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ThemeGroupItemBinding extends ViewDataBinding {


    protected ThemeGroupItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RatioImageView image
        , ImageView badge
        , TextView textView2
    ) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.badge = badge;
        this.textView2 = textView2;
    }

    public final RatioImageView image;
    public final ImageView badge;
    public final TextView textView2;

    public static ThemeGroupItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The shorter overload supplies DataBindingUtil's default component; attachToRoot decides
     * whether the inflated item is added to root.
     */
    public static ThemeGroupItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ThemeGroupItemBinding>inflate(inflater, R.layout.grid_item_group_theme, root, attachToRoot, bindingComponent);
    }

}
