/*
 * Creates the fragment_my_topics binding. Its id table places groupList in slot 1 and emptyText in
 * slot 2 of the array that mapBindings fills, and the constructor casts those slots into the base
 * class fields. The layout has no variables or observed fields. A binding pass therefore has
 * nothing to apply, and it only clears mDirtyFlags, the flag that invalidateAll sets before it
 * requests a rebind.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

/**
 * Binds the fragment_my_topics layout: maps its views by id and keeps the variables set on it.
 */
public class FragmentMyTopicsBindingImpl extends FragmentMyTopicsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The order here must match the casts in the private constructor: slot 1 is cast to
     * RecyclerViewEmptySupport and slot 2 to TextView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.groupList, 1);
        sViewsWithIds.put(R.id.emptyText, 2);
    }

    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set, so the binding reads as pending even before invalidateAll narrows
     * the value to 0x1L.
     */
    private long mDirtyFlags = -1L;

    public FragmentMyTopicsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array length is 3: the root in slot 0 and the two id-mapped views. sIncludes is null
        // because the layout includes no other layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentMyTopicsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (quaridor.connectlybase.ui.view.RecyclerViewEmptySupport) bindings[1]
                , (TextView) bindings[2]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag on the root layout. setRootTag then stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules a binding pass, so hasPendingBindings stays true until
        // that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings. Because the flag is already set, hasPendingBindings returns
        // true until the pass runs.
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
        // Every variable id is rejected, so the method returns false whatever is passed.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable field is registered, so this always returns
        // false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the whole pass, so a rebind leaves the views unchanged.
            mDirtyFlags = 0;
        }
    }
}
