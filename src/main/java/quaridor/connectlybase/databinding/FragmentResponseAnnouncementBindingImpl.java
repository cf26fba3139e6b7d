/*
 * Concrete binding for the announcement response layout. The constructor resolves twenty views,
 * with slot 0 as the root scroll view and slots 1 to 19 found by id, passes nineteen of them to
 * the superclass in its parameter order, and schedules a rebind. setVariable routes the
 * announcement variable id to setAnnouncement, which only stores the value. executeBindings reads
 * and clears the dirty word under the instance lock and updates no view.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.data.api.model.message.AnnouncementMessage;

import android.databinding.ViewDataBinding;
import android.view.View;

public class FragmentResponseAnnouncementBindingImpl extends FragmentResponseAnnouncementBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // view id -> index in the bindings array
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 19 all have ids here, so only slot 0, the root, is found without one.
        sViewsWithIds.put(quaridor.connectlybase.R.id.chartContainer, 1);
        sViewsWithIds.put(quaridor.connectlybase.R.id.pieChart, 2);
        sViewsWithIds.put(quaridor.connectlybase.R.id.seenLayout, 3);
        sViewsWithIds.put(quaridor.connectlybase.R.id.seenTitle, 4);
        sViewsWithIds.put(quaridor.connectlybase.R.id.seenCount, 5);
        sViewsWithIds.put(quaridor.connectlybase.R.id.seenLine, 6);
        sViewsWithIds.put(quaridor.connectlybase.R.id.deliveredLayout, 7);
        sViewsWithIds.put(quaridor.connectlybase.R.id.deliveredTitle, 8);
        sViewsWithIds.put(quaridor.connectlybase.R.id.deliveredCount, 9);
        sViewsWithIds.put(quaridor.connectlybase.R.id.deliveredLine, 10);
        sViewsWithIds.put(quaridor.connectlybase.R.id.pendingLayout, 11);
        sViewsWithIds.put(quaridor.connectlybase.R.id.pendingTitle, 12);
        sViewsWithIds.put(quaridor.connectlybase.R.id.pendingCount, 13);
        sViewsWithIds.put(quaridor.connectlybase.R.id.pendingLine, 14);
        sViewsWithIds.put(quaridor.connectlybase.R.id.seenContainer, 15);
        sViewsWithIds.put(quaridor.connectlybase.R.id.deliveredContainer, 16);
        sViewsWithIds.put(quaridor.connectlybase.R.id.pendingContainer, 17);
        sViewsWithIds.put(quaridor.connectlybase.R.id.resultError, 18);
        sViewsWithIds.put(quaridor.connectlybase.R.id.progressView, 19);
    }
    // views
    private final android.widget.ScrollView scrollView;

    public FragmentResponseAnnouncementBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The count of 20 covers the root in slot 0 plus the nineteen id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentResponseAnnouncementBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices follow the superclass parameter list rather than slot order; for example,
        // deliveredContainer is slot 16 but the second argument, and seenTitle is slot 4 but the
        // last.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (com.github.mikephil.charting.charts.PieChart) bindings[2]
            , (android.widget.ProgressBar) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // The root is kept here because the superclass has no field for it.
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        // Runs last so the first scheduled pass sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This binding uses bit 1 (0x2) as its full-invalidation flag, and invalidateAll
                // is the only shown code that sets a bit.
                mDirtyFlags = 0x2L;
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
        // Example: the announcement id stores the value and returns true; any other id leaves
        // state alone and returns false, so the caller can tell the variable does not belong to
        // this layout.
        if (quaridor.connectlybase.BR.announcement == variableId) {
            setAnnouncement((AnnouncementMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAnnouncement(AnnouncementMessage Announcement) {
        // Stores the reference without setting a dirty bit or requesting a rebind.
        mAnnouncement = Announcement;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is watched, so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the word under the lock is what makes hasPendingBindings return false after
            // a pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
