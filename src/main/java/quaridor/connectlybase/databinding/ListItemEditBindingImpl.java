/*
 * Maps the editable row's views and applies one fixed binding: the edit text's font, set on a full
 * rebind. With no variables the only dirty bit is 0x1, which invalidateAll sets during
 * construction and executeBindings consumes.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ListItemEditBindingImpl extends ListItemEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The id addListDeleteButton fills slot 4, which the base exposes as deleteButton. Slots 0
        // and 1 are found by binding tag.
        sViewsWithIds.put(R.id.addListImage, 2);
        sViewsWithIds.put(R.id.addListImage1, 3);
        sViewsWithIds.put(R.id.addListDeleteButton, 4);
    }// views

    // 0x1: full rebind
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout itemLayout;

    /**
     * mapBindings fills a 5-slot array from one pass over the inflated tree.
     */
    public ListItemEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }// constructor

    private ListItemEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] boundIds) {
        super(bindingComponent, root, 0
                , (ImageView) boundIds[4]
                , (ImageView) boundIds[2]
                , (ImageView) boundIds[3]
                , (EditText) boundIds[1]
        );
        // Slot 1 is the edit text and slot 0 the row layout; each view's tag is cleared once the
        // view is held.
        this.addListEditText.setTag(null);
        this.itemLayout = (LinearLayout) boundIds[0];
        this.itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }// constructor

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is the only bit, set again whenever a caller forces a full rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }// function

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }// if
        }
        return false;
    }// function

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets 0x1, so the font is set once per full rebind.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBindings.setFont(this.addListEditText, "OpenSans-Regular.ttf");
        }
    }// function

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }// function

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // There are no observable fields, so change callbacks are ignored.
        switch (localFieldId) {
        }// switch
        return false;
    }// function
}// class
