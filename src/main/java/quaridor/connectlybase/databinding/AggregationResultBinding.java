/*
 * Exposes the views of the fragment_aggregation_chart layout: four label and value text pairs, a
 * horizontal bar chart, a not-responded count and LinearLayouts used as tappable areas. A concrete
 * subclass supplies the mapped views through the protected constructor, which stores each one in
 * the matching final field. The static inflate overloads and bind return instances created by
 * DataBindingUtil, with the default component when none is given.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the fragment_aggregation_chart binding: its views and variables; ResultsStatsBinding does the binding.
 */
public abstract class AggregationResultBinding extends ViewDataBinding {
    /**
     * The label and value fields form four numbered pairs, first to fourth, each a separate
     * TextView the caller fills in.
     */
    public final android.widget.TextView fourthLabel;
    public final android.widget.LinearLayout allResponseLayout;
    public final android.widget.TextView secondLabel;
    public final android.widget.TextView secondValue;
    /**
     * A chart view from the MPAndroidChart library; callers configure and feed it data directly,
     * since the binding does not touch it.
     */
    public final com.github.mikephil.charting.charts.HorizontalBarChart chart;
    /**
     * shareButton, viewAllButton and notRespondedButton are LinearLayouts, so click listeners go
     * on the containers rather than on Button widgets.
     */
    public final android.widget.LinearLayout shareButton;
    public final android.widget.TextView thirdLabel;
    public final android.widget.TextView thirdValue;
    public final android.widget.TextView fourthValue;
    public final android.widget.TextView firstLabel;
    public final android.widget.TextView firstValue;
    /**
     * A TextView holding the count as text; any number must be converted to a string before it is
     * set.
     */
    public final android.widget.TextView notRespondedCount;
    public final android.widget.LinearLayout viewAllButton;
    public final android.widget.LinearLayout notRespondedButton;

    /**
     * Arguments arrive in the same order as the field declarations and are stored without
     * validation; localFieldCount is handed to ViewDataBinding unchanged.
     */
    protected AggregationResultBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.TextView fourthLabel
            , android.widget.LinearLayout allResponseLayout
            , android.widget.TextView secondLabel
            , android.widget.TextView secondValue
            , com.github.mikephil.charting.charts.HorizontalBarChart chart
            , android.widget.LinearLayout shareButton
            , android.widget.TextView thirdLabel
            , android.widget.TextView thirdValue
            , android.widget.TextView fourthValue
            , android.widget.TextView firstLabel
            , android.widget.TextView firstValue
            , android.widget.TextView notRespondedCount
            , android.widget.LinearLayout viewAllButton
            , android.widget.LinearLayout notRespondedButton) {
        super(bindingComponent, root, localFieldCount);
        this.fourthLabel = fourthLabel;
        this.allResponseLayout = allResponseLayout;
        this.secondLabel = secondLabel;
        this.secondValue = secondValue;
        this.chart = chart;
        this.shareButton = shareButton;
        this.thirdLabel = thirdLabel;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.firstLabel = firstLabel;
        this.firstValue = firstValue;
        this.notRespondedCount = notRespondedCount;
        this.viewAllButton = viewAllButton;
        this.notRespondedButton = notRespondedButton;
    }

    public static AggregationResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the component-taking overload using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AggregationResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The result is cast to this abstract type, so the binding DataBindingUtil builds for this
        // layout must extend it.
        return DataBindingUtil.<AggregationResultBinding>inflate(inflater, R.layout.fragment_aggregation_chart, root, attachToRoot, bindingComponent);
    }

    public static AggregationResultBinding inflate(LayoutInflater inflater) {
        // Inflates standalone: no parent and no attachment, so the root carries no layout params
        // from a container.
        return DataBindingUtil.<AggregationResultBinding>inflate(inflater, R.layout.fragment_aggregation_chart, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static AggregationResultBinding bind(View view) {
        // Binds a view already inflated from fragment_aggregation_chart instead of inflating
        // again.
        return DataBindingUtil.<AggregationResultBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
