/*
 * Base binding for list_item_choice_result_by_response. It exposes a container LinearLayout, a
 * LinearLayout for choices, and a horizontal bar chart from the MPAndroidChart library. It has no
 * bindable variables. Its inflate methods pass the layout resource to DataBindingUtil and cast the
 * result to this type.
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

public abstract class ListItemChoiceResultByResponseBinding extends ViewDataBinding {
    public final android.widget.LinearLayout layoutChoices;
    public final com.github.mikephil.charting.charts.HorizontalBarChart barChart;
    public final LinearLayout container;


    /**
     * A subclass passes views in the order container, layoutChoices, barChart; the first argument
     * becomes the container field.
     */
    protected ListItemChoiceResultByResponseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout linear
            , android.widget.LinearLayout layoutChoices
            , com.github.mikephil.charting.charts.HorizontalBarChart barChart) {
        super(bindingComponent, root, localFieldCount);
        this.container = linear;
        this.layoutChoices = layoutChoices;
        this.barChart = barChart;
    }

    public static ListItemChoiceResultByResponseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemChoiceResultByResponseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast relies on this layout resource returning a binding of this type.
        return (ListItemChoiceResultByResponseBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_choice_result_by_response, root, attachToRoot, bindingComponent);
    }
}
