/*
 * Data binding for the all-answers list item. The constructor maps the inflated views into typed
 * fields and marks the binding dirty, and executeBindings only clears the dirty flag because the
 * layout binds no variables or expressions. Reads and writes of the dirty flag are synchronized
 * because rebinds can be requested off the UI thread.
 */
package quaridor.ideawall.binding;

import quaridor.ideawall.R;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binds the list_item_all_answer layout: maps its views by id and keeps the variables set on it.
 */
public class AnswerItemBindingImpl extends ListItemAllAnswerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the bindings array. Slot 0 is the root, which gives 7
     * slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.answerText, 1);
        sViewsWithIds.put(R.id.avatarText, 2);
        sViewsWithIds.put(R.id.userNameText, 3);
        sViewsWithIds.put(R.id.likeCountText, 4);
        sViewsWithIds.put(R.id.likeIcon, 5);
        sViewsWithIds.put(R.id.likeLayout, 6);
    }

    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with all bits set so the binding counts as pending before its first pass.
     */
    private long mDirtyFlags = -1L;

    public AnswerItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AnswerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[6]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that selected this binding; setRootTag then stores the binding on
        // the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit covers the whole layout, since there are no variables.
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
        // Every variable id is reported as unknown.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
