/*
 * Holds the four views of a tag row (container, icon, label and the right arrow container) as
 * public final fields set once by the constructor. A concrete subclass locates the views, and
 * callers then use them directly.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class TagRowBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;
    @NonNull
    public final LinearLayout rightArrowContainer;

    protected TagRowBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout container
        , ImageView icon
        , TextView label
        , LinearLayout rightArrowContainer
    ) {
        // TagRowBinding passes the root view itself as the container, and zero as the observed
        // field count.
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.icon = icon;
        this.label = label;
        this.rightArrowContainer = rightArrowContainer;
    }

}
