/*
 * Binds a detail layout that has no variables. The constructor maps 20 view slots, passes 16 of
 * them to the ActivityIdeaDetailBinding parent and keeps four. The only work executeBindings does
 * is to apply fonts to fourteen text views, and it does so only after invalidateAll has set bit
 * 0x1. hasPendingBindings reports whether that pass is still due.
 */
package quaridor.connectlybase.databinding;

import android.view.View;

public class LocationMediaBinding extends ActivityIdeaDetailBinding  {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final android.util.SparseIntArray VIEW_IDS;
    static {
        INCLUDES = null;
        // Maps the ids of views that have no expressions to slots 15 through 19, including the
        // toolbar, media list and time view.
        VIEW_IDS = new android.util.SparseIntArray();
        VIEW_IDS.put(quaridor.connectlybase.R.id.toolbar, 15);
        VIEW_IDS.put(quaridor.connectlybase.R.id.locationImage, 16);
        VIEW_IDS.put(quaridor.connectlybase.R.id.mediaContainer, 17);
        VIEW_IDS.put(quaridor.connectlybase.R.id.mediaList, 18);
        VIEW_IDS.put(quaridor.connectlybase.R.id.timeView, 19);
    }
    // views
    private final android.widget.LinearLayout root;
    /**
     * mediaLabel, locationText, timeText and the root layout above belong only to this class; they
     * are filled from slots 11, 5, 9 and 0.
     */
    private final android.widget.TextView mediaLabel;
    private final android.widget.TextView locationText;
    private final android.widget.TextView timeText;

    public LocationMediaBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 20 slots cover indices 0 through 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, INCLUDES, VIEW_IDS));
    }
    private LocationMediaBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields are observed because the layout has nothing observable. The casts must
        // follow the parent constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.support.v7.widget.RecyclerView) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.support.v7.widget.Toolbar) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[19]);
        // Clears the layout tags on the bound views now that mapping has placed them.
        this.descriptionView.setTag(null);
        this.statusView.setTag(null);
        this.addressView.setTag(null);
        this.caseNumber.setTag(null);
        this.categoryView.setTag(null);
        this.zoneView.setTag(null);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.mediaLabel = (android.widget.TextView) bindings[11];
        this.mediaLabel.setTag(null);
        this.locationText = (android.widget.TextView) bindings[5];
        this.locationText.setTag(null);
        this.timeText = (android.widget.TextView) bindings[9];
        this.timeText.setTag(null);
        this.mediaCountView.setTag(null);
        this.subtitleText.setTag(null);
        this.toolbarTitle.setTag(null);
        this.titleView.setTag(null);
        this.emptyMediaView.setTag(null);
        // Links this binding to its root view so it can be found from that view.
        setRootTag(root);
        // Replaces the all-ones initial value with bit 0x1, so the first pass applies the fonts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class checks, so a full invalidation means exactly one
                // font pass.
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
        // Takes and zeroes the flags under the lock; an invalidateAll that arrives after the read
        // leaves its bit set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fonts are set only when bit 0x1 was set, so a rebind without an invalidation does
        // nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.descriptionView, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.statusView, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.addressView, "OpenSans-Bold.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.caseNumber, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.categoryView, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.zoneView, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.mediaLabel, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.locationText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.timeText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.mediaCountView, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.subtitleText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.toolbarTitle, "OpenSans-Bold.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.titleView, "OpenSans-Bold.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.emptyMediaView, "OpenSans-Regular.ttf");
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
