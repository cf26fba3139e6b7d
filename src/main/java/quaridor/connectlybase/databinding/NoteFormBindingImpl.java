/*
 * Binds a form rooted in a CoordinatorLayout with 14 view slots. The public constructor maps the
 * view tree. The private constructor gives nine views to NoteFormBinding, keeps the root, two
 * ImageViews and two TextViews itself, then sets bit 0x1 through invalidateAll. executeBindings,
 * scheduled by requestRebind, sets OpenSans fonts on five text views and white tints on the two
 * private images. No layout variables or observable fields exist.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class NoteFormBindingImpl extends NoteFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    // view ids mapped to their index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id fill slots 8 to 13. Slots 1 to 7 are views found through binding tags,
        // and slot 0 is the root.
        sViewsWithIds.put(R.id.image, 8);
        sViewsWithIds.put(R.id.attachImage, 9);
        sViewsWithIds.put(R.id.imageProgress, 10);
        sViewsWithIds.put(R.id.layoutTitle, 11);
        sViewsWithIds.put(R.id.layoutDate, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
    }

    // views
    private final android.support.design.widget.CoordinatorLayout rootLayout;
    /**
     * These views have no field in NoteFormBinding, so only this class tints or styles them.
     */
    private final android.widget.ImageView imageLeft;
    private final android.widget.ImageView imageRight;
    private final android.widget.TextView dateText;
    private final android.widget.TextView titleText;

    /**
     * -1 sets every bit, so the binding reads as pending until the first executeBindings. Only bit
     * 0x1 is ever tested.
     */
    private long mDirtyFlags = -1L;

    public NoteFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 14 slots covers the highest index, 13 for the toolbar, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private NoteFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, R.id.attachImage maps to slot 9, which is cast to LinearLayout and becomes
        // linearLayout. R.id.image in slot 8 becomes closeImage. A view whose class differs from
        // its cast throws ClassCastException here.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.Button) bindings[7]
                , (android.widget.EditText) bindings[6]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ProgressBar) bindings[10]
                , (android.support.design.widget.TextInputLayout) bindings[12]
                , (android.support.design.widget.TextInputLayout) bindings[11]
                , (android.widget.EditText) bindings[5]
                , (android.support.v7.widget.Toolbar) bindings[13]
        );
        // Clears the binding tags on views found through tags, now that they are located.
        this.submitButton.setTag(null);
        this.titleInput.setTag(null);
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots 1 to 4 are the tagged views with no base-class field, so they are kept here.
        this.imageLeft = (android.widget.ImageView) bindings[1];
        this.imageLeft.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.imageRight = (android.widget.ImageView) bindings[3];
        this.imageRight.setTag(null);
        this.dateText = (android.widget.TextView) bindings[4];
        this.dateText.setTag(null);
        this.descriptionInput.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Comes after every field is assigned, because the pass it schedules reads them all.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only bit 0x1 exists; setting it marks the whole layout for rebinding.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction until executeBindings clears the flags.
        synchronized (this) {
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
            // The copy and clear happen under the lock, so an invalidateAll during the pass sets
            // the bit again and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Every text view except dateText gets OpenSans Regular; dateText gets the light
            // weight. The calls repeat on each pass where bit 0x1 is set.
            quaridor.connectlybase.util.FontBindings.setFont(this.submitButton, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.titleInput, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.titleText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.dateText, "OpenSans-Light.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.descriptionInput, "OpenSans-Regular.ttf");
            // Below SDK 8 the tints are skipped while the fonts above still apply.
            if (getBuildSdkInt() >= 8) {
                // imageLeft and imageRight use white and md_white respectively, each resolved
                // against its own view.
                this.imageLeft.setColorFilter(getColorFromResource(this.imageLeft, R.color.white));
                this.imageRight.setColorFilter(getColorFromResource(this.imageRight, R.color.md_white));
            }
        }
    }
}
