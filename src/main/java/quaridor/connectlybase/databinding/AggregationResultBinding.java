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
    public final android.widget.TextView MaximumLabel;
    public final android.widget.LinearLayout allResponseLayout;
    public final android.widget.TextView averageLabel;
    public final android.widget.TextView averageValue;
    public final com.github.mikephil.charting.charts.HorizontalBarChart barChart;
    public final android.widget.LinearLayout layoutShareResult;
    public final android.widget.TextView mainLabel;
    public final android.widget.TextView mainValue;
    public final android.widget.TextView maximumValue;
    public final android.widget.TextView minimumLabel;
    public final android.widget.TextView minimumValue;
    public final android.widget.TextView noResponededPeopleCount;
    public final android.widget.LinearLayout viewAllResponse;
    public final android.widget.LinearLayout viewNotResponededPeople;

    protected AggregationResultBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.TextView MaximumLabel
            , android.widget.LinearLayout allResponseLayout
            , android.widget.TextView averageLabel
            , android.widget.TextView averageValue
            , com.github.mikephil.charting.charts.HorizontalBarChart barChart
            , android.widget.LinearLayout layoutShareResult
            , android.widget.TextView mainLabel
            , android.widget.TextView mainValue
            , android.widget.TextView maximumValue
            , android.widget.TextView minimumLabel
            , android.widget.TextView minimumValue
            , android.widget.TextView noResponededPeopleCount
            , android.widget.LinearLayout viewAllResponse
            , android.widget.LinearLayout viewNotResponededPeople) {
        super(bindingComponent, root, localFieldCount);
        this.MaximumLabel = MaximumLabel;
        this.allResponseLayout = allResponseLayout;
        this.averageLabel = averageLabel;
        this.averageValue = averageValue;
        this.barChart = barChart;
        this.layoutShareResult = layoutShareResult;
        this.mainLabel = mainLabel;
        this.mainValue = mainValue;
        this.maximumValue = maximumValue;
        this.minimumLabel = minimumLabel;
        this.minimumValue = minimumValue;
        this.noResponededPeopleCount = noResponededPeopleCount;
        this.viewAllResponse = viewAllResponse;
        this.viewNotResponededPeople = viewNotResponededPeople;
    }

    public static AggregationResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AggregationResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AggregationResultBinding>inflate(inflater, R.layout.fragment_aggregation_chart, root, attachToRoot, bindingComponent);
    }

    public static AggregationResultBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<AggregationResultBinding>inflate(inflater, R.layout.fragment_aggregation_chart, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static AggregationResultBinding bind(View view) {
        return DataBindingUtil.<AggregationResultBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
