/*
 * Binds the layout_custom_attachment row, an icon and a label, through the PermissionItemBinding
 * base. setIcon and setLabelText store the value, set bit 0x1 or 0x4 and request a rebind, and
 * invalidateAll sets 0x8. executeBindings applies each update whose mask includes a set bit. The
 * white icon filter and the label font are applied only on the 0x8 pass.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.util.FontBindings;

public class LayoutCustomAttachmentBinding extends PermissionItemBinding {


    private static final IncludedLayouts INCLUDED_LAYOUTS = null;
    /**
     * There is no id map: root, iconView and labelView are found through binding tags in slots 0,
     * 1 and 2.
     */
    private static final SparseIntArray VIEW_ID_MAP = null;
    private long dirtyFlags = -1;
    private final android.widget.LinearLayout rootLayout;
    public LayoutCustomAttachmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }
    private LayoutCustomAttachmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.iconView.setTag(null);
        this.labelView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
    /**
     * Only stores the value: it sets no dirty bit, sends no notification and requests no rebind.
     * executeBindings never reads iconTint, so the tint does not reach any view.
     */
    public void setIconTint(int IconTint) {
        this.iconTint = IconTint;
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
            // Copied and cleared under the lock, so changes made during the pass are kept for the
            // next one.
            this.dirtyFlags = 0;
        }
        android.graphics.drawable.Drawable Icon = icon;
        java.lang.String LabelText = labelText;

        if ((dirtyFlags & 0x8L) != 0) {
            // The colour filter is applied only when the build SDK level is 8 or higher.
            if(getBuildSdkInt() >= 8) {
                this.iconView.setColorFilter(getColorFromResource(this.iconView, android.R.color.white));
            }

            FontBindings.setFont(this.labelView, "OpenSans-Regular.ttf");
        }
        // For example, setLabelText("Files") alone leaves flags at 0x4. The 0xc mask matches and
        // sets the text, while 0x8 and 0x9 do not, so the font and icon stay as they are.
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, LabelText);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, Icon);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
