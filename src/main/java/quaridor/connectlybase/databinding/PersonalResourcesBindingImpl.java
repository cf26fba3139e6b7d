/*
 * Drives a personal-resource row from five values through a dirty-bit mask. Bits 0x1 to 0x10 mark
 * fileName, description, status, fileSize and downloading, and 0x20 marks a full refresh set by
 * invalidateAll from the constructor. Each setter stores its value, sets its bit under the object
 * lock, notifies observers and requests a rebind. executeBindings copies and clears the mask, then
 * works out visibility, colours, drawables, padding and a formatted text only for the inputs whose
 * bits are set, and writes them to the views. Higher bits such as 0x100000 are added only to the
 * local copy to pick branches and are not kept between passes.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.TimeUtils2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

public class PersonalResourcesBindingImpl extends PersonalResourcesBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Four views are found by id rather than by tag: parentLayoutText at slot 8, layoutDownload at
     * 9, download at 10 and downloadProgress at 11.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.parentLayoutText, 8);
        sViewsWithIds.put(R.id.layoutDownload, 9);
        sViewsWithIds.put(R.id.download, 10);
        sViewsWithIds.put(R.id.downloadProgress, 11);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.TextView mboundView3;

    public PersonalResourcesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twelve slots, indices 0 to 11. Slots 0, 1 and 3 stay private (two layouts and a text
        // view), and the rest go to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PersonalResourcesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot-to-field mapping: slot 10 to thumbnail, 11 to progressBar, 2 to downloadIcon, 9 to
        // downloadFrame, 8 to downloadLayout, 7 to downloadText, 5 to sizeLabel, 6 to ownerText
        // and 4 to descriptionText.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // Tags are cleared on the views in slots 0 to 7. The four views in slots 8 to 11, found by
        // id, are left as they are.
        this.downloadIcon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.downloadText.setTag(null);
        this.sizeLabel.setTag(null);
        this.ownerText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // Called last, so the first pass sees every view field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is included in every mask that executeBindings tests (0x22, 0x24, 0x28,
                // 0x30, 0x31 and 0x20), so the next pass recomputes everything.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the all-ones start value before invalidateAll
            // narrows it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.fileName == variableId) {
            setFileName((String) variable);
        }
        else if (BR.description == variableId) {
            // The description is set through the description variable id.
            setDescription((String) variable);
        }
        else if (BR.status == variableId) {
            setStatus((Integer) variable);
        }
        else if (BR.fileSize == variableId) {
            setFileSize(((Long) variable).longValue());
        }
        else if (BR.downloading == variableId) {
            setDownloading(((Boolean) variable).booleanValue());
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFileName(String FileName) {
        this.mFileName = FileName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fileName);
        super.requestRebind();
    }
    @Override
    public void setDescription(String Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // The change notice uses the description id, the same id setVariable maps to the description.
        notifyPropertyChanged(BR.description);
        super.requestRebind();
    }
    @Override
    public void setStatus(Integer Status) {
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.status);
        super.requestRebind();
    }
    @Override
    public void setFileSize(long FileSize) {
        this.mFileSize = FileSize;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.fileSize);
        super.requestRebind();
    }
    @Override
    public void setDownloading(boolean Downloading) {
        this.mDownloading = Downloading;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.downloading);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so setters running during the pass set bits for a
            // later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fileName = mFileName;
        java.lang.String description = mDescription;
        java.lang.Integer status = mStatus;
        long fileSize = mFileSize;
        boolean downloading = mDownloading;
        int statusInt9ViewGONEViewVISIBLE = 0;
        int statusInt9ViewVISIBLEViewGONE = 0;
        int textUtilsIsEmptyDescriptionViewGONEViewVISIBLE = 0;
        int downloadingTransparentBlack20MdWhite = 0;
        Drawable downloadingMboundView3CirclePrimaryLightCirclePrimary = null;
        Drawable downloadingDownloadIconCirclePrimaryLightCirclePrimary = null;
        java.lang.String timeutils2FormatDateAndTimeFileSize = null;
        float textUtilsIsEmptyFileNameTwelveDpZero = 0f;
        float downloadingEightDpTextUtilsIsEmptyFileNameTwelveDpZero = 0f;

        // 0x22 is the description bit or a full refresh. Example: a null or "" description gives
        // GONE, while "Notes" gives VISIBLE.
        if ((dirtyFlags & 0x22L) != 0) {

                // read TextUtils.isEmpty(description)
                boolean textUtilsIsEmptyDescription = TextUtils.isEmpty(description);
            if((dirtyFlags & 0x22L) != 0) {
                if(textUtilsIsEmptyDescription) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // read TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE
                textUtilsIsEmptyDescriptionViewGONEViewVISIBLE = ((textUtilsIsEmptyDescription) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x24L) != 0) {

                // read (status) == (9)
                boolean statusInt9 = (ViewDataBinding.safeUnbox(status)) == (9);
            if((dirtyFlags & 0x24L) != 0) {
                if(statusInt9) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
            }

                // read (status) == (9) ? View.VISIBLE : View.GONE
                statusInt9ViewVISIBLEViewGONE = ((statusInt9) ? (View.VISIBLE) : (View.GONE));
                // read (status) == (9) ? View.GONE : View.VISIBLE
                statusInt9ViewGONEViewVISIBLE = ((statusInt9) ? (View.GONE) : (View.VISIBLE));
        }
        // The fileSize value is passed to TimeUtils2.formatDateAndTime, and the result becomes
        // ownerText's text near the end of the pass.
        if ((dirtyFlags & 0x28L) != 0) {

                // read TimeUtils2.formatDateAndTime(fileSize)
                timeutils2FormatDateAndTimeFileSize = TimeUtils2.formatDateAndTime(fileSize);
        }
        // 0x31 covers fileName, downloading and a full refresh, because the padding depends on
        // both values. The inner 0x30 check limits the colour and drawable work to changes of
        // downloading or a full refresh.
        if ((dirtyFlags & 0x31L) != 0) {

                if ((dirtyFlags & 0x30L) != 0) {
                    if(downloading) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    // This choice decides whether the file name must be read: bit 0x100000, set
                    // when not downloading, triggers the emptiness check below.
                    if(downloading) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                // When downloading, slot 1 gets transparent_black_20 and the icon and slot 3 get
                // circle_primary_light; otherwise they get md_white and circle_primary.
                if ((dirtyFlags & 0x30L) != 0) {

                        // read downloading ? @color/transparent_black_20 : @color/md_white
                        downloadingTransparentBlack20MdWhite = ((downloading) ? (getColorFromResource(this.mboundView1, R.color.transparent_black_20)) : (getColorFromResource(this.mboundView1, R.color.md_white)));
                        // read downloading ? @drawable/circle_primary_light : @drawable/circle_primary
                        downloadingMboundView3CirclePrimaryLightCirclePrimary = ((downloading) ? (getDrawableFromResource(this.mboundView3, R.drawable.circle_primary_light)) : (getDrawableFromResource(this.mboundView3, R.drawable.circle_primary)));
                        // read downloading ? @drawable/circle_primary_light : @drawable/circle_primary
                        downloadingDownloadIconCirclePrimaryLightCirclePrimary = ((downloading) ? (getDrawableFromResource(this.downloadIcon, R.drawable.circle_primary_light)) : (getDrawableFromResource(this.downloadIcon, R.drawable.circle_primary)));
                }
        }
        // the file name is only read when not downloading
        if ((dirtyFlags & 0x100000L) != 0) {

                // read TextUtils.isEmpty(fileName)
                boolean textUtilsIsEmptyFileName = TextUtils.isEmpty(fileName);
            if((dirtyFlags & 0x100000L) != 0) {
                if(textUtilsIsEmptyFileName) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                // read TextUtils.isEmpty(fileName) ? @dimen/twelve_dp : @dimen/zero
                textUtilsIsEmptyFileNameTwelveDpZero = ((textUtilsIsEmptyFileName) ? (this.downloadIcon.getResources().getDimension(R.dimen.twelve_dp)) : (this.downloadIcon.getResources().getDimension(R.dimen.zero)));
        }

        // Example: downloading true gives eight_dp whatever the name; not downloading with name ""
        // gives twelve_dp, and with "a.pdf" gives zero. Only the not-downloading branch fills the
        // inner value, so the downloading case never reads the file name.
        if ((dirtyFlags & 0x31L) != 0) {

                // read downloading ? @dimen/eight_dp : (TextUtils.isEmpty(fileName) ? @dimen/twelve_dp : @dimen/zero)
                downloadingEightDpTextUtilsIsEmptyFileNameTwelveDpZero = ((downloading) ? (this.downloadIcon.getResources().getDimension(R.dimen.eight_dp)) : (textUtilsIsEmptyFileNameTwelveDpZero));
        }
        if ((dirtyFlags & 0x30L) != 0) {

            ViewBindingAdapter.setBackground(this.downloadIcon, downloadingDownloadIconCirclePrimaryLightCirclePrimary);
            // Converters.convertColorToDrawable wraps the colour int in a drawable before it is
            // set as slot 1's background.
            ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(downloadingTransparentBlack20MdWhite));
            ViewBindingAdapter.setBackground(this.mboundView3, downloadingMboundView3CirclePrimaryLightCirclePrimary);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // ViewBindingAdapter.setPadding applies one value to all four sides.
            ViewBindingAdapter.setPadding(this.downloadIcon, downloadingEightDpTextUtilsIsEmptyFileNameTwelveDpZero);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            // The two views are complementary: for any status, exactly one is VISIBLE and the
            // other GONE.
            this.downloadIcon.setVisibility(statusInt9ViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(statusInt9ViewVISIBLEViewGONE);
        }
        // Fonts are set only on a full refresh.
        if ((dirtyFlags & 0x20L) != 0) {

            FontBindings.setFont(this.downloadText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.sizeLabel, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.ownerText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.descriptionText, "OpenSans-Semibold.ttf");
        }
        if ((dirtyFlags & 0x28L) != 0) {

            TextViewBindingAdapter.setText(this.ownerText, timeutils2FormatDateAndTimeFileSize);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            TextViewBindingAdapter.setText(this.descriptionText, description);
            // The text is set even when empty, and the visibility then hides the view for null or
            // empty text.
            this.descriptionText.setVisibility(textUtilsIsEmptyDescriptionViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fileName
        flag 1 (0x2L): description
        flag 2 (0x4L): status
        flag 3 (0x8L): fileSize
        flag 4 (0x10L): downloading
        flag 5 (0x20L): null
    flag mapping end*/

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never requests a rebind.
        return false;
    }
}
