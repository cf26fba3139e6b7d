/*
 * Binds an announcement details layout that has no variables, so all of its bindings are constants
 * applied in one pass. The constructor maps seventeen views, clears their binding tags and calls
 * invalidateAll, which sets bit 0x1. The next executeBindings sees that bit and assigns fonts to
 * the text views and colour filters to the four icons. setVariable stores nothing, so a later pass
 * happens only after another invalidateAll.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.util.FontBindings;

public class LayoutAnnouncementMessageDetailsBinding extends AnnouncementDetailsBinding {


    private static final IncludedLayouts INCLUDED_LAYOUTS = null;
    /**
     * The three container layouts are found by id into slots 14 to 16. Slot 0 is the root, and
     * slots 1 to 13 are the tagged text and icon views.
     */
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        VIEW_ID_MAP.put(R.id.announcementLayout, 14);
        VIEW_ID_MAP.put(R.id.descriptionLayout, 15);
        VIEW_ID_MAP.put(R.id.attachmentLayout, 16);
    }
    private final android.widget.LinearLayout rootLayout;
    private long dirtyFlags = -1;
    public LayoutAnnouncementMessageDetailsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }
    private LayoutAnnouncementMessageDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices come from mapBindings, not from the argument order; the superclass
        // constructor decides which field each argument fills.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.attachmentIcon.setTag(null);
        this.attachmentText.setTag(null);
        this.descriptionText.setTag(null);
        this.footerIcon.setTag(null);
        this.footerText.setTag(null);
        this.footerTitleText.setTag(null);
        this.headerIcon.setTag(null);
        this.headerText.setTag(null);
        this.infoIcon.setTag(null);
        this.infoText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusText.setTag(null);
        this.timeText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the only dirty bit in this class, and executeBindings does all its work
                // when it is set.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }



    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled and stores nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Cleared under the lock, so an invalidateAll that arrives during the pass is kept for
            // the next one.
            this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {

            FontBindings.setFont(this.attachmentText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.descriptionText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.footerText, "OpenSans-Regular.ttf");
            // Header and footer titles use the Semibold face; every other text view gets Regular.
            FontBindings.setFont(this.footerTitleText, "OpenSans-Semibold.ttf");
            FontBindings.setFont(this.headerText, "OpenSans-Semibold.ttf");
            FontBindings.setFont(this.infoText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.statusText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.timeText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.titleText, "OpenSans-Regular.ttf");
            // Colour filters are applied only when the build SDK level is 8 or higher; below that
            // the icons keep their drawn colours.
            if(getBuildSdkInt() >= 8) {
                // Each colour is resolved from resources against the icon itself: green for the
                // attachment icon, blue shades for the footer and header, orange for info.
                this.attachmentIcon.setColorFilter(getColorFromResource(this.attachmentIcon, R.color.md_green_800));
                this.footerIcon.setColorFilter(getColorFromResource(this.footerIcon, R.color.md_blue_600));
                this.headerIcon.setColorFilter(getColorFromResource(this.headerIcon, R.color.md_blue_800));
                this.infoIcon.setColorFilter(getColorFromResource(this.infoIcon, R.color.md_orange_800));
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
