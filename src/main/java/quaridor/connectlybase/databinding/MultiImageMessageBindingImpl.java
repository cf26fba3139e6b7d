/*
 * Concrete binding for the multi-image tile. It maps the layout's views into nine slots, then
 * binds one variable, the attachment file, into a size label. setFile records the file and sets
 * dirty bit 0x1, while invalidateAll sets 0x2. executeBindings swaps the pending bits out under
 * the lock. Bit 0x2 alone drives one-time styling, a white tint on both side icons and a font on
 * the label, and either bit refreshes the size text.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.ViewDataBinding;
import android.view.View;

public class MultiImageMessageBindingImpl extends MultiImageMessageBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id go to slots 4 to 8. Slots 0 to 3 hold the tagged views: rootLayout,
     * leftIcon, rightIcon and the size label.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static{
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(quaridor.connectlybase.R.id.image, 4);
        sViewsWithIds.put(quaridor.connectlybase.R.id.txt_moreImage, 5);
        sViewsWithIds.put(quaridor.connectlybase.R.id.progressLayout, 6);
        sViewsWithIds.put(quaridor.connectlybase.R.id.progress, 7);
        sViewsWithIds.put(quaridor.connectlybase.R.id.actionLayout, 8);
    }
    private long mDirtyFlags = -1L;
    
    // views
    private final android.widget.TextView mboundView3;

    public MultiImageMessageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MultiImageMessageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            );
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        // The size label at slot 3 is kept privately and is a separate view from moreText, which
        // comes from slot 5.
        this.mboundView3 = ((android.widget.TextView) bindings[3]);
        this.mboundView3.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.file == variableId) {
            // A non-File value for the file id throws ClassCastException here. A null value is
            // accepted and is later formatted as a length of 0.
            setFile((AttachmentMessage.File) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFile(AttachmentMessage.File File) {
        this.mFile = File;
        synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        quaridor.connectlybase.data.api.model.message.AttachmentMessage.File file = mFile;
        java.lang.String formatFileSizeFileLength = null;


        if ((dirtyFlags & 0x3L) != 0) {

                    // read FileUtils.formatFileSize(file.getLength())
                    formatFileSizeFileLength = FileUtils.formatFileSize(file != null ? file.getLength() : 0L);
        }
        if ((dirtyFlags & 0x2L) != 0) {

                // The color filter is applied only when the build SDK reported by the binding is
                // at least 8. The white colour is resolved separately through each icon.
                if (getBuildSdkInt() >= 8) {
                    this.leftIcon.setColorFilter(getColorFromResource(leftIcon, android.R.color.white));
                    this.rightIcon.setColorFilter(getColorFromResource(rightIcon, android.R.color.white));
                }
                FontBindings.setFont(this.mboundView3, "OpenSans-Regular.ttf");
        }
        if ((dirtyFlags & 0x3L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, formatFileSizeFileLength);
        }
    }
}
