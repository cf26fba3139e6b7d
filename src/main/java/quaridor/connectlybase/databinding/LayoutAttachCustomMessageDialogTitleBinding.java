/*
 * Binds the custom message dialog title layout, which has no variables, so its only binding is the
 * title font. The constructor maps three views and sets bit 0x1 through invalidateAll. The next
 * executeBindings applies the Regular face to titleText and clears the bit.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import quaridor.connectlybase.R;
import quaridor.connectlybase.util.FontBindings;

public class LayoutAttachCustomMessageDialogTitleBinding extends LayoutAttachCustomMessageDialogTitleBase {


    private static final IncludedLayouts INCLUDED_LAYOUTS = null;
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        // Only the icon has an id entry. Slot 1 holds titleText, found through its binding tag,
        // and slot 0 the root LinearLayout.
        VIEW_ID_MAP.put(R.id.titleIcon, 2);
    }
    private final android.widget.LinearLayout rootLayout;
    private long dirtyFlags = -1;
    public LayoutAttachCustomMessageDialogTitleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }
    private LayoutAttachCustomMessageDialogTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, Object variable) {
        // Every id is reported as handled and nothing is stored.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Flags are copied and cleared under the lock. With bit 0x1 clear the pass does
            // nothing, so the font is set again only after invalidateAll.
            this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {

            FontBindings.setFont(this.titleText, "OpenSans-Regular.ttf");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
