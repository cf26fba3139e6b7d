/*
 * Maps the case attachment item's views and otherwise binds nothing. With no variable, setVariable
 * stores nothing and executeBindings only clears the dirty flags. The constructor unpacks a 4-slot
 * array from mapBindings, keeps the card in slot 0 as a private field and passes slots 1 to 3 to
 * the base class.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CaseAttachmentBindingImpl extends CaseAttachmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0, the card, is not listed here; it is reached through its binding tag rather than
        // by id.
        sViewsWithIds.put(R.id.imageContainer, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.imageViewError, 3);
    }// views

    // 0x1: full rebind
    private long mDirtyFlags = -1L;
    @NonNull
    private final CardView cardView;

    /**
     * mapBindings fills a 4-slot array in one pass over the inflated tree.
     */
    public CaseAttachmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }// constructor

    private CaseAttachmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] boundIds) {
        super(bindingComponent, root, 0
                , (FrameLayout) boundIds[1]
                , (ImageView) boundIds[2]
                , (ImageView) boundIds[3]
        );
        // Clearing the tag that mapBindings used leaves the card's tag free.
        this.cardView = (CardView) boundIds[0];
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }// constructor

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag; it is set here and cleared in executeBindings without being
            // tested.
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
