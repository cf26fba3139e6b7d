/*
 * Builds a binding over an inflated view tree by mapping six view ids to array slots and casting
 * each slot to its view type. The cast views are handed to the superclass, while the root
 * LinearLayout in slot 0 is kept here. No variables are declared, so setVariable accepts none and
 * executeBindings only clears the dirty mask. The constructor ends by marking everything dirty and
 * requesting a rebind.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binds the activity_subgroups layout: maps its views by id and keeps the variables set on it.
 */
public class MainBinding2 extends AbstractMainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slots in the array that mapBindings returns. Slot 0 is kept
     * for the root, which is why the numbering starts at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
        sViewsWithIds.put(R.id.tabLayout, 5);
        sViewsWithIds.put(R.id.addGroup, 6);
    }

    private final android.widget.LinearLayout mboundView0;

    /**
     * -1L has every bit set, so the binding reports pending work from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public MainBinding2(DataBindingComponent bindingComponent, View root) {
        // 7 is the array size: the root at index 0 plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * The cast order must match the superclass parameter order. For example, slot 1 comes from
     * R.id.toolbar and is cast to Toolbar as the first view argument.
     */
    private MainBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Toolbar) bindings[1]
                , (TextView) bindings[2]
                , (AppBarLayout) bindings[3]
                , (ViewPager) bindings[4]
                , (TabLayout) bindings[5]
                , (android.support.design.widget.FloatingActionButton) bindings[6]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag before setRootTag links root to this binding, so a later
        // lookup from the view finds this object.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only one flag bit exists here, with no variable bits, so invalidation sets just 0x1.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is recognised, so every call returns false and the passed value is
        // dropped.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags under the same lock that invalidateAll uses, so hasPendingBindings
            // turns false. No view is updated because there are no binding expressions.
            mDirtyFlags = 0;
        }
    }
}
