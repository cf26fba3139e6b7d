/*
 * Abstract base for the layout_custom_attachment row. The inflate methods pass that layout to
 * DataBindingUtil with a parent and attach flag chosen by the caller, and the constructor fixes
 * the icon and label views. It holds icon, tint and label text variables but declares abstract
 * setters only for the icon and the text.
 */
package quaridor.connectlybase.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import quaridor.connectlybase.R;

public abstract class PermissionItemBinding extends ViewDataBinding {
    public final android.widget.ImageView iconView;
    public final android.widget.TextView labelView;
    // variables
    @Bindable
    protected Drawable icon;
    @Bindable
    protected int iconTint;
    @Bindable
    protected String labelText;

    public static PermissionItemBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PermissionItemBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        // With attachToRoot true the inflated view is added to root. The cast assumes the binding
        // produced for this layout extends this class.
        return ((PermissionItemBinding)DataBindingUtil.inflate(inflater, R.layout.layout_custom_attachment, root, attachToRoot, component));
    }

    protected PermissionItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            android.widget.ImageView iconView,
            android.widget.TextView labelView
            ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.labelView = labelView;
    }
    public abstract void setIcon(Drawable icon);
    public abstract void setLabelText(String labelText);
}
