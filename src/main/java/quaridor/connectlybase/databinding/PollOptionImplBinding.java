/*
 * Binds the poll option row: it maps the inflated views into a three-slot array, hands the label
 * and icon to the parent, and applies a font to the label on the first bind. State is a single
 * dirty-flag word, guarded by synchronizing on the binding. invalidateAll sets the word and
 * schedules a rebind. executeBindings later reads and clears it under the same lock, then acts on
 * the bits it saw. The layout declares no variables, so setting a variable never changes the
 * views.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PollOptionImplBinding extends PollOptionBinding {

    private static final IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slot 2 is filled by view id rather than by binding tag; this is the slot passed on as
        // iconImage. Slots 0 and 1 are found through their tags.
        VIEW_IDS.put(R.id.pollOptionImage, 2);
    }

    private final LinearLayout container;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor
     * reaches invalidateAll.
     */
    private long dirtyFlags = -1;

    public PollOptionImplBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private PollOptionImplBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (ImageView) bindings[2]
        );
        this.container = (LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find slots 0 and 1. Slot 2 is not cleared
        // because it was located by id.
        this.container.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this binding uses. It means a full rebind, which here is
            // just the font.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taking the snapshot and clearing it inside the lock means a flag set after the clear
            // survives for the next pass instead of being wiped.
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Runs only when invalidateAll set 0x1, so the font is applied once per full
            // invalidation and not on every frame.
            FontBindings.setFont(this.labelText, "OpenSans-Regular.ttf");
        }
    }

}
