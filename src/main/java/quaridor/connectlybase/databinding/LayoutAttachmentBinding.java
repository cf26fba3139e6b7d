/*
 * Binds an attachment row made of an icon ImageView and a label. setIcon, setIconTint and
 * setLabelText store the value, set bit 0x1, 0x2 or 0x4, notify listeners and request a rebind;
 * invalidateAll sets 0x8. executeBindings applies each update whose mask includes a changed bit or
 * 0x8. The first pass after construction therefore applies everything, and later passes touch only
 * what changed.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;

public class LayoutAttachmentBinding extends AttachmentLayoutBinding {


    private static final IncludedLayouts INCLUDED_LAYOUTS = null;
    /**
     * There is no id map: the root, iconView and label are all found through binding tags, in
     * slots 0, 1 and 2.
     */
    private static final SparseIntArray VIEW_ID_MAP = null;
    private final android.widget.LinearLayout rootLayout;
    /**
     * Kept here privately because the base class exposes only the label.
     */
    private final android.widget.ImageView iconView;
    private long dirtyFlags = -1;
    public LayoutAttachmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }
    private LayoutAttachmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            );
        this.label.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }



    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.icon == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
            return true;
        }
        if (BR.iconTint == variableId) {
            // Unboxes to int, so a null value for this id throws.
            setIconTint((int) variable);
            return true;
        }
        if (BR.labelText == variableId) {
            setLabelText((java.lang.String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setIcon(android.graphics.drawable.Drawable Icon) {
        this.icon = Icon;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.icon);
        super.requestRebind();
    }
    @Override
    public void setIconTint(int IconTint) {
        this.iconTint = IconTint;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.iconTint);
        super.requestRebind();
    }
    @Override
    public void setLabelText(java.lang.String LabelText) {
        this.labelText = LabelText;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.labelText);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Copy and clear under the lock, so setters running during the pass set bits for the
            // next one.
            this.dirtyFlags = 0;
        }
        android.graphics.drawable.Drawable Icon = icon;
        int IconTint = iconTint;
        java.lang.String LabelText = labelText;

        // Each mask pairs one variable bit with 0x8: 0xc for the text, 0x9 for the drawable, 0xa
        // for the tint. For example, setIconTint alone with nothing else pending leaves flags at
        // 0x2, so only the tint call below runs.
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.label, LabelText);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            FontBindings.setFont(this.label, "OpenSans-Regular.ttf");
            // The white colour filter is set only on a full rebind, and only when the build SDK
            // level is 8 or higher.
            if(getBuildSdkInt() >= 8) {
                this.iconView.setColorFilter(getColorFromResource(this.iconView, android.R.color.white));
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, Icon);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The tint is passed to ImageBindings.setBackgroundTint, separately from the white
            // colour filter set above.
            ImageBindings.setBackgroundTint(this.iconView, IconTint);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
