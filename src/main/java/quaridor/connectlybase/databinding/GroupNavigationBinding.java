/*
 * Binds the group navigation layout and applies a font to its title. The public constructor walks
 * the root view into an array of five slots, and the private one casts those slots into the base
 * class fields. A dirty-flag word records whether the font work is pending. invalidateAll sets its
 * single bit and asks for a rebind, and executeBindings reads and clears the word under the object
 * lock before acting.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GroupNavigationBinding extends GroupNavigationBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps layout ids of views without binding expressions to their slot in the bindings
        // array; slots 0 and 1, the root and the title, are not listed here and are the views
        // whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.groupImage, 2);
        sViewsWithIds.put(R.id.groupNavigationProfileLayout, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;
    // Dirty Flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    public GroupNavigationBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the size of the bindings array, one slot per indexed view, 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GroupNavigationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[3]
            , (Toolbar) bindings[4]
        );
        // The title and root are the views mapped by tag; their tags are cleared once they are
        // stored.
        this.title.setTag(null);
        this.rootLayout = (FrameLayout)bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the font binding as pending so the first rebind applies it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Snapshot and reset happen together under the lock, so an invalidateAll running during
        // this pass sets its bit on the fresh word and triggers another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 0x1 is the only flag read here and only invalidateAll sets it, so the font is
        // applied once per full invalidation.
        if ((dirtyFlags & 0x1L) != 0) {

                // api call FontBindings.setFont
                FontBindings.setFont(this.title, "Lato-Regular.ttf");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no fields are observed; the local field count passed up is 0.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // unhandled
        return true;
    }

}
