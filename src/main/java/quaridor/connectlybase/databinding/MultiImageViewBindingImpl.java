/*
 * Binds an AttachmentMessage.File to the multi-image item: it shows the file's length, formatted
 * by FileUtils.formatFileSize, in a private text view, and on the first pass tints both action
 * icons white and sets the text font. Changes travel as bits in mDirtyFlags: setFile ORs in 0x1
 * and invalidateAll sets 0x2. executeBindings reads and clears those bits under the lock, then
 * writes only the views whose bits are set. The constructor locates the views through mapBindings
 * and ends with invalidateAll, so the first pass covers everything.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

public class MultiImageViewBindingImpl extends MultiImageViewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found only by their id take slots 4 to 8 of the bindings array; slots 0 to 3 are
        // the tagged views the constructor casts below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(quaridor.connectlybase.R.id.blurImage, 4);
        sViewsWithIds.put(quaridor.connectlybase.R.id.image, 5);
        sViewsWithIds.put(quaridor.connectlybase.R.id.progressLayout, 6);
        sViewsWithIds.put(quaridor.connectlybase.R.id.progress, 7);
        sViewsWithIds.put(quaridor.connectlybase.R.id.actionLayout, 8);
    }
    // views
    private final android.widget.TextView fileSizeText;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public MultiImageViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 is the size of the bindings array, slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MultiImageViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            );
        // Clears the tags mapBindings used to find these views, so they hold no stray tag
        // afterwards.
        this.actionIconLeft.setTag(null);
        this.actionIconRight.setTag(null);
        this.imageContainer.setTag(null);
        this.fileSizeText = (android.widget.TextView) bindings[3];
        this.fileSizeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, because every branch in executeBindings also tests
                // 0x2, so the file text is recomputed even though a pending 0x1 is overwritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a rebind has been requested but executeBindings has not yet
            // cleared the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.file is known here; any other id returns false so the caller can tell the
        // variable was not applied.
        if (BR.file == variableId) {
            setFile((quaridor.connectlybase.data.api.model.message.AttachmentMessage.File) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFile(quaridor.connectlybase.data.api.model.message.AttachmentMessage.File File) {
        this.mFile = File;
        synchronized(this) {
            // Taken under the same lock executeBindings uses to read and clear, so a bit set
            // during a pass survives into the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.file);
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
            // Copy and clear happen together, so a change made after this point raises a fresh bit
            // and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AttachmentMessage.File file = mFile;
        String formattedFileSize = null;

        // 3 is 0x1 or 0x2; a null file is formatted as length 0L rather than skipping the text.
        if ((dirtyFlags & 3) != 0) {
                formattedFileSize = quaridor.connectlybase.util.FileUtils.formatFileSize(file != null ? file.getLength() : 0L);
        }

        if ((dirtyFlags & 0x2L) != 0) {
            // setColorFilter(int) exists from API 8, so on older builds the icons are left
            // untinted.
            if (getBuildSdkInt() >= 8) {
                this.actionIconLeft.setColorFilter(getColorFromResource(this.actionIconLeft, android.R.color.white));
                this.actionIconRight.setColorFilter(getColorFromResource(this.actionIconRight, android.R.color.white));
            }
            quaridor.connectlybase.util.FontBindings.setFont(this.fileSizeText, "OpenSans-Regular.ttf");
        }
        // The text is written whenever the file or the initial bit is dirty, so a null file still
        // overwrites the previous text.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.fileSizeText, formattedFileSize);
        }
    }
    /* flag mapping
        flag 0 (0x1L): file
        flag 1 (0x2L): initial binding
    flag mapping end*/
}
