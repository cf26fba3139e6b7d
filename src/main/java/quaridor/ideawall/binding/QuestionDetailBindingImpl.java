/*
 * Maps the question-details view tree into eleven slots and hands slots 1 to 10 to
 * QuestionDetailsBinding in that class's constructor order. Slot 0 is the root LinearLayout.
 * Pending work is a single dirty-flag long shared by invalidateAll, hasPendingBindings and
 * executeBindings under the object's lock. No variable or observable field is bound, so a binding
 * pass changes no view.
 */
package quaridor.ideawall.binding;

import quaridor.ideawall.R;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import quaridor.ideawall.databinding.QuestionDetailsBinding;

/**
 * Binds the activity_question_details layout: maps its views by id and keeps the variables set on it.
 */
public class QuestionDetailBindingImpl extends QuestionDetailsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id gets the slot that the matching cast in the private constructor reads. For example,
     * avatarLayout is slot 9 and is cast to TextView, so that id's view must be a TextView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbarTitle, 2);
        sViewsWithIds.put(R.id.questionText, 3);
        sViewsWithIds.put(R.id.answerLayout, 4);
        sViewsWithIds.put(R.id.giveAnswerButton, 5);
        sViewsWithIds.put(R.id.likeCountText, 6);
        sViewsWithIds.put(R.id.likeIcon, 7);
        sViewsWithIds.put(R.id.userNameText, 8);
        sViewsWithIds.put(R.id.avatarLayout, 9);
        sViewsWithIds.put(R.id.likeLayout, 10);
    }

    private final android.widget.LinearLayout mboundView0;

    /**
     * -1L marks everything dirty until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    public QuestionDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: the root plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private QuestionDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not the id order alone: slot 3 becomes
        // questionText, slot 4 the answers RecyclerView, and slot 10 the like layout as a plain
        // View.
        super(bindingComponent, root, 0
                , (Toolbar) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (RecyclerView) bindings[4]
                , (Button) bindings[5]
                , (TextView) bindings[6]
                , (ImageView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.view.View) bindings[10]);
        // If the root view is not a LinearLayout, this cast throws ClassCastException.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass from within the constructor.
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
        // Always false: this binding takes no variables.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no field change can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags, so hasPendingBindings returns false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }
}
