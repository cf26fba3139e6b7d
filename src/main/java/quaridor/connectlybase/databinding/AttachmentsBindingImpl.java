/*
 * Binds the attachments layout in three steps. The public constructor walks the view tree once
 * into an 11-slot array. The private constructor passes nine slots to AttachmentsBinding, keeps
 * the root and a second TextView itself, then sets the dirty bit through invalidateAll.
 * ViewDataBinding later calls executeBindings, which tints the five icons and sets three fonts
 * whenever bit 0x1 is set. No layout variables or observable fields exist, so only invalidateAll
 * sets that bit.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class AttachmentsBindingImpl extends AttachmentsBinding {

    /**
     * No included layouts, so mapBindings creates no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    // view ids mapped to their index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        // Views that carry no binding tag are found by id: the toolbar lands in slot 9 and
        // R.id.attachments in slot 10. Tagged views occupy slots 1 to 8, and the root is slot 0.
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.attachments, 10);
    }

    // views
    private final android.widget.RelativeLayout rootLayout;
    /**
     * A second TextView with no base-class field is held only here; it receives the light font and
     * is distinct from emptyText.
     */
    private final android.widget.TextView emptyText2;

    /**
     * -1 sets every bit, so the binding reads as pending from construction. Bit 0x1 is the only
     * one ever tested.
     */
    private long mDirtyFlags = -1L;

    public AttachmentsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has 11 slots, which must be at least the highest index used (10) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private AttachmentsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because no observable field is watched. Each cast reads the slot
        // the layout gave that view; for example, slot 6 becomes imageOne and slot 7 becomes
        // imageFive. A slot holding a different view class would throw ClassCastException here.
        super(bindingComponent, root, 0
                , (android.support.v7.widget.RecyclerView) bindings[10]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.EditText) bindings[2]
                , (android.support.v7.widget.Toolbar) bindings[9]
                , (android.widget.TextView) bindings[1]
                , (android.widget.ImageView) bindings[7]
        );
        // Clears the binding tags that mapBindings used to locate these views, leaving the views'
        // tags free.
        this.imageOne.setTag(null);
        this.imageTwo.setTag(null);
        this.imageThree.setTag(null);
        this.imageFour.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyText2 = (android.widget.TextView) bindings[3];
        this.emptyText2.setTag(null);
        this.searchInput.setTag(null);
        this.emptyText.setTag(null);
        this.imageFive.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Comes last because the pass it schedules reads every field assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs the flags; with one bit in use the result is the same.
            mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the same lock that invalidateAll uses. A
            // concurrent invalidateAll therefore sets the bit again for a later pass instead of
            // losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Below SDK 8 the five tints are skipped and the icons keep their drawable colours,
            // while the fonts below are still applied.
            if (getBuildSdkInt() >= 8) {
                // getColorFromResource resolves each colour against that view's context; for
                // example, imageOne gets md_orange_800 and imageFive gets md_red_800.
                this.imageOne.setColorFilter(getColorFromResource(this.imageOne, R.color.md_orange_800));
                this.imageTwo.setColorFilter(getColorFromResource(this.imageTwo, R.color.md_purple_800));
                this.imageThree.setColorFilter(getColorFromResource(this.imageThree, R.color.md_green_800));
                this.imageFour.setColorFilter(getColorFromResource(this.imageFour, R.color.md_blue_800));
                this.imageFive.setColorFilter(getColorFromResource(this.imageFive, R.color.md_red_800));
            }
            // Three typefaces, named by asset file, go to emptyText2, searchInput and emptyText
            // respectively.
            quaridor.connectlybase.util.FontBindings.setFont(this.emptyText2, "OpenSans-Light.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.searchInput, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.emptyText, "Lato-Regular.ttf");
        }
    }
}
