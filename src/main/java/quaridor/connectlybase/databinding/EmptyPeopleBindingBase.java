/*
 * Exposes the toolbar, title view, people container and empty-state text of the
 * activity_poll_response_people layout as final fields, with static factories that inflate or bind
 * that layout. EmptyPeopleBinding2 extends this class, resolves the four views by id and passes
 * them to the protected constructor in this order.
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

/**
 * Binding for the activity_poll_response_people layout: the views and variables its screen uses.
 */
public abstract class EmptyPeopleBindingBase extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView titleView;
    public final LinearLayout peopleContainer;
    public final TextView emptyView;

    /**
     * Views are stored as given; localFieldCount goes to ViewDataBinding, and EmptyPeopleBinding2
     * passes 0 because nothing in the layout is observed.
     */
    protected EmptyPeopleBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , TextView titleView
            , LinearLayout peopleContainer
            , TextView emptyView) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.peopleContainer = peopleContainer;
        this.emptyView = emptyView;
    }

    public static EmptyPeopleBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, which may be null when the app never set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static EmptyPeopleBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<EmptyPeopleBindingBase>inflate(inflater, R.layout.activity_poll_response_people, root, attachToRoot, bindingComponent);
    }

    public static EmptyPeopleBindingBase inflate(LayoutInflater inflater) {
        // No parent is given, so the caller must attach the returned root to a container.
        return DataBindingUtil.<EmptyPeopleBindingBase>inflate(inflater, R.layout.activity_poll_response_people, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static EmptyPeopleBindingBase bind(View view) {
        // Expects the root of an already inflated activity_poll_response_people view; its layout
        // tag selects the binding class.
        return DataBindingUtil.<EmptyPeopleBindingBase>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
