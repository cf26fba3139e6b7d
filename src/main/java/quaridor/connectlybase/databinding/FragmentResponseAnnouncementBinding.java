/*
 * Declares the views of an announcement response layout: a pie chart in its container, three
 * status rows (seen, delivered, pending) each with a layout, title, count, line and container,
 * plus an error text and a progress bar. It also holds one bindable announcement variable, whose
 * setter the concrete binding defines, and static inflate methods that create this binding for
 * fragment_response_announcement with either the default or a given binding component.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.data.api.model.message.AnnouncementMessage;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;

public abstract class FragmentResponseAnnouncementBinding extends android.databinding.ViewDataBinding {
    /**
     * Every view field is public and final, assigned only in the constructor, so callers reach
     * views directly without lookups.
     */
    public final LinearLayout chartContainer;
    public final LinearLayout deliveredContainer;
    public final TextView deliveredCount;
    public final RelativeLayout deliveredLayout;
    public final View deliveredLine;
    public final TextView deliveredTitle;
    public final LinearLayout pendingContainer;
    public final TextView pendingCount;
    public final RelativeLayout pendingLayout;
    public final View pendingLine;
    public final TextView pendingTitle;
    public final PieChart pieChart;
    public final ProgressBar progressView;
    public final TextView resultError;
    public final LinearLayout seenContainer;
    public final TextView seenCount;
    public final RelativeLayout seenLayout;
    public final View seenLine;
    public final TextView seenTitle;
    // variables
    @Bindable
    protected AnnouncementMessage mAnnouncement;

    /**
     * The concrete binding implements this by storing the value in mAnnouncement, and its
     * setVariable routes the announcement id here.
     */
    public abstract void setAnnouncement(AnnouncementMessage item);

    /**
     * Subclasses must pass the nineteen views in exactly this order; several parameters share a
     * type (five TextViews, five LinearLayouts, three RelativeLayouts, three Views), so a swapped
     * pair would still compile but bind the wrong view.
     */
    protected FragmentResponseAnnouncementBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout chartContainer
        , LinearLayout deliveredContainer
        , TextView deliveredCount
        , RelativeLayout deliveredLayout
        , View deliveredLine
        , TextView deliveredTitle
        , LinearLayout pendingContainer
        , TextView pendingCount
        , RelativeLayout pendingLayout
        , View pendingLine
        , TextView pendingTitle
        , PieChart pieChart
        , ProgressBar progressView
        , TextView resultError
        , LinearLayout seenContainer
        , TextView seenCount
        , RelativeLayout seenLayout
        , View seenLine
        , TextView seenTitle
        ) {
        // The base binding receives the component, root and localFieldCount before any view field
        // is set.
        super(bindingComponent, root, localFieldCount);
        this.chartContainer = chartContainer;
        this.deliveredContainer = deliveredContainer;
        this.deliveredCount = deliveredCount;
        this.deliveredLayout = deliveredLayout;
        this.deliveredLine = deliveredLine;
        this.deliveredTitle = deliveredTitle;
        this.pendingContainer = pendingContainer;
        this.pendingCount = pendingCount;
        this.pendingLayout = pendingLayout;
        this.pendingLine = pendingLine;
        this.pendingTitle = pendingTitle;
        this.pieChart = pieChart;
        this.progressView = progressView;
        this.resultError = resultError;
        this.seenContainer = seenContainer;
        this.seenCount = seenCount;
        this.seenLayout = seenLayout;
        this.seenLine = seenLine;
        this.seenTitle = seenTitle;
    }

    public static FragmentResponseAnnouncementBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentResponseAnnouncementBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates fragment_response_announcement, and the cast holds only if that layout yields a
        // binding of this type.
        return (FragmentResponseAnnouncementBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, quaridor.connectlybase.R.layout.fragment_response_announcement, root, attachToRoot, bindingComponent);
    }
}
