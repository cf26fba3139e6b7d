/*
 * Holds the views of an announcement screen and styles them. The public constructor collects views
 * into a 27-slot array with mapBindings, and the private constructor hands most slots to the
 * superclass and keeps four more. invalidateAll then marks the single dirty bit and asks for a
 * rebind. When the rebind runs, executeBindings clears that bit under the lock and sets fonts on
 * text views and tint colors on image views. No variable or observable field feeds the views, so
 * any later rebind repeats the same styling.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class AnnouncementBinding extends quaridor.connectlybase.databinding.AnnouncementBindingBase  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views with no binding tag to slots 14 to 26 of the bindings array; slots 0
        // to 13 are filled from binding tags, so the array size passed to mapBindings must be at
        // least 27.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image, 14);
        sViewsWithIds.put(R.id.imageProgress, 15);
        sViewsWithIds.put(R.id.layoutAnnouncementTitle, 16);
        sViewsWithIds.put(R.id.layoutAnnouncement, 17);
        sViewsWithIds.put(R.id.viewResponseSetting, 18);
        sViewsWithIds.put(R.id.imageLayout, 19);
        sViewsWithIds.put(R.id.attachmentImages, 20);
        sViewsWithIds.put(R.id.fileLayout, 21);
        sViewsWithIds.put(R.id.attachmentFiles, 22);
        sViewsWithIds.put(R.id.audioLayout, 23);
        sViewsWithIds.put(R.id.attachmentAudio, 24);
        sViewsWithIds.put(R.id.toolbar, 25);
        sViewsWithIds.put(R.id.messageLayout, 26);
    }
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout coordinator;
    @NonNull
    private final android.widget.ImageView defaultImage;
    @NonNull
    private final android.widget.TextView title;
    @NonNull
    private final android.widget.TextView description;

    public AnnouncementBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root once and returns the array the private
        // constructor reads; 27 is the highest slot, 26, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private AnnouncementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are positional, so each slot must match the type and order of the superclass
        // constructor's parameters; the 0 means no observable fields are tracked, which is why
        // onFieldChange never has work.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.support.v7.widget.RecyclerView) bindings[24]
            , (android.support.v7.widget.RecyclerView) bindings[22]
            , (android.support.v7.widget.RecyclerView) bindings[20]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ProgressBar) bindings[15]
            , (android.support.design.widget.TextInputLayout) bindings[17]
            , (android.support.design.widget.TextInputLayout) bindings[16]
            , (android.support.v7.widget.Toolbar) bindings[25]
            , (quaridor.connectlybase.ui.view.CustomSpinner) bindings[18]
                , (android.support.design.widget.TextInputLayout) bindings[26]);
        // Clears the tag that mapBindings used to find each tagged view, leaving the tag free for
        // other use.
        this.messageInput.setTag(null);
        this.jsonInput.setTag(null);
        this.imageCountContainer.setTag(null);
        this.iconTwo.setTag(null);
        this.imageCountLabel.setTag(null);
        this.submitButton.setTag(null);
        this.iconThree.setTag(null);
        this.fileCountLabel.setTag(null);
        this.addFileButton.setTag(null);
        this.audioCountLabel.setTag(null);
        this.coordinator = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.defaultImage = (android.widget.ImageView) bindings[1];
        this.defaultImage.setTag(null);
        this.title = (android.widget.TextView) bindings[10];
        this.title.setTag(null);
        this.description = (android.widget.TextView) bindings[2];
        this.description.setTag(null);
        // Attaches this binding to the root view so later lookups from that view return it.
        setRootTag(root);
        // Sets the dirty bit so the first rebind applies all fonts and tints.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags: 0x1 is the only bit this binding uses, so
                // the all-ones start value is narrowed to it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, for example 0x1 between construction and the first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores both arguments; no variable drives these views.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so an invalidateAll during the styling below
        // sets the bit again and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            FontBindings.setFont(this.messageInput, "OpenSans-Regular.ttf");
        FontBindings.setFont(this.jsonInput, "OpenSans-Regular.ttf");
        FontBindings.setFont(this.imageCountLabel, "OpenSans-Regular.ttf");
        FontBindings.setFont(this.submitButton, "OpenSans-Regular.ttf");
        FontBindings.setFont(this.fileCountLabel, "OpenSans-Regular.ttf");
        FontBindings.setFont(this.addFileButton, "OpenSans-Regular.ttf");
        FontBindings.setFont(this.audioCountLabel, "OpenSans-Regular.ttf");
        FontBindings.setFont(this.title, "OpenSans-Light.ttf");
        FontBindings.setFont(this.description, "OpenSans-Light.ttf");

            // Color filters are applied only when getBuildSdkInt reports 8 or higher; each color
            // is read through the view it tints.
            if(getBuildSdkInt() >= 8) {
                // setup androidTint
                this.imageCountContainer.setColorFilter(getColorFromResource(this.imageCountContainer, R.color.md_blue_800));
                this.iconTwo.setColorFilter(getColorFromResource(this.iconTwo, R.color.md_orange_800));
                this.iconThree.setColorFilter(getColorFromResource(this.iconThree, R.color.md_green_800));
                this.defaultImage.setColorFilter(getColorFromResource(this.defaultImage, R.color.md_white));
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
