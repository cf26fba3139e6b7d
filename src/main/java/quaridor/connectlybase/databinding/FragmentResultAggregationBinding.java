/*
 * Declares typed view fields for an aggregated result layout, grouped into four parts. There is a
 * result header and list, a status block with icon, title and text, a progress block with bar,
 * title, text, count and icon, and a footer with title, text, count, date and icon. It also holds
 * one bindable Message variable, whose setter is left to subclasses, and static inflate methods
 * that create the binding for fragment_result_aggregation.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.data.api.model.message.Message;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Views are public final fields, so a fragment can use them directly once inflation has returned
 * this binding.
 */
public abstract class FragmentResultAggregationBinding extends android.databinding.ViewDataBinding {
    public final LinearLayout resultContainer;
    public final LinearLayout resultList;
    public final LinearLayout resultHeader;
    public final TextView resultTitle;
    public final TextView resultSubtitle;
    public final TextView resultCount;
    public final TextView resultDate;
    public final LinearLayout statusContainer;
    public final LinearLayout statusLayout;
    public final ImageView statusIcon;
    public final TextView statusTitle;
    public final TextView statusText;
    public final LinearLayout progressContainer;
    public final ProgressBar progressBar;
    public final TextView progressTitle;
    public final TextView progressText;
    public final TextView progressCount;
    public final ImageView progressIcon;
    public final TextView footerTitle;
    public final TextView footerText;
    public final TextView footerCount;
    public final TextView footerDate;
    public final ImageView footerIcon;
    // variables
    @Bindable
    protected Message mMessage;

    /**
     * Subclasses decide how the message is stored and whether setting it marks the binding for a
     * rebind.
     */
    public abstract void setMessage(Message item);

    /**
     * Subclasses must pass twenty-three views in this exact order; thirteen are TextViews, six are
     * LinearLayouts and three are ImageViews, so swapping two of the same type still compiles but
     * wires the wrong view.
     */
    protected FragmentResultAggregationBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout resultContainer
        , LinearLayout resultList
        , LinearLayout resultHeader
        , TextView resultTitle
        , TextView resultSubtitle
        , TextView resultCount
        , TextView resultDate
        , LinearLayout statusContainer
        , LinearLayout statusLayout
        , ImageView statusIcon
        , TextView statusTitle
        , TextView statusText
        , LinearLayout progressContainer
        , ProgressBar progressBar
        , TextView progressTitle
        , TextView progressText
        , TextView progressCount
        , ImageView progressIcon
        , TextView footerTitle
        , TextView footerText
        , TextView footerCount
        , TextView footerDate
        , ImageView footerIcon
        ) {
        // The base binding receives the component, root and localFieldCount before any view field
        // is assigned, and each field below is set exactly once.
        super(bindingComponent, root, localFieldCount);
        this.resultContainer = resultContainer;
        this.resultList = resultList;
        this.resultHeader = resultHeader;
        this.resultTitle = resultTitle;
        this.resultSubtitle = resultSubtitle;
        this.resultCount = resultCount;
        this.resultDate = resultDate;
        this.statusContainer = statusContainer;
        this.statusLayout = statusLayout;
        this.statusIcon = statusIcon;
        this.statusTitle = statusTitle;
        this.statusText = statusText;
        this.progressContainer = progressContainer;
        this.progressBar = progressBar;
        this.progressTitle = progressTitle;
        this.progressText = progressText;
        this.progressCount = progressCount;
        this.progressIcon = progressIcon;
        this.footerTitle = footerTitle;
        this.footerText = footerText;
        this.footerCount = footerCount;
        this.footerDate = footerDate;
        this.footerIcon = footerIcon;
    }

    public static FragmentResultAggregationBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentResultAggregationBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates fragment_result_aggregation, and the cast holds only if that layout yields a
        // binding of this type.
        return (FragmentResultAggregationBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, quaridor.connectlybase.R.layout.fragment_result_aggregation, root, attachToRoot, bindingComponent);
    }
}
