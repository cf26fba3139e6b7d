/*
 * Holds the view references of the group subscriber layout and offers static ways to inflate it or
 * bind to it. A concrete subclass passes the looked-up views to the protected constructor, which
 * stores them in public final fields. Callers reach those fields after inflate or bind returns.
 * Each inflate overload ends in DataBindingUtil.inflate with the same layout id, and
 * DataBindingUtil resolves that id to the concrete binding.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Base of the activity_group_subscriber binding: its views and variables; MemberListBindingImpl does the binding.
 */
public abstract class GroupSubscriberBinding extends ViewDataBinding {
    /**
     * Public final view fields, assigned once in the constructor and read directly by screen code.
     */
    public final TextView emptyMember;
    public final TextView subscriberCount;
    public final TextView titleText;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final TextView footerText;

    /**
     * The parameter order is the contract with the subclass, which passes its looked-up views in
     * exactly this order. localFieldCount goes to ViewDataBinding to size its observed-field
     * tracking.
     */
    protected GroupSubscriberBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView emptyMember
            , TextView subscriberCount
            , TextView titleText
            , ProgressBar progressBar
            , RecyclerView recyclerView
            , Toolbar toolbar
            , TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.emptyMember = emptyMember;
        this.subscriberCount = subscriberCount;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.footerText = footerText;
    }

    /**
     * Uses the default binding component, so this matches the four-argument form called with
     * DataBindingUtil.getDefaultComponent().
     */
    public static GroupSubscriberBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing attachToRoot as true adds the inflated view to root; with false, root supplies only
     * layout parameters.
     */
    public static GroupSubscriberBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<GroupSubscriberBinding>inflate(inflater, R.layout.activity_group_subscriber, root, attachToRoot, bindingComponent);
    }

    public static GroupSubscriberBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the view comes back detached and without parent layout
        // parameters.
        return DataBindingUtil.<GroupSubscriberBinding>inflate(inflater, R.layout.activity_group_subscriber, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static GroupSubscriberBinding bind(View view) {
        // Wraps a view that is already inflated; the view must come from this same layout for the
        // binding to match.
        return DataBindingUtil.<GroupSubscriberBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
