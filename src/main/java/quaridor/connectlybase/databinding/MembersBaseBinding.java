/*
 * Holds public final references to the views of a members screen: title and subtitle text, a
 * search input, a SwipeRefreshLayout and a RecyclerViewEmptySupport list under a Toolbar. The
 * constructor stores the views a subclass passes in after handing ViewDataBinding the local field
 * count. It does no lookup or binding of its own.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.ui.view.RecyclerViewEmptySupport;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public abstract class MembersBaseBinding extends ViewDataBinding {

    // views
    public final TextView subtitle;

    public final RecyclerViewEmptySupport membersList;

    public final EditText searchInput;

    public final SwipeRefreshLayout refreshLayout;

    public final Toolbar toolbar;

    public final TextView title;

    protected MembersBaseBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, TextView subtitle, RecyclerViewEmptySupport membersList,
            EditText searchInput, SwipeRefreshLayout refreshLayout, Toolbar toolbar, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.subtitle = subtitle;
        this.membersList = membersList;
        this.searchInput = searchInput;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.title = title;
    }
}
