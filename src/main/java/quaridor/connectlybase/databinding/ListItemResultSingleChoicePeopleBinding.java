/*
 * Holds the four views of the list_item_result_single_choice_people layout as final fields. Its
 * static factories either inflate that layout or wrap a view that was already inflated from it.
 * Every factory that takes no component passes DataBindingUtil's default component, so all of them
 * end in a single DataBindingUtil call.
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
 * Binding for the list_item_result_single_choice_people layout: the views and variables its screen uses.
 */
public abstract class ListItemResultSingleChoicePeopleBinding extends ViewDataBinding {
    public final TextView choice;
    public final TextView nameView;
    public final TextView timeView;
    public final LinearLayout choiceLayout;

    /**
     * A subclass passes in the views it found in the inflated tree. They are stored once and never
     * reassigned, so each field stays tied to this one inflation.
     */
    protected ListItemResultSingleChoicePeopleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView choice
            , TextView nameView
            , TextView timeView
            , LinearLayout choiceLayout) {
        super(bindingComponent, root, localFieldCount);
        this.choice = choice;
        this.nameView = nameView;
        this.timeView = timeView;
        this.choiceLayout = choiceLayout;
    }

    public static ListItemResultSingleChoicePeopleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component. attachToRoot decides
        // whether the new view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemResultSingleChoicePeopleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ListItemResultSingleChoicePeopleBinding>inflate(inflater, R.layout.list_item_result_single_choice_people, root, attachToRoot, bindingComponent);
    }

    public static ListItemResultSingleChoicePeopleBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the view is built detached. The caller must add the
        // binding's root view to a parent itself.
        return DataBindingUtil.<ListItemResultSingleChoicePeopleBinding>inflate(inflater, R.layout.list_item_result_single_choice_people, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemResultSingleChoicePeopleBinding bind(View view) {
        // Wraps a view that already holds this layout instead of inflating a new one.
        return DataBindingUtil.<ListItemResultSingleChoicePeopleBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
