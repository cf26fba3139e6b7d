/*
 * Binds a profile screen onto the base binding ActivityCustomFormPeopleResponseBinding.
 * mapBindings fills eight slots: the root in 0, two tagged text views in 1 and 2, and the header
 * image, toolbar, title container, user list and data container by ID in 3 to 7. After the views
 * are passed up, the constructor queues one rebind. That rebind, run through executeBindings, sets
 * the empty-state and title fonts. All rebind state is one dirty bit, read and written under the
 * object's lock.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.ui.view.RecyclerViewEmptySupport;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

public class ProfileBinding extends ActivityCustomFormPeopleResponseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the IDs of the five untagged views to slots 3 to 7.
     */
    private static final android.util.SparseIntArray viewIdIndexes = new android.util.SparseIntArray();

    static {
        viewIdIndexes.put(R.id.bgToolbarImage, 3);
        viewIdIndexes.put(R.id.toolbar, 4);
        viewIdIndexes.put(R.id.titleContainer, 5);
        viewIdIndexes.put(R.id.users, 6);
        viewIdIndexes.put(R.id.dataContainer, 7);
    }

    /**
     * Every bit is set until the constructor's invalidateAll reduces it to 0x1.
     */
    private long dirtyFlags = -1;

    private final android.widget.LinearLayout rootLayout;

    public ProfileBinding(android.databinding.DataBindingComponent bindingComponent, View root) {

        // Eight slots: the root, two tagged text views and five views located by ID.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdIndexes));
    }

    private ProfileBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[7], (android.widget.LinearLayout) bindings[5]
                , (Toolbar) bindings[4], (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1], (RecyclerViewEmptySupport) bindings[6]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Tags are cleared only on the root and the two tagged text views. The ID-found views have
        // none to clear.
        this.rootLayout.setTag(null);
        this.emptyStateText.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Comes after the super call and setRootTag, so the queued rebind finds emptyStateText and
        // titleView already assigned.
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is accepted and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is ever registered with a local field count of
        // 0.
        return false;
    }


    @Override
    protected void executeBindings() {
        // Zeroes the shared flags inside the lock before acting on the local copy. Example: a copy
        // of 0x1 sets both fonts, and a call right after copies 0 and changes nothing.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.emptyStateText,"OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.titleView,"Lato-Regular.ttf");
        }
    }
}
