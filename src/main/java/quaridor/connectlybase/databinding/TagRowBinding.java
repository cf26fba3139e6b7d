/*
 * Binds the tag row layout and sets a font on its label. The root is mapped into four slots, and
 * the slots are cast into the base fields. invalidateAll sets bit 0x1 and requests a rebind.
 * executeBindings snapshots and clears the flags under the object lock and applies the font when
 * that bit was set.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TagRowBinding extends TagRowBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // R.id.tagLayout lands in slot 2, which the constructor stores as rightArrowContainer, and
        // R.id.rightArrow in slot 3, stored as icon; slots 0 and 1 are the tagged container and
        // label.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tagLayout, 2);
        sViewsWithIds.put(R.id.rightArrow, 3);
    }
    // Dirty Flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    public TagRowBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count, covering indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TagRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[3]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[2]
        );
        // The container is the root view; it and the label were found by their tags, which are
        // cleared here.
        this.container.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets just 0x1, the only bit executeBindings reads.
                dirtyFlags = 0x1L;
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing together under the lock means an invalidation during the pass
        // leaves a fresh bit and causes another rebind.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

                // api call FontBindings.setFont
                FontBindings.setFont(this.label, "OpenSans-Regular.ttf");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // unhandled
        return true;
    }

}
