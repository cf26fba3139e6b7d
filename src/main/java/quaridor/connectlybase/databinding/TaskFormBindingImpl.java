/*
 * Binds a form rooted in a CoordinatorLayout with 16 view slots. The public constructor maps the
 * view tree. The private constructor gives eleven views to TaskFormBinding and keeps the root, two
 * ImageViews and two TextViews itself, then sets bit 0x1 through invalidateAll. executeBindings,
 * scheduled by requestRebind, applies OpenSans fonts to six text views and white tints to the two
 * private images. No layout variables or observable fields are bound, so only invalidateAll sets
 * that bit.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class TaskFormBindingImpl extends TaskFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    // view ids mapped to their index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id fill slots 9 to 15. Slots 1 to 8 are views found through binding tags,
        // and slot 0 is the root.
        sViewsWithIds.put(R.id.image, 9);
        sViewsWithIds.put(R.id.attachImage, 10);
        sViewsWithIds.put(R.id.imageProgress, 11);
        sViewsWithIds.put(R.id.layoutQuestion, 12);
        sViewsWithIds.put(R.id.layoutDueDate, 13);
        sViewsWithIds.put(R.id.viewResponseSetting, 14);
        sViewsWithIds.put(R.id.toolbar, 15);
    }

    // views
    private final android.support.design.widget.CoordinatorLayout rootLayout;
    /**
     * These views have no field in TaskFormBinding, so only this class clears, tints or styles
     * them.
     */
    private final android.widget.ImageView imageLeft;
    private final android.widget.ImageView imageRight;
    private final android.widget.TextView subtitleText;
    private final android.widget.TextView titleText;

    /**
     * -1 sets every bit, so the binding reads as pending until the first executeBindings. Only bit
     * 0x1 is ever tested.
     */
    private long mDirtyFlags = -1L;

    public TaskFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 16 slots covers the highest index, 15 for the toolbar, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private TaskFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, R.id.viewResponseSetting maps to slot 14, which is cast to CustomSpinner
        // and becomes spinner. Slot 10, from R.id.attachImage, becomes linearLayout. A view whose
        // class differs from its cast throws ClassCastException here.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.Button) bindings[8]
                , (android.widget.EditText) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ProgressBar) bindings[11]
                , (android.support.design.widget.TextInputLayout) bindings[13]
                , (android.support.design.widget.TextInputLayout) bindings[12]
                , (android.widget.EditText) bindings[5]
                , (android.support.v7.widget.Toolbar) bindings[15]
                , (quaridor.connectlybase.ui.view.CustomSpinner) bindings[14]
        );
        // Clears the binding tags on views found through tags, once mapBindings has located them.
        this.submitButton.setTag(null);
        this.titleInput.setTag(null);
        this.dateText.setTag(null);
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots 1 to 4 are the tagged views that have no base-class field, so they are kept here.
        this.imageLeft = (android.widget.ImageView) bindings[1];
        this.imageLeft.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.imageRight = (android.widget.ImageView) bindings[3];
        this.imageRight.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[4];
        this.subtitleText.setTag(null);
        this.descriptionInput.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Comes after every field is assigned, because the pass it schedules reads them all.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 exists; setting it marks the whole layout for rebinding.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The copy and clear happen under the lock, so an invalidateAll that arrives during
            // the pass sets the bit again and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Every text view except subtitleText gets OpenSans Regular; subtitleText gets the
            // light weight. The calls repeat on each pass where bit 0x1 is set.
            quaridor.connectlybase.util.FontBindings.setFont(this.submitButton, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.titleInput, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.dateText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.titleText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.subtitleText, "OpenSans-Light.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.descriptionInput, "OpenSans-Regular.ttf");
            // Below SDK 8 the two tints are skipped while the fonts above still apply.
            if (getBuildSdkInt() >= 8) {
                // imageLeft and imageRight use white and md_white respectively, each resolved
                // against its own view's context.
                this.imageLeft.setColorFilter(getColorFromResource(this.imageLeft, R.color.white));
                this.imageRight.setColorFilter(getColorFromResource(this.imageRight, R.color.md_white));
            }
        }
    }
}
