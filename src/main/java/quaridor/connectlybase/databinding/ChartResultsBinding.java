/*
 * Exposes eight views of the activity_like_dislike_response_chart layout, among them an
 * MPAndroidChart PieChart and a Button, as final fields set once by the protected constructor.
 * ChartResultsBindingImpl fills them from views it maps by id. Static factories inflate the layout
 * or wrap an existing view through DataBindingUtil and return the binding typed as this base.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Binding for the activity_like_dislike_response_chart layout: the views and variables its screen uses.
 */
public abstract class ChartResultsBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final TextView textNotResponded;
    public final LinearLayout layoutResponded;
    public final Button buttonShare;
    public final LinearLayout layoutNotResponded;
    /**
     * pieChart is only stored; this class sets no data or style on it.
     */
    public final PieChart pieChart;
    public final LinearLayout layoutResponseHolder;

    /**
     * Views are bound by position, so the three LinearLayout parameters, or the two TextView ones,
     * can be passed swapped without a compile error.
     */
    protected ChartResultsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , TextView toolbarTitle
            , TextView textNotResponded
            , LinearLayout layoutResponded
            , Button buttonShare
            , LinearLayout layoutNotResponded
            , PieChart pieChart
            , LinearLayout layoutResponseHolder) {
        // The superclass keeps the root and sizes its observed-field table from localFieldCount,
        // which ChartResultsBindingImpl passes as 0.
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.textNotResponded = textNotResponded;
        this.layoutResponded = layoutResponded;
        this.buttonShare = buttonShare;
        this.layoutNotResponded = layoutNotResponded;
        this.pieChart = pieChart;
        this.layoutResponseHolder = layoutResponseHolder;
    }

    public static ChartResultsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Fixes the layout id, so every inflate overload yields the binding for
     * activity_like_dislike_response_chart.
     */
    public static ChartResultsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ChartResultsBinding>inflate(inflater, R.layout.activity_like_dislike_response_chart, root, attachToRoot, bindingComponent);
    }

    public static ChartResultsBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<ChartResultsBinding>inflate(inflater, R.layout.activity_like_dislike_response_chart, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from this layout, using the default component.
     */
    public static ChartResultsBinding bind(View view) {
        return DataBindingUtil.<ChartResultsBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
