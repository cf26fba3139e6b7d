/*
 * Holds the four view references a description binding exposes; the subclass constructor sets them
 * once, before any binding pass.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public abstract class DescriptionBindingBase extends ViewDataBinding {
    public final EditText description;
    public final RecyclerView images;
    public final Toolbar toolbar;
    public final TextView titleView;

    /**
     * localFieldCount is passed straight to ViewDataBinding, which sizes its observable-field
     * tracking by it; DescriptionBinding passes 0.
     */
    protected DescriptionBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, EditText description, RecyclerView images, Toolbar toolbar, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.description = description;
        this.images = images;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }
}
