/*
 * Wraps an inflated layout whose root is a LinearLayout and which takes no variables and binds no
 * expressions, so its only state is a dirty-flag word guarded by the instance lock. Construction
 * maps the root view, resets its tag, tags the root and calls invalidateAll, which marks the
 * binding dirty and requests a rebind. executeBindings later clears the flag, after which
 * hasPendingBindings reports false. The static inflate and bind helpers go through
 * DataBindingUtil, using the default component unless the caller passes one.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binds the activity_announcement layout: maps its views by id and keeps the variables set on it.
 */
public class ActivityGroupFormBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The static block adds nothing, so mapBindings is handed no id-to-index pairs and resolves
     * only the root slot.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    /**
     * Slot 0 of the mapped bindings array, which is the layout's root LinearLayout.
     */
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts as -1L (all bits set), so the binding already counts as pending before the
     * constructor's invalidateAll narrows it to 0x1L.
     */
    private long mDirtyFlags = -1L;

    public ActivityGroupFormBinding(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for an array of exactly one entry; the private constructor reads index
        // 0 and casts it to LinearLayout, so a different root type would fail here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ActivityGroupFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Resets the root LinearLayout's tag before setRootTag stores the binding against the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0 is ever set; any nonzero value makes hasPendingBindings return true until
            // executeBindings runs.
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
        boolean variableSet = true;
        // The flag is overwritten unconditionally, so every variableId is rejected and callers
        // always get false.
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to push into views, so executing only clears the flag, under the
            // same lock that invalidateAll and hasPendingBindings use.
            mDirtyFlags = 0;
        }
    }

    public static ActivityGroupFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGroupFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityGroupFormBinding>inflate(inflater, R.layout.activity_announcement, root, attachToRoot, bindingComponent);
    }

    public static ActivityGroupFormBinding inflate(LayoutInflater inflater) {
        // Passes a null parent with attachToRoot false, so the inflated root gets no layout params
        // from a container.
        return DataBindingUtil.<ActivityGroupFormBinding>inflate(inflater, R.layout.activity_announcement, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGroupFormBinding bind(View view) {
        return DataBindingUtil.<ActivityGroupFormBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
