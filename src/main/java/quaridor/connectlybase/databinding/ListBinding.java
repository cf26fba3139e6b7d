/*
 * Holds final references to four views of a list layout: a RecyclerViewEmptySupport, two TextViews
 * and a Toolbar. A subclass supplies them once through the protected constructor, and callers read
 * them directly as public fields.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.ui.view.RecyclerViewEmptySupport;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

public abstract class ListBinding extends ViewDataBinding {
    public final RecyclerViewEmptySupport recyclerView;
    public final TextView emptyText;
    public final Toolbar toolbar;
    public final TextView footerText;

    /**
     * Stores each view after ViewDataBinding is set up. The fields are final, so a subclass must
     * pass all four here, in this order.
     */
    protected ListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , quaridor.connectlybase.ui.view.RecyclerViewEmptySupport recyclerView
        , android.widget.TextView emptyText
        , android.support.v7.widget.Toolbar toolbar
        , android.widget.TextView footerText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.toolbar = toolbar;
        this.footerText = footerText;
    }
}
