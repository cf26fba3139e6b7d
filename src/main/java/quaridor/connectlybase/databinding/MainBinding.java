/*
 * Binds the main screen with one dirty bit and no variables. The constructor maps seven slots from
 * the root view, clears the tags on the root and title, and calls invalidateAll, whose pass sets
 * the title font. setVariable and onFieldChange change no state, so later passes do nothing until
 * invalidateAll is called again.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.ui.view.CustomTabLayout;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class MainBinding extends MainBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root CoordinatorLayout and slot 1 the bound title view. Slots 2 to 6 are
        // found by id, and R.id.addCategory becomes the FAB.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tabLayout, 4);
        sViewsWithIds.put(R.id.viewPager, 5);
        sViewsWithIds.put(R.id.addCategory, 6);
    }

    private final CoordinatorLayout rootLayout;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 1.
     */
    private long dirtyFlags = -1L;

    public MainBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast to the base-class types, so a layout whose ids point at other kinds of
        // view fails here with ClassCastException.
        super(bindingComponent, root, 0, (FloatingActionButton) bindings[6], (AppBarLayout) bindings[2], (CustomTabLayout) bindings[4], (Toolbar) bindings[3], (TextView) bindings[1], (ViewPager) bindings[5]);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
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
        // Every id is reported as set and its value dropped, because no variables exist.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a concurrent invalidateAll raises the bit
            // again for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 1L) != 0) {
            FontBindings.setFont(this.titleView, "Lato-Regular.ttf");
        }
    }
}
