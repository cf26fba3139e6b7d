/*
 * Holds the four views of a group navigation header (an image, a title, a container and a toolbar)
 * as public final fields. A subclass locates these views once and passes them in, and callers then
 * reach them directly without lookups.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class GroupNavigationBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final Toolbar toolbar;

    protected GroupNavigationBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView image
        , TextView title
        , LinearLayout container
        , Toolbar toolbar
    ) {
        // The base receives the binding component, the root view and the count of observed local
        // fields; GroupNavigationBinding passes zero, since it observes no fields.
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.title = title;
        this.container = container;
        this.toolbar = toolbar;
    }

}
