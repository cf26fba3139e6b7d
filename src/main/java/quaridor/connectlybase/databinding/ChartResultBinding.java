/*
 * Exposes eight views of the activity_poll_response_chart layout, among them an MPAndroidChart
 * HorizontalBarChart, as final fields set once by the protected constructor. Static factories
 * inflate the layout or wrap an existing view through DataBindingUtil and return the binding typed
 * as this base class.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import com.github.mikephil.charting.charts.HorizontalBarChart;

/**
 * Binding for the activity_poll_response_chart layout: the views and variables its screen uses.
 */
public abstract class ChartResultBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView subtitleText;
    public final LinearLayout footerContainer;
    public final LinearLayout headerContainer;
    public final LinearLayout noResponseContainer;
    /**
     * Nothing in this class feeds data to the bar chart or styles it; the screen using the binding
     * has to supply its data.
     */
    public final HorizontalBarChart barChart;
    public final TextView countText;
    public final LinearLayout summaryContainer;

    /**
     * Views are bound by position. The four LinearLayout parameters share a type, so passing them
     * swapped compiles and attaches each field to the wrong container.
     */
    protected ChartResultBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , TextView subtitleText
            , LinearLayout footerContainer
            , LinearLayout headerContainer
            , LinearLayout noResponseContainer
            , HorizontalBarChart barChart
            , TextView countText
            , LinearLayout summaryContainer) {
        // The superclass keeps the root and sizes its observed-field table from localFieldCount.
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
        this.footerContainer = footerContainer;
        this.headerContainer = headerContainer;
        this.noResponseContainer = noResponseContainer;
        this.barChart = barChart;
        this.countText = countText;
        this.summaryContainer = summaryContainer;
    }

    /**
     * Uses DataBindingUtil's default component via the four-argument overload.
     */
    public static ChartResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ChartResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ChartResultBinding>inflate(inflater, R.layout.activity_poll_response_chart, root, attachToRoot, bindingComponent);
    }

    /**
     * A null parent and false give a detached view with no parent layout parameters.
     */
    public static ChartResultBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<ChartResultBinding>inflate(inflater, R.layout.activity_poll_response_chart, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ChartResultBinding bind(View view) {
        return DataBindingUtil.<ChartResultBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
