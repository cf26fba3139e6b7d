/*
 * Holds public final references to a users screen's title and subtitle TextViews, its Toolbar and
 * a RecyclerViewEmptySupport list. A subclass passes the views in, and the constructor stores them
 * after giving ViewDataBinding the local field count.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.ui.view.RecyclerViewEmptySupport;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

public abstract class UsersBaseBinding extends ViewDataBinding {

    // views
    public final TextView title;

    public final Toolbar toolbar;

    public final TextView subtitle;

    public final RecyclerViewEmptySupport usersList;

    protected UsersBaseBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, TextView title, Toolbar toolbar, TextView subtitle,
            RecyclerViewEmptySupport usersList) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.toolbar = toolbar;
        this.subtitle = subtitle;
        this.usersList = usersList;
    }
}
