/*
 * Declares the view fields of a timeline list row and the static ways to inflate it. inflate loads
 * R.layout.list_item_time_line through DataBindingUtil and casts the result; the concrete binding
 * then calls this constructor once with the five views it found. The fields are final, so they
 * keep pointing at the views found when the layout was inflated.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class TimelineItemBinding extends android.databinding.ViewDataBinding {
    public final android.widget.RelativeLayout containerTimelineIndicator;
    public final android.widget.ImageView ivTimelineIndicator;
    public final android.support.v7.widget.RecyclerView resourcesLayout;
    public final android.widget.TextView timelineIndicatorLine;
    public final android.widget.TextView timelineTime;

    protected TimelineItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.RelativeLayout containerTimelineIndicator
        , android.widget.ImageView ivTimelineIndicator
        , android.support.v7.widget.RecyclerView resourcesLayout
        , android.widget.TextView timelineIndicatorLine
        , android.widget.TextView timelineTime
    ) {
        super(bindingComponent, root, localFieldCount);
        this.containerTimelineIndicator = containerTimelineIndicator;
        this.ivTimelineIndicator = ivTimelineIndicator;
        this.resourcesLayout = resourcesLayout;
        this.timelineIndicatorLine = timelineIndicatorLine;
        this.timelineTime = timelineTime;
    }
    //noinspection deprecation
    public static TimelineItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TimelineItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast holds only if the binding created for this layout is a TimelineItemBinding;
        // with attachToRoot true the inflated row is also added to root.
        return (TimelineItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.list_item_time_line, root, attachToRoot, bindingComponent);
    }

}
