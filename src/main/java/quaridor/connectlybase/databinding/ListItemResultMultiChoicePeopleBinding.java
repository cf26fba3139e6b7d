/*
 * Exposes the multi-choice people result list item's name and time text views and its two layouts
 * through public final fields. The layout declares no variables, so screen code fills these views
 * itself. A concrete subclass passes the looked-up views to the protected constructor in a fixed
 * order. Static inflate and bind methods create instances through DataBindingUtil.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for the list_item_result_multi_choice_people layout: the views and variables its screen uses.
 */
public abstract class ListItemResultMultiChoicePeopleBinding extends ViewDataBinding {
    /**
     * Set once in the constructor and then written directly by callers.
     */
    public final TextView nameView;
    public final TextView timeView;
    /**
     * Linear layouts exposed as fields, so callers can reach these containers directly.
     */
    public final LinearLayout itemList;
    public final LinearLayout choiceLayout;

    /**
     * The subclass passes name, time, itemList, then choiceLayout; changing this order means
     * changing the subclass too.
     */
    protected ListItemResultMultiChoicePeopleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView nameView
            , TextView timeView
            , LinearLayout itemList
            , LinearLayout choiceLayout) {
        super(bindingComponent, root, localFieldCount);
        this.nameView = nameView;
        this.timeView = timeView;
        this.itemList = itemList;
        this.choiceLayout = choiceLayout;
    }

    public static ListItemResultMultiChoicePeopleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemResultMultiChoicePeopleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout id decides which concrete binding is built.
        return DataBindingUtil.<ListItemResultMultiChoicePeopleBinding>inflate(inflater, R.layout.list_item_result_multi_choice_people, root, attachToRoot, bindingComponent);
    }

    public static ListItemResultMultiChoicePeopleBinding inflate(LayoutInflater inflater) {
        // Detached inflate with a null parent.
        return DataBindingUtil.<ListItemResultMultiChoicePeopleBinding>inflate(inflater, R.layout.list_item_result_multi_choice_people, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemResultMultiChoicePeopleBinding bind(View view) {
        // The view must be a root of this same layout.
        return DataBindingUtil.<ListItemResultMultiChoicePeopleBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
