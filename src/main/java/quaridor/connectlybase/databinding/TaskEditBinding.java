/*
 * Binds the single-checklist task response layout into AbstractTaskEditBinding. Seven views are
 * resolved by id and passed up, and the root LinearLayout is kept here. The constructor maps eight
 * slots, hands slots 1 to 7 to the base in id order, tags the root and requests a first bind. The
 * dirty flag is then the only state: invalidateAll raises it, hasPendingBindings reads it and
 * executeBindings clears it, each under the instance lock.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Binds the activity_task_response_single_checklist layout: maps its views by id and keeps the variables set on it.
 */
public class TaskEditBinding extends AbstractTaskEditBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 7 follow the order in which the constructor passes them to the base.
        // taskInput at 4 becomes the EditText argument and progressBar at 7 the ProgressBar.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.dueText, 3);
        sViewsWithIds.put(R.id.taskInput, 4);
        sViewsWithIds.put(R.id.taskContainer, 5);
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
    }

    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public TaskEditBinding(DataBindingComponent bindingComponent, View root) {
        // 8 slots: the root at 0 plus the seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private TaskEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Toolbar) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (EditText) bindings[4]
                , (LinearLayout) bindings[5]
                , (View) bindings[6]
                , (ProgressBar) bindings[7]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root tag is set after mboundView0's tag is cleared. invalidateAll then raises bit
        // 0x1 and asks for a rebind, which executeBindings answers by only zeroing the flags.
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
