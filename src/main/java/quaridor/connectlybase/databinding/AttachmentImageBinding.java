/*
 * Binds a single ImageView, the layout root, to an integer and a visibility flag. Setting either
 * value through setVariable or its setter stores it in the inherited fields, marks a dirty bit and
 * schedules a rebind. executeBindings later reads those bits to decide which view updates to run.
 * Bit 0x1 tracks the count, 0x2 the visibility and 0x4 a full invalidation, and every access to
 * mDirtyFlags happens under the object's lock, so a setter on one thread and a rebind on another
 * do not lose bits.
 */
package quaridor.connectlybase.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.ui.message.MessageAdapter;

public class AttachmentImageBinding extends CounterBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces it with 0x4
     * before any binding runs.
     */
    private long mDirtyFlags = -1L;
    
    // views
    private final android.widget.ImageView mboundView0;

    public AttachmentImageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AttachmentImageBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = ((android.widget.ImageView) bindings[0]);
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (BR.count == variableId) {
            // Both casts unbox, so the value must be a non-null Integer for count and a non-null
            // Boolean for visible. Any other id leaves the state untouched and returns false.
            setIndex((int) variable);
        }
        else if (BR.visible == variableId) {
            setVisible((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIndex(int Index) {
        this.mCount = Index;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.count);
        super.requestRebind();
    }
    public void setVisible(boolean Visible) {
        this.mVisible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.visible);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int countJavaLangIntegerCount = 0;
        int visibleViewVISIBLEViewGONE = 0;
        boolean visibleJavaLangBooleanVisible = false;
        countJavaLangIntegerCount = mCount;
        visibleJavaLangBooleanVisible = mVisible;

        // Mask 0x6 covers a visibility change or a full invalidation. For example,
        // setVisible(false) yields View.GONE and setVisible(true) yields View.VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {

                if (visibleJavaLangBooleanVisible) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }

                // read visible ? View.VISIBLE : View.GONE
                visibleViewVISIBLEViewGONE = (visibleJavaLangBooleanVisible) ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x6L) != 0) {

                this.mboundView0.setVisibility(visibleViewVISIBLEViewGONE);
        }
        // Mask 0x5 runs the status update when the count changed or everything was invalidated.
        // For example, after setIndex(3) alone only bit 0x1 is set, so the visibility branch above
        // is skipped and only setMessageStatus runs, with 3.
        if ((dirtyFlags & 0x5L) != 0) {

                MessageAdapter.setMessageStatus(this.mboundView0, countJavaLangIntegerCount);
        }
    }
}
