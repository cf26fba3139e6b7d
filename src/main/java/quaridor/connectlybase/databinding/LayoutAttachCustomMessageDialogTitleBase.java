/*
 * Abstract binding base that keeps the icon and text views of the custom message dialog title.
 * Both are received through the constructor and exposed as final fields for subclasses and
 * callers.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class LayoutAttachCustomMessageDialogTitleBase extends ViewDataBinding {

    public final ImageView titleIcon;
    public final TextView titleText;

    protected LayoutAttachCustomMessageDialogTitleBase(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ImageView titleIcon
        , TextView titleText
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.titleIcon = titleIcon;
        this.titleText = titleText;
    }
}
