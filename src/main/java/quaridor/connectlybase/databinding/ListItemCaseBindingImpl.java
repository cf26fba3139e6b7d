/*
 * Concrete binding for list_item_case. The constructor maps the inflated tree into an 11-slot
 * array, passes views to the parent, clears their tags, registers itself on the root, then marks
 * itself dirty and requests a rebind. When the framework later runs executeBindings, it applies
 * OpenSans fonts to eight text views, but only if dirty bit 0x4 is set, which only invalidateAll
 * sets. setVariable stores group and text through their setters; executeBindings does not use
 * either value.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ListItemCaseBindingImpl extends ListItemCaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no binding expressions are looked up by id and given slots 9 and 10.
     * The other slots, 0 to 8, come from binding tags, with slot 0 for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.mediaContainer, 9);
        sViewsWithIds.put(R.id.mediaList, 10);
    }

    private final android.support.v7.widget.CardView mboundView0;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView6;
    /**
     * Starts with every bit set, so the binding is already pending until the constructor's
     * invalidateAll narrows the flags to 0x4.
     */
    private long mDirtyFlags = -1L;


    public ListItemCaseBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 is the array size, covering slots 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ListItemCaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot-to-field mapping: 6 to titleView, 1 to subtitleView, 4 to countView, 2 to descView,
        // 9 to mediaFrame, 8 to timeView, 10 to mediaList, 7 to emptyView. Reordering the layout
        // means updating these indices.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[2], (android.widget.FrameLayout) bindings[9], (android.widget.TextView) bindings[8]
                , (android.support.v7.widget.RecyclerView) bindings[10], (android.widget.TextView) bindings[7]);
        // Once a view is captured, the tag that mapBindings used to find it is cleared.
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.countView.setTag(null);
        this.descView.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[5];
        this.mboundView6.setTag(null);
        this.timeView.setTag(null);
        this.emptyView.setTag(null);
        // Stores this binding on the root view so it can later be retrieved from that view.
        setRootTag(root);
        // The first pass after construction therefore sees 0x4 and applies the fonts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags rather than OR-ing into them, since 0x4 is the only bit this
            // binding uses.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // An id other than BR.group or BR.text returns false, meaning the variable does not belong
        // to this layout.
        if (BR.group == variableId) {
            // Throws ClassCastException if the value is not a BasicGroup.
            setGroup((BasicGroup) variable);
        } else if (BR.text == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGroup(BasicGroup group) {

        // Only stores the value. No dirty bit is set and no rebind is requested, so this call
        // alone does not trigger executeBindings.
        this.group = group;
    }

    public void setText(String text) {

        this.text = text;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under one lock means an invalidateAll that arrives after this point
        // keeps its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // For example, after construction the flags are 0x4 and the fonts are applied; a later
        // pass with flags of 0 sets nothing.
        if ((dirtyFlags & 0x4L) != 0) {
            FontBindings.setFont(this.titleView, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.subtitleView, "OpenSans-Bold.ttf");
            FontBindings.setFont(this.countView, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.descView, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.mboundView3, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.mboundView6, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.timeView, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.emptyView, "OpenSans-Regular.ttf");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding has no observable fields (count 0), so no change callbacks are handled.
        return false;
    }
}
