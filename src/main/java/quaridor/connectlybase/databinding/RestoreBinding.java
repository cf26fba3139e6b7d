/*
 * Binds a restore screen. mapBindings resolves eleven slots; this class keeps the root
 * CoordinatorLayout and a message TextView privately and hands nine views to the base class. Its
 * only state is one dirty bit, set by invalidateAll in the constructor, and the pass it triggers
 * applies fonts to the retry button and three other views. There are no variables or observed
 * fields, so further passes change nothing until invalidateAll is called again.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class RestoreBinding extends RestoreBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // 9 slots. R.id.rootLayout maps to slot 5, the FrameLayout passed to the base class.
        // That is not the rootLayout field here, which is the CoordinatorLayout root in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootLayout, 5);
        // Slots 6 to 10 are found by id: two progress bars, the restore-progress layout, and the
        // loading and error text views.
        sViewsWithIds.put(R.id.progressLoading, 6);
        sViewsWithIds.put(R.id.layoutRestoreProgress, 7);
        sViewsWithIds.put(R.id.progressRestoreMessages, 8);
        sViewsWithIds.put(R.id.loadingView, 9);
        sViewsWithIds.put(R.id.errorMessageView, 10);
    }

    private final CoordinatorLayout rootLayout;

    private final TextView messageView;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows this to 1.
     */
    private long dirtyFlags = -1L;

    public RestoreBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private RestoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 4 hold the bound views found by tag. Slot 1 becomes messageView here and
        // slots 2 to 4 go to the base class.
        super(bindingComponent, root, 0, (Button) bindings[4], (LinearLayout) bindings[7], (ProgressBar) bindings[6], (ProgressBar) bindings[8], (TextView) bindings[3], (FrameLayout) bindings[5], (TextView) bindings[2]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]);
        // Tags are cleared on the five views mapBindings found by tag, the root included.
        this.retryButton.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageView = (TextView) bindings[1];
        this.messageView.setTag(null);
        this.progressText.setTag(null);
        this.contentView.setTag(null);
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
        // Any id is accepted and its value ignored, because this layout declares no variables.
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
            dirtyFlags = this.dirtyFlags;
            // The snapshot and clear happen under the lock so an invalidateAll during the pass
            // schedules another one.
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 1L) != 0) {
            // Fonts are applied only when bit 1 is set: semibold for the retry button, regular for
            // the three text views.
            FontBindings.setFont(this.retryButton, "OpenSans-Semibold.ttf");
            FontBindings.setFont(this.messageView, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.progressText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.contentView, "OpenSans-Regular.ttf");
        }
    }
}
