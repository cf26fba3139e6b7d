/*
 * Holds typed references to the toolbar, title text, likesList RecyclerView and ProgressBar of the
 * activity_like_list layout. It gives static inflate and bind entry points that go through
 * DataBindingUtil, which creates the concrete subclass that maps these views and passes them to
 * the constructor.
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
 * Binding for the activity_like_list layout: the views and variables its screen uses.
 */
public abstract class ChatUsersBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView titleText;
    public final RecyclerView likesList;
    public final ProgressBar progressBar;

    /**
     * A subclass calls this with views taken from its mapped bindings array. The parameter order
     * fixes which slot becomes which field.
     */
    protected ChatUsersBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , TextView titleText
            , RecyclerView likesList
            , ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.likesList = likesList;
        this.progressBar = progressBar;
    }

    /**
     * Uses the default DataBindingComponent and forwards to the full overload.
     */
    public static ChatUsersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ChatUsersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ChatUsersBinding>inflate(inflater, R.layout.activity_like_list, root, attachToRoot, bindingComponent);
    }

    /**
     * Returns a detached view tree with no parent layout, so the caller must add binding.getRoot()
     * to a container.
     */
    public static ChatUsersBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<ChatUsersBinding>inflate(inflater, R.layout.activity_like_list, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Expects the root view of an already inflated activity_like_list layout.
     */
    public static ChatUsersBinding bind(View view) {
        return DataBindingUtil.<ChatUsersBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
