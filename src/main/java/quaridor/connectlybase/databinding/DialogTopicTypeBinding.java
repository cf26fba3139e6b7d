/*
 * Holds the six TextViews of the layout_group_type_info layout as final fields and offers static
 * factories that inflate or bind that layout through DataBindingUtil. The class is abstract, so
 * DataBindingUtil chooses the concrete binding for the layout resource, and that binding passes
 * the views it found into the protected constructor. Two of the three inflate overloads fill in
 * the default DataBindingComponent, so a caller supplies one only when it needs custom binding
 * adapters.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base of the layout_group_type_info binding: its views and variables; TextStatsBinding does the binding.
 */
public abstract class DialogTopicTypeBinding extends ViewDataBinding {
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView fifthText;
    public final TextView sixthText;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observable objects to track, and
     * the six views are stored exactly as passed, in the order of the fields.
     */
    protected DialogTopicTypeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView firstText
            , TextView secondText
            , TextView thirdText
            , TextView fourthText
            , TextView fifthText
            , TextView sixthText) {
        super(bindingComponent, root, localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
    }

    public static DialogTopicTypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the process-wide default component, which stays null unless the app has
        // set one with DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogTopicTypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogTopicTypeBinding>inflate(inflater, R.layout.layout_group_type_info, root, attachToRoot, bindingComponent);
    }

    public static DialogTopicTypeBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false leaves the new view detached, so the caller must
        // add getRoot() to a container itself.
        return DataBindingUtil.<DialogTopicTypeBinding>inflate(inflater, R.layout.layout_group_type_info, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Expects the root of a view already inflated from layout_group_type_info, because
     * DataBindingUtil reads that view's layout tag to find the binding class.
     */
    public static DialogTopicTypeBinding bind(View view) {
        return DataBindingUtil.<DialogTopicTypeBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
