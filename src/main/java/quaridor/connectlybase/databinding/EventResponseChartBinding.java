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
    public final android.widget.LinearLayout chartContain;
    public final android.widget.LinearLayout layoutShareResult;
    public final android.widget.TextView maybeCount;
    public final android.widget.TextView noCount;
    public final android.widget.TextView noResponededPeopleCount;
    public final com.github.mikephil.charting.charts.PieChart pieChart;
    public final android.widget.TextView responseMaybe;
    public final android.widget.LinearLayout responseMaybeLayout;
    public final android.widget.TextView responseNo;
    public final android.widget.LinearLayout responseNoLayout;
    public final android.widget.TextView responseYes;
    public final android.widget.LinearLayout responseYesLayout;
    public final android.widget.LinearLayout titleContainer;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final android.widget.LinearLayout viewNotResponededPeople;
    public final android.widget.LinearLayout viewResponse;
    public final android.widget.TextView yesCount;

    protected EventResponseChartBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView bgToolbarImage
            , android.widget.LinearLayout chartContain
            , android.widget.LinearLayout layoutShareResult
            , android.widget.TextView maybeCount
            , android.widget.TextView noCount
            , android.widget.TextView noResponededPeopleCount
            , com.github.mikephil.charting.charts.PieChart pieChart
            , android.widget.TextView responseMaybe
            , android.widget.LinearLayout responseMaybeLayout
            , android.widget.TextView responseNo
            , android.widget.LinearLayout responseNoLayout
            , android.widget.TextView responseYes
            , android.widget.LinearLayout responseYesLayout
            , android.widget.LinearLayout titleContainer
            , android.support.v7.widget.Toolbar toolbar
            , android.widget.TextView titleText
            , android.widget.TextView subtitleText
            , android.widget.LinearLayout viewNotResponededPeople
            , android.widget.LinearLayout viewResponse
            , android.widget.TextView yesCount) {
        super(bindingComponent, root, localFieldCount);
        this.bgToolbarImage = bgToolbarImage;
        this.chartContain = chartContain;
        this.layoutShareResult = layoutShareResult;
        this.maybeCount = maybeCount;
        this.noCount = noCount;
        this.noResponededPeopleCount = noResponededPeopleCount;
        this.pieChart = pieChart;
        this.responseMaybe = responseMaybe;
        this.responseMaybeLayout = responseMaybeLayout;
        this.responseNo = responseNo;
        this.responseNoLayout = responseNoLayout;
        this.responseYes = responseYes;
        this.responseYesLayout = responseYesLayout;
        this.titleContainer = titleContainer;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.viewNotResponededPeople = viewNotResponededPeople;
        this.viewResponse = viewResponse;
        this.yesCount = yesCount;
    }

    public static EventResponseChartBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static EventResponseChartBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<EventResponseChartBinding>inflate(inflater, R.layout.activity_event_response_chart, root, attachToRoot, bindingComponent);
    }

    public static EventResponseChartBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<EventResponseChartBinding>inflate(inflater, R.layout.activity_event_response_chart, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static EventResponseChartBinding bind(View view) {
        return DataBindingUtil.<EventResponseChartBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
