/*
 * Binds the ten child views of a question item layout to the typed fields of QuestionItemBinding
 * and tracks whether a rebind is pending. mapBindings walks the inflated root and fills an
 * eleven-slot array, with the root at slot 0 and each view named in viewIdMap at its slot; the
 * private constructor then hands those views to the superclass. No variables or observable fields
 * feed the layout, so a rebind only clears dirtyFlags.
 */
package quaridor.ideawall.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import quaridor.ideawall.R;

public class QuestionItemBinding2 extends QuestionItemBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slot numbers must match the indexes cast in the private constructor, e.g. R.id.question at
     * slot 2 is the seventh view passed to super.
     */
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.viewOptionsMenu, 1);
        viewIdMap.put(R.id.question, 2);
        viewIdMap.put(R.id.avatarLayout, 3);
        viewIdMap.put(R.id.userName, 4);
        viewIdMap.put(R.id.likeLayout, 5);
        viewIdMap.put(R.id.like, 6);
        viewIdMap.put(R.id.likeCount, 7);
        viewIdMap.put(R.id.giveAnswer, 8);
        viewIdMap.put(R.id.answer, 9);
        viewIdMap.put(R.id.answerCountText, 10);
    }

    private final RelativeLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x1.
     */
    private long dirtyFlags = -1;

    public QuestionItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap));
    }

    private QuestionItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[9], (TextView) bindings[3], (LinearLayout) bindings[8], (ImageView) bindings[6], (TextView) bindings[7], (LinearLayout) bindings[5], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[1]
                , (android.widget.TextView) bindings[10]);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero from invalidateAll until executeBindings clears it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // the layout declares no variables, every id is accepted
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets under the same lock invalidateAll takes, so an invalidation cannot
        // interleave with the reset.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
