/*
 * Holds the twenty views of the activity_event_response_chart layout as final fields: a pie chart,
 * count TextViews and LinearLayouts for the yes, no, maybe and no-response groups, a share
 * control, a title area with toolbar and subtitle, and a total-responses section. The static
 * factories inflate or bind that layout through DataBindingUtil, which selects the concrete
 * binding; that binding passes every view positionally into the protected constructor. Nothing
 * here computes counts or chart data: the class only carries references, so callers fill the views
 * themselves.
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
 * Base of the activity_event_response_chart binding: its views and variables; PollResultBinding does the binding.
 */
public abstract class EventResponseChartBinding extends ViewDataBinding {
    public final android.widget.ImageView bgToolbarImage;
    public final android.widget.LinearLayout noLayout;
    public final android.widget.LinearLayout share;
    /**
     * Each count TextView is paired with a LinearLayout of the same group (maybeCount with
     * maybeLayout, noCount with noLayout, yesCount with yesLayout), so hiding a group means hiding
     * its layout rather than the text alone.
     */
    public final android.widget.TextView maybeCount;
    public final android.widget.TextView noCount;
    public final android.widget.TextView noResponededPeopleCount;
    /**
     * The pie chart comes from the charting library; this binding only stores the reference and
     * sets no data on it.
     */
    public final com.github.mikephil.charting.charts.PieChart pieChart;
    public final android.widget.TextView responseMaybe;
    public final android.widget.LinearLayout maybeLayout;
    public final android.widget.TextView noResponseCount;
    public final android.widget.LinearLayout noResponseLayout;
    public final android.widget.TextView responseYes;
    public final android.widget.LinearLayout yesLayout;
    public final android.widget.LinearLayout titleContainer;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView toolbarTitle;
    public final android.widget.TextView subtitleText;
    /**
     * noResponededPeopleCount sits with this layout and noResponseCount with noResponseLayout, so
     * the two no-response counts feed different parts of the screen.
     */
    public final android.widget.LinearLayout viewNotResponededPeople;
    public final android.widget.LinearLayout totalResponsesLayout;
    public final android.widget.TextView yesCount;

    /**
     * Twenty views are passed positionally and stored unchanged, so swapping two arguments of the
     * same type would compile yet bind the wrong view; localFieldCount goes to ViewDataBinding.
     */
    protected EventResponseChartBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView bgToolbarImage
            , android.widget.LinearLayout noLayout
            , android.widget.LinearLayout share
            , android.widget.TextView maybeCount
            , android.widget.TextView noCount
            , android.widget.TextView noResponededPeopleCount
            , com.github.mikephil.charting.charts.PieChart pieChart
            , android.widget.TextView responseMaybe
            , android.widget.LinearLayout maybeLayout
            , android.widget.TextView noResponseCount
            , android.widget.LinearLayout noResponseLayout
            , android.widget.TextView responseYes
            , android.widget.LinearLayout yesLayout
            , android.widget.LinearLayout titleContainer
            , android.support.v7.widget.Toolbar toolbar
            , android.widget.TextView toolbarTitle
            , android.widget.TextView subtitleText
            , android.widget.LinearLayout viewNotResponededPeople
            , android.widget.LinearLayout totalResponsesLayout
            , android.widget.TextView yesCount) {
        super(bindingComponent, root, localFieldCount);
        this.bgToolbarImage = bgToolbarImage;
        this.noLayout = noLayout;
        this.share = share;
        this.maybeCount = maybeCount;
        this.noCount = noCount;
        this.noResponededPeopleCount = noResponededPeopleCount;
        this.pieChart = pieChart;
        this.responseMaybe = responseMaybe;
        this.maybeLayout = maybeLayout;
        this.noResponseCount = noResponseCount;
        this.noResponseLayout = noResponseLayout;
        this.responseYes = responseYes;
        this.yesLayout = yesLayout;
        this.titleContainer = titleContainer;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.subtitleText = subtitleText;
        this.viewNotResponededPeople = viewNotResponededPeople;
        this.totalResponsesLayout = totalResponsesLayout;
        this.yesCount = yesCount;
    }

    public static EventResponseChartBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default DataBindingComponent, null unless the app set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static EventResponseChartBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Parent and attachToRoot go straight to the inflater; with attachToRoot true the root is
        // added to the given parent.
        return DataBindingUtil.<EventResponseChartBinding>inflate(inflater, R.layout.activity_event_response_chart, root, attachToRoot, bindingComponent);
    }

    public static EventResponseChartBinding inflate(LayoutInflater inflater) {
        // Inflates detached, so the caller must add the root to a container.
        return DataBindingUtil.<EventResponseChartBinding>inflate(inflater, R.layout.activity_event_response_chart, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static EventResponseChartBinding bind(View view) {
        // Expects the root of an already inflated activity_event_response_chart view.
        return DataBindingUtil.<EventResponseChartBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
