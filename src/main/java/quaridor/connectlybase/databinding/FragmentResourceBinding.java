/*
 * Binds the views of a resource screen layout. The constructor resolves ten views into an array by
 * id or tag, hands nine of them to the superclass fields, keeps the root itself, and schedules a
 * first rebind. Rebinding is driven by one dirty-flag word guarded by the instance lock:
 * invalidateAll sets bit 0, and executeBindings snapshots and clears the word, then sets fonts on
 * the title, subtitle and footer texts if bit 0 was set. No variables or observable fields are
 * bound, so that single flag is the only thing that makes a pass do work.
 */
package quaridor.connectlybase.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class FragmentResourceBinding extends FragmentPersonalResourcesBinding {

    /**
     * No included layouts, so mapBindings has no include slots to fill.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // view id -> index in the bindings array
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 3 are left out of this table, so mapBindings fills them from the root view
        // and the tagged text views rather than by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(quaridor.connectlybase.R.id.rootLayout, 4);
        sViewsWithIds.put(quaridor.connectlybase.R.id.toolbarRootLayout, 5);
        sViewsWithIds.put(quaridor.connectlybase.R.id.toolbar, 6);
        sViewsWithIds.put(quaridor.connectlybase.R.id.resourcesLayout, 7);
        sViewsWithIds.put(quaridor.connectlybase.R.id.resources, 8);
        sViewsWithIds.put(quaridor.connectlybase.R.id.addFolder, 9);
    }
    // views
    private final android.support.design.widget.CoordinatorLayout mboundView0;

    public FragmentResourceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The count of 10 must cover the highest slot, 9 for the add-folder button; a smaller
        // count would leave that view out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentResourceBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the superclass parameter order, not slot order; for example slot 9
        // comes first and slot 1 comes last.
        super(bindingComponent, root, 0
            , (android.support.design.widget.FloatingActionButton) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (quaridor.connectlybase.ui.view.RecyclerViewEmptySupport) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.support.v7.widget.Toolbar) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // These three text views were located through their tags, and the tags are cleared once
        // they are resolved.
        this.footerText.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Runs last because the pass it schedules reads footerText, subtitleText and titleText,
        // which must already be assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags rather than OR-ing them in; with only one flag, that one
                // flag is the whole set.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still outstanding; once executeBindings clears the word,
            // this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Nothing is stored, and every id, known or not, is reported as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is watched, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means an invalidateAll arriving during the pass
            // sets a fresh flag and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after the constructor the word is 0x1, so this test passes and the three fonts
        // are applied; a later pass with no new invalidateAll sees 0 and does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
                
                quaridor.connectlybase.util.FontBindings.setFont(this.footerText, "OpenSans-Regular.ttf");
                quaridor.connectlybase.util.FontBindings.setFont(this.subtitleText, "OpenSans-Regular.ttf");
                quaridor.connectlybase.util.FontBindings.setFont(this.titleText, "Lato-Regular.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
