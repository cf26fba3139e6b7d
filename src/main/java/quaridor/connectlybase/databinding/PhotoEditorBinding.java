/*
 * Binds a photo editor layout that has no variables. mapBindings fills 15 slots from the root; ten
 * views go to PhotoEditorBaseBinding and five stay here. The single pass in executeBindings sets
 * fonts on the four tool titles and on the title and subtitle, and it runs only when invalidateAll
 * has set bit 0x1.
 */
package quaridor.connectlybase.databinding;

import android.view.View;

public class PhotoEditorBinding extends PhotoEditorBaseBinding  {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final android.util.SparseIntArray VIEW_IDS;
    static {
        INCLUDES = null;
        // Views that have ids but no expressions land in slots 7 through 14, including the tool
        // layouts and the editor view.
        VIEW_IDS = new android.util.SparseIntArray();
        VIEW_IDS.put(quaridor.connectlybase.R.id.rootLayout, 7);
        VIEW_IDS.put(quaridor.connectlybase.R.id.toolbar, 8);
        VIEW_IDS.put(quaridor.connectlybase.R.id.titleContainer, 9);
        VIEW_IDS.put(quaridor.connectlybase.R.id.photoEditorView, 10);
        VIEW_IDS.put(quaridor.connectlybase.R.id.emojiLayout, 11);
        VIEW_IDS.put(quaridor.connectlybase.R.id.textLayout, 12);
        VIEW_IDS.put(quaridor.connectlybase.R.id.brushLayout, 13);
        VIEW_IDS.put(quaridor.connectlybase.R.id.eraserLayout, 14);
    }
    // views
    private final android.support.design.widget.CoordinatorLayout coordinatorLayout;
    /**
     * The tool titles come from slots 3 to 6 and belong only to this class; the coordinator root
     * above is slot 0.
     */
    private final android.widget.TextView emojiTitle;
    private final android.widget.TextView brushTitle;
    private final android.widget.TextView eraserTitle;
    private final android.widget.TextView textTitle;

    public PhotoEditorBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, INCLUDES, VIEW_IDS));
    }
    private PhotoEditorBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes titleText and slot 1 becomes subtitleText. The casts must follow the
        // parent constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (ja.burhanrashid52.photoeditor.PhotoEditorView) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.support.v7.widget.Toolbar) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.coordinatorLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Each mapped view has its layout tag cleared so the tag is free for other use.
        this.coordinatorLayout.setTag(null);
        this.emojiTitle = (android.widget.TextView) bindings[3];
        this.emojiTitle.setTag(null);
        this.brushTitle = (android.widget.TextView) bindings[4];
        this.brushTitle.setTag(null);
        this.eraserTitle = (android.widget.TextView) bindings[5];
        this.eraserTitle.setTag(null);
        this.textTitle = (android.widget.TextView) bindings[6];
        this.textTitle.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with bit 0x1, so the first pass applies the fonts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this class reads.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so an invalidation during the pass is kept
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.emojiTitle, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.brushTitle, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.eraserTitle, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.textTitle, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.titleText, "OpenSans-Regular.ttf");
            // The subtitle uses Lato, while every other label here uses OpenSans.
            quaridor.connectlybase.util.FontBindings.setFont(this.subtitleText, "Lato-Regular.ttf");
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
