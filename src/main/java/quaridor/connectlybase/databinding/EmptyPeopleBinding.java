/*
 * Exposes the toolbar, toolbar title, response container and empty-state text of the
 * activity_like_dislike_response_people layout as final fields, with static factories that inflate
 * or bind that layout. EmptyPeopleBindingImpl extends this class: it finds the four views by id
 * and hands them to the protected constructor in the order declared here.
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
 * Binding for the activity_like_dislike_response_people layout: the views and variables its screen uses.
 */
public abstract class EmptyPeopleBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final LinearLayout responseLayout;
    public final TextView emptyView;

    /**
     * The views are kept unchanged; localFieldCount is passed on to ViewDataBinding, and
     * EmptyPeopleBindingImpl passes 0 because this layout observes nothing.
     */
    protected EmptyPeopleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , TextView toolbarTitle
            , LinearLayout responseLayout
            , TextView emptyView) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.responseLayout = responseLayout;
        this.emptyView = emptyView;
    }

    public static EmptyPeopleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the default DataBindingComponent so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static EmptyPeopleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<EmptyPeopleBinding>inflate(inflater, R.layout.activity_like_dislike_response_people, root, attachToRoot, bindingComponent);
    }

    public static EmptyPeopleBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and the
        // caller must attach it.
        return DataBindingUtil.<EmptyPeopleBinding>inflate(inflater, R.layout.activity_like_dislike_response_people, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static EmptyPeopleBinding bind(View view) {
        // Expects the root of an already inflated activity_like_dislike_response_people view.
        return DataBindingUtil.<EmptyPeopleBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
