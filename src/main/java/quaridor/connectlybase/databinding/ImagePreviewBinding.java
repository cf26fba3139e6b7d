/*
 * Renders an image preview. Each of six setters stores its input, sets a bit in a shared
 * dirty-flag word and requests a rebind. executeBindings snapshots and clears that word, works out
 * texts and visibilities only for the groups whose input bits changed, then writes them to the
 * views. Bit 0x40 stands for a full refresh and is part of every group's mask, so invalidateAll
 * (called by the constructor) renders everything and also applies fonts and the icon tint. Higher
 * bits are set on the local copy during the pass to steer which intermediate values get computed.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.ui.view.SquareImageView;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.TimeUtils;
import quaridor.connectlybase.util.TimeUtils2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.co.senab.photoview.PhotoView;

public class ImagePreviewBinding extends ImagePreviewBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with no expressions are found by id: slot 11 becomes the thumbnail and slot 12 the
        // caption layout; slots 0 to 10 are the tagged views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView1, 11);
        sViewsWithIds.put(R.id.captionLayout, 12);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * An image view with no public field; it is only tinted during a full refresh.
     */
    @NonNull
    private final ImageView mboundView5;
    // Dirty Flag: 0x1 caption, 0x2 mediaType, 0x4 index, 0x8 timestamp, 0x10 self, 0x20 user, 0x40 all
    private  long dirtyFlags = 0xffffffffffffffffL;

    public ImagePreviewBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots, one per indexed view 0 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ImagePreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[8]
            , (LinearLayout) bindings[12]
            , (PhotoView) bindings[7]
            , (FrameLayout) bindings[1]
            , (TextView) bindings[6]
            , (SquareImageView) bindings[11]
            , (SquareImageView) bindings[2]
            , (SquareImageView) bindings[3]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
        );
        this.captionView.setTag(null);
        this.photoView.setTag(null);
        this.frameLayout.setTag(null);
        this.timeView.setTag(null);
        this.thumbnailTwo.setTag(null);
        this.thumbnailThree.setTag(null);
        this.footerLayout.setTag(null);
        this.mboundView0 = (FrameLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.nameView.setTag(null);
        this.dateView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x40 is enough because every group test in executeBindings includes
                // that bit, for example 0x41 for the caption and 0x70 for the name.
                dirtyFlags = 0x40L;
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
        // For mediaType, index, timestamp and self the value must be a non-null box of the
        // matching type, since it is cast and unboxed; ids this layout does not use return false.
        if (variableId == BR.caption) {
            setCaption((String) variable);
            return true;
        } else if (variableId == BR.mediaType) {
            setMediaType((int) variable);
            return true;
        } else if (variableId == BR.index) {
            setIndex((int) variable);
            return true;
        } else if (variableId == BR.timestamp) {
            setTimestamp((long) variable);
            return true;
        } else if (variableId == BR.self) {
            setSelf((boolean) variable);
            return true;
        } else if (variableId == BR.user) {
            setUser((BasicUser) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setCaption(@Nullable String Caption) {
        // The field is written before the bit is set, so the pass that sees the bit reads the new
        // value; notifyPropertyChanged then tells observers of this binding about the caption.
        this.caption = Caption;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.caption);
        super.requestRebind();
    }
    @Override
    public void setMediaType(int MediaType) {
        // Bit 0x2; media type drives the photo view, the footer and all thumbnail visibilities.
        this.mediaType = MediaType;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.mediaType);
        super.requestRebind();
    }
    @Override
    public void setIndex(int Index) {
        // Bit 0x4; index feeds the counter text and the thumbnail thresholds.
        this.index = Index;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }
    @Override
    public void setTimestamp(long Timestamp) {
        // Bit 0x8 drives the date text and the date view's visibility.
        this.timestamp = Timestamp;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.timestamp);
        super.requestRebind();
    }
    @Override
    public void setSelf(boolean Self) {
        // Bit 0x10; self and user (0x20) share the name group, mask 0x70.
        this.self = Self;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.self);
        super.requestRebind();
    }
    @Override
    public void setUser(@Nullable BasicUser User) {
        // Bit 0x20; a null user hides the name view unless self is set.
        this.user = User;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A setter that runs during this pass sets a bit on the fresh word and triggers another
        // rebind, so no change is lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fields are copied after the snapshot, so every value read is at least as new as the bits
        // being handled.
        String caption = this.caption;
        int mediaType = this.mediaType;
        int index = this.index;
        long timestamp = this.timestamp;
        boolean self = this.self;
        BasicUser user = this.user;

        boolean captionIsNull = false;
        // Caption group: 0x41 means caption changed or full refresh; 0x4000 marks null and 0x2000
        // non-null, and only 0x2000 later allows the isEmpty check.
        if ((dirtyFlags & 0x41L) != 0) {
            captionIsNull = caption == null;
            if (captionIsNull) {
                dirtyFlags |= 0x4000L;
            } else {
                dirtyFlags |= 0x2000L;
            }
        }

        boolean isMultiImage = false;
        int photoViewVisibility = 0;
        int footerLayoutVisibility = 0;
        // Media group runs when media type or index changed (0x46); media type 8 sets marker bits
        // 0x10000, 0x1000000 and 0x400000000 that gate the thumbnail tests below.
        if ((dirtyFlags & 0x46L) != 0) {
            if ((dirtyFlags & 0x42L) != 0) {
                // Photo view visibility is recomputed only for media type or full refresh (0x42);
                // an index-only change leaves the photo view and footer untouched.
                boolean isSingleImage = mediaType == 1;
                if (isSingleImage) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
                photoViewVisibility = isSingleImage ? View.VISIBLE : View.GONE;
            }
            // isMultiImage is computed even for index-only changes because the thumbnail rules
            // below need it.
            isMultiImage = mediaType == 8;
            if (isMultiImage) {
                dirtyFlags |= 0x10000L | 0x1000000L | 0x400000000L;
            } else {
                dirtyFlags |= 0x8000L | 0x800000L | 0x200000000L;
            }
            if ((dirtyFlags & 0x42L) != 0) {
                if (isMultiImage) {
                    dirtyFlags |= 0x100000000L;
                } else {
                    dirtyFlags |= 0x80000000L;
                }
                // The footer is visible only for media type 8.
                footerLayoutVisibility = isMultiImage ? View.VISIBLE : View.GONE;
            }
        }

        // Index becomes plain decimal text, e.g. 3 gives "3"; it stays null when the index bits
        // are clear, and then timeView is not written.
        String indexText = (dirtyFlags & 0x44L) != 0 ? String.valueOf(index) : null;

        String timestampText = null;
        int dateViewVisibility = 0;
        // Timestamp group (0x48): the text is formatted even for zero or negative values, but the
        // date view is hidden unless timestamp is above 0.
        if ((dirtyFlags & 0x48L) != 0) {
            boolean hasTimestamp = timestamp > 0;
            timestampText = TimeUtils2.formatDateAndTime(timestamp);
            if (hasTimestamp) {
                dirtyFlags |= 0x10000000L;
            } else {
                dirtyFlags |= 0x8000000L;
            }
            dateViewVisibility = hasTimestamp ? View.VISIBLE : View.GONE;
        }

        boolean notSelf = false;
        // Name group (0x70): when self is false, bit 0x2000000 allows the display-name lookup and
        // 0x1000 allows the null-user and full-name checks; when self is true, 0x4000000 and 0x800
        // are set instead and neither runs.
        if ((dirtyFlags & 0x70L) != 0) {
            if (self) {
                dirtyFlags |= 0x4000000L;
            } else {
                dirtyFlags |= 0x2000000L;
            }
            notSelf = !self;
            if (notSelf) {
                dirtyFlags |= 0x1000L;
            } else {
                dirtyFlags |= 0x800L;
            }
        }

        boolean showThumbnailTwo = false;
        boolean showThumbnailThree = false;
        boolean showFrameLayout = false;
        // Each threshold needs its multi-image marker bit: thumbnail two needs index > 1,
        // thumbnail three index > 2, the frame layout index > 0. Example: media type 8 with index
        // 2 shows the frame and thumbnail two but hides thumbnail three.
        if ((dirtyFlags & 0x401010000L) != 0) {
            showThumbnailTwo = (dirtyFlags & 0x10000L) != 0 && index > 1;
            showThumbnailThree = (dirtyFlags & 0x1000000L) != 0 && index > 2;
            showFrameLayout = (dirtyFlags & 0x400000000L) != 0 && index > 0;
        }

        boolean captionIsEmpty = false;
        // Runs only for a non-null caption, so a null caption never reaches isEmpty.
        if ((dirtyFlags & 0x2000L) != 0 && caption != null) {
            captionIsEmpty = caption.isEmpty();
        }

        boolean userIsNull = false;
        String userDisplayName = null;
        // Bit 0x1000 (not self) records a null user as 0x100 and a non-null one as 0x80; bit
        // 0x2000000 (not self) reads the display name, skipped for a null user.
        if ((dirtyFlags & 0x2001000L) != 0) {
            if ((dirtyFlags & 0x1000L) != 0) {
                userIsNull = user == null;
                if (userIsNull) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            userDisplayName = (dirtyFlags & 0x2000000L) != 0 && user != null ? user.getDisplayName() : null;
        }

        int captionViewVisibility = 0;
        // A null caption counts as empty, so the caption view is gone for null or "" and visible
        // otherwise.
        if ((dirtyFlags & 0x41L) != 0) {
            if (captionIsNull) {
                captionIsEmpty = true;
            }
            if (captionIsEmpty) {
                dirtyFlags |= 0x40000000L;
            } else {
                dirtyFlags |= 0x20000000L;
            }
            captionViewVisibility = captionIsEmpty ? View.GONE : View.VISIBLE;
        }

        int thumbnailTwoVisibility = 0;
        int thumbnailThreeVisibility = 0;
        int frameLayoutVisibility = 0;
        if ((dirtyFlags & 0x46L) != 0) {
            // the thumbnails only show for media type 8
            if (!isMultiImage) {
                showThumbnailTwo = false;
                showThumbnailThree = false;
                showFrameLayout = false;
            }
            // These outcome bits go only on the local copy and are dropped when the pass ends.
            if (showThumbnailTwo) {
                dirtyFlags |= 0x400L;
            } else {
                dirtyFlags |= 0x200L;
            }
            if (showThumbnailThree) {
                dirtyFlags |= 0x1000000000L;
            } else {
                dirtyFlags |= 0x800000000L;
            }
            if (showFrameLayout) {
                dirtyFlags |= 0x40000L;
            } else {
                dirtyFlags |= 0x20000L;
            }
            // Example: media type 1 with index 5 hides all three, because isMultiImage is false.
            thumbnailTwoVisibility = showThumbnailTwo ? View.VISIBLE : View.GONE;
            thumbnailThreeVisibility = showThumbnailThree ? View.VISIBLE : View.GONE;
            frameLayoutVisibility = showFrameLayout ? View.VISIBLE : View.GONE;
        }

        String nameText = null;
        if ((dirtyFlags & 0x70L) != 0) {
            // Self shows the localized "you" string from resources; otherwise the user's display
            // name, which is null for a null user.
            nameText = self ? this.nameView.getResources().getString(R.string.you) : userDisplayName;
        }

        String userFullName = null;
        boolean hideName = false;
        // Bit 0x80 is set only for a non-null user when not self; an empty full name then hides
        // the name view.
        if ((dirtyFlags & 0x80L) != 0) {
            if (user != null) {
                userFullName = user.getFullName();
            }
            if (userFullName != null) {
                hideName = userFullName.isEmpty();
            }
        }
        // A null user forces hiding; without bit 0x1000, meaning self is true or the name group
        // was not processed, hideName is reset to false.
        if ((dirtyFlags & 0x1000L) != 0) {
            if (userIsNull) {
                hideName = true;
            }
        } else {
            hideName = false;
        }

        int nameViewVisibility = 0;
        if ((dirtyFlags & 0x70L) != 0) {
            // the own name is never hidden
            if (!notSelf) {
                hideName = false;
            }
            // Example: self false with a user whose full name is empty gives GONE; self true
            // always gives VISIBLE with the "you" text.
            if (hideName) {
                dirtyFlags |= 0x100000L;
            } else {
                dirtyFlags |= 0x80000L;
            }
            nameViewVisibility = hideName ? View.GONE : View.VISIBLE;
        }

        // Each view is written only when its group's bits were set, so unchanged views are left
        // alone.
        if ((dirtyFlags & 0x41L) != 0) {
            TextViewBindingAdapter.setText(this.captionView, caption);
            this.captionView.setVisibility(captionViewVisibility);
        }
        // Full refresh only: fonts go on three text views, and the icon gets a white tint when the
        // build SDK level is at least 8.
        if ((dirtyFlags & 0x40L) != 0) {

                // api call FontBindings.setFont
                FontBindings.setFont(this.captionView, "OpenSans-Regular.ttf");
                // api call FontBindings.setFont
                FontBindings.setFont(this.nameView, "OpenSans-Regular.ttf");
                // api call FontBindings.setFont
                FontBindings.setFont(this.dateView, "OpenSans-Regular.ttf");
                if (getBuildSdkInt() >= 8) {
                    this.mboundView5.setColorFilter(getColorFromResource(this.mboundView5, R.color.md_white));
                }
        }
        // The photo view and footer depend only on media type, hence the narrower 0x42 mask.
        if ((dirtyFlags & 0x42L) != 0) {
            this.photoView.setVisibility(photoViewVisibility);
            this.footerLayout.setVisibility(footerLayoutVisibility);
        }
        // The thumbnails and the frame depend on both media type and index (0x46).
        if ((dirtyFlags & 0x46L) != 0) {
            this.frameLayout.setVisibility(frameLayoutVisibility);
            this.thumbnailTwo.setVisibility(thumbnailTwoVisibility);
            this.thumbnailThree.setVisibility(thumbnailThreeVisibility);
        }
        // timeView shows the index text.
        if ((dirtyFlags & 0x44L) != 0) {
            TextViewBindingAdapter.setText(this.timeView, indexText);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, nameText);
            this.nameView.setVisibility(nameViewVisibility);
        }
        // dateView gets the formatted timestamp and is hidden for timestamps of zero or less.
        if ((dirtyFlags & 0x48L) != 0) {
            TextViewBindingAdapter.setText(this.dateView, timestampText);
            this.dateView.setVisibility(dateViewVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
