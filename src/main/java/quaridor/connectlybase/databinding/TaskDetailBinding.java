/*
 * Binds the multi-checklist task response layout, resolving eight views found by id into the
 * fields of AbstractTaskDetailBinding and keeping the root LinearLayout. Construction runs
 * mapBindings with nine slots, hands slots 1 to 8 to the base, clears and retags the root, and
 * then invalidates. After that, the dirty flag is the only state; invalidateAll sets it and
 * executeBindings clears it under the instance lock. The binding accepts no variables and observes
 * no fields.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binds the activity_task_response_multi_checklist layout: maps its views by id and keeps the variables set on it.
 */
public class TaskDetailBinding extends AbstractTaskDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id maps to the slot index that the constructor later casts, from toolbar at 1
        // through categoriesContainer at 8. Adding an id therefore means growing the size passed
        // to mapBindings.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.dueText, 3);
        sViewsWithIds.put(R.id.addButton, 4);
        sViewsWithIds.put(R.id.categoryInput, 5);
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(R.id.categoriesContainer, 8);
    }

    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public TaskDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 9 is root slot 0 plus the eight ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private TaskDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is cast to FloatingActionButton and slot 7 only to View. The views at those ids
        // must be compatible with these types, or construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (Toolbar) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (android.support.design.widget.FloatingActionButton) bindings[4]
                , (EditText) bindings[5]
                , (android.widget.ScrollView) bindings[6]
                , (View) bindings[7]
                , (LinearLayout) bindings[8]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            mDirtyFlags = 0;
        }
    }
}
