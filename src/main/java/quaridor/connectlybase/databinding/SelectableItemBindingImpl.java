/*
 * Concrete binding for a selectable grid item that shows the selected state through its icon.
 * setSelected stores the flag, marks bit 0x1 and requests a rebind, while invalidateAll sets bit
 * 0x2 for a full refresh. executeBindings updates the icon's background, padding and image
 * whenever either bit is set, and applies the white tint and fonts only on a full refresh. The
 * views and the selected field come from the inherited GridItemGroupFilesBinding.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SelectableItemBindingImpl extends GridItemGroupFilesBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout root;

    private long mDirtyFlags = -1L;

    public SelectableItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five binding slots and no included layouts or id-only views, so every view is found by
        // its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SelectableItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root LinearLayout kept here; slots 1 to 4 are handed to the superclass as
        // its icon and three text views.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
        );
        this.iconView.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.nameText.setTag(null);
        this.countText.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 0x2, which both update guards in executeBindings include.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.selected belongs to this layout; any other id returns false.
        if (BR.selected == variableId) {
            setSelected((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        final int buildSdkInt = getBuildSdkInt();
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock keeps a setSelected made during this pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final boolean selected = this.selected;
        float componentsSizeValue = 0.0f;
        Drawable componentsIconValue = null;
        Drawable componentsBackgroundValue = null;
        // Update local variables
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                if (selected) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }

            // Selected gives eight_dp padding, the done icon and circle_primary_light; not
            // selected gives twelve_dp, the file icon and circle_primary. All three come from
            // iconView's resources.
            componentsSizeValue = selected ?
                this.iconView.getResources().getDimension(R.dimen.eight_dp) :
                this.iconView.getResources().getDimension(R.dimen.twelve_dp);
            componentsIconValue = selected ?
                getDrawableFromResource(this.iconView, R.drawable.ic_done_white_24dp) :
                getDrawableFromResource(this.iconView, R.drawable.ic_insert_drive_file_grey_24dp);
            componentsBackgroundValue = selected ?
                getDrawableFromResource(this.iconView, R.drawable.circle_primary_light) :
                getDrawableFromResource(this.iconView, R.drawable.circle_primary);
        }
        // Update views
        if ((dirtyFlags & 0x3L) != 0) {
            // Background, padding and drawable are set together, so a toggle swaps all three at
            // once.
            ViewBindingAdapter.setBackground(this.iconView, componentsBackgroundValue);
            ViewBindingAdapter.setPadding(this.iconView, componentsSizeValue);
            ImageViewBindingAdapter.setImageDrawable(this.iconView, componentsIconValue);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The tint and fonts never change with selection, so they are set only on a full
            // refresh, and the tint only when getBuildSdkInt() is at least 8.
            if (buildSdkInt >= 8) {
                this.iconView.setColorFilter(getColorFromResource(this.iconView, android.R.color.white));
            }
            FontBindings.setFont(this.nameText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.countText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.dateText, "OpenSans-Regular.ttf");
        }
    }
}
