/*
 * Exposes a list screen's views as public final fields, each assigned once by a subclass
 * constructor: an action button, an empty-state text, the list container, a
 * RecyclerViewEmptySupport, a toolbar and a title.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.ui.view.RecyclerViewEmptySupport;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ListBaseBinding extends ViewDataBinding {

    public final Button actionButton;
    public final TextView emptyView;
    public final LinearLayout listContainer;
    public final RecyclerViewEmptySupport recyclerView;
    public final Toolbar toolbar;
    public final TextView titleView;

    /**
     * The recycler view and the empty view arrive as separate arguments; this class stores them
     * without linking one to the other.
     */
    protected ListBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            Button actionButton, TextView emptyView, LinearLayout listContainer,
            RecyclerViewEmptySupport recyclerView, Toolbar toolbar, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.emptyView = emptyView;
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }
}
