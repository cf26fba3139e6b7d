/*
 * Declares the bindable state for an attachment row. The subclass constructor hands in one label
 * TextView, and three variables hold the icon drawable, the tint colour and the label text.
 * Concrete subclasses implement the abstract setters that store these values and push them to the
 * views.
 */
package quaridor.connectlybase.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class AttachmentLayoutBinding extends ViewDataBinding {
    public final android.widget.TextView label;
    // variables
    @Bindable
    protected Drawable icon;
    @Bindable
    protected int iconTint;
    @Bindable
    protected String labelText;

    protected AttachmentLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            android.widget.TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
    }
    public abstract void setIcon(Drawable icon);
    public abstract void setIconTint(int iconTint);
    public abstract void setLabelText(String labelText);
}
