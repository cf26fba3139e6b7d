/*
 * Binds an announcement row: group name, announcement text, background image, and an info line
 * built from the poster's display name and the formatted message time. The info line is shown only
 * when the user has a full name. Each setter stores its model, sets one bit in dirtyFlags and
 * requests a rebind. executeBindings then takes and clears the bits under the lock and updates
 * only the views whose inputs changed. Bit 0x10 means "everything", so the invalidateAll call at
 * the end of construction makes the first pass apply fonts, the icon tint and every value.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.util.TimeUtils2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class AnnouncementItemBindingImpl extends AnnouncementItemBinding2 {

    /**
     * There are no included layouts. viewIds gives slots 8 and 9 to views located by id, and
     * mapBindings fills those slots together with the other slots of the 10-slot array.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.announcementLayout, 8);
        viewIds.put(R.id.btnAck, 9);
    }
    private final android.widget.FrameLayout announcementContainer;
    private final android.widget.TextView groupNameText;
    private final android.widget.TextView infoText;
    private final android.widget.TextView announcementInfoText;
    private final android.widget.TextView bodyText;
    private final android.widget.ImageView ackIcon;

    /**
     * The bits are 0x1 group, 0x2 announcement, 0x4 user, 0x8 message and 0x10 invalidate-all.
     * Higher bits are only set on the local copy inside executeBindings. The field starts at -1L
     * until the constructor's invalidateAll overwrites it with 0x10.
     */
    private long dirtyFlags = -1L;
    public AnnouncementItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root once into a 10-slot array, and the private constructor casts
        // each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewIds));
    }
    private AnnouncementItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 6, 8, 9 and 1 become the superclass fields headerText, announcementLayout,
        // ackButton and backgroundImage. localFieldCount 0 matches onFieldChange, which never
        // observes anything.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            );
        // Each bound view's tag is reset to null after lookup, and setRootTag then ties the root
        // view to this binding.
        this.headerText.setTag(null);
        this.backgroundImage.setTag(null);
        this.announcementContainer = (android.widget.FrameLayout) bindings[0];
        this.announcementContainer.setTag(null);
        this.groupNameText = (android.widget.TextView) bindings[2];
        this.groupNameText.setTag(null);
        this.infoText = (android.widget.TextView) bindings[3];
        this.infoText.setTag(null);
        this.announcementInfoText = (android.widget.TextView) bindings[4];
        this.announcementInfoText.setTag(null);
        this.bodyText = (android.widget.TextView) bindings[5];
        this.bodyText.setTag(null);
        this.ackIcon = (android.widget.ImageView) bindings[7];
        this.ackIcon.setTag(null);
        setRootTag(root);
        // This call must come last, so the first pass is scheduled only after every view field has
        // been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are assigned rather than OR-ed. 0x10 alone triggers every branch because each
        // mask in executeBindings includes it.
        synchronized(this) {
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a bit from a setter whose pass has not run
            // yet.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.group == variableId) {
            setGroup((quaridor.connectlybase.data.api.model.BasicGroup) variable);
        }
        else if (BR.announcement == variableId) {
            setAnnouncement((quaridor.connectlybase.data.api.model.message.AnnouncementMessage) variable);
        }
        else if (BR.user == variableId) {
            setUser((quaridor.connectlybase.data.api.model.BasicUser) variable);
        }
        else if (BR.message == variableId) {
            setMessage((quaridor.connectlybase.data.api.model.message.Message) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroup(quaridor.connectlybase.data.api.model.BasicGroup group) {
        this.group = group;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses to swap the flags. A set
            // that races a pass is therefore either seen by that pass or kept for the next one.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.group);
        super.requestRebind();
    }
    @Override
    public void setAnnouncement(quaridor.connectlybase.data.api.model.message.AnnouncementMessage announcement) {
        this.announcement = announcement;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.announcement);
        super.requestRebind();
    }
    @Override
    public void setUser(quaridor.connectlybase.data.api.model.BasicUser user) {
        this.user = user;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Override
    public void setMessage(quaridor.connectlybase.data.api.model.message.Message message) {
        this.message = message;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step. Bits set after this point drive the
        // next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each model is read into a local once, so the whole pass works from a single snapshot
        // even if a setter runs meanwhile.
        quaridor.connectlybase.data.api.model.BasicGroup group = this.group;
        quaridor.connectlybase.data.api.model.message.AnnouncementMessage announcement = this.announcement;
        java.lang.String announcementImageUrl = null;
        java.lang.String groupName = null;
        java.lang.String announcementText = null;
        long messageServerTime = 0;
        quaridor.connectlybase.data.api.model.BasicUser user = this.user;
        quaridor.connectlybase.data.api.model.message.Message message = this.message;
        java.lang.String announcementInfo = null;
        java.lang.String formattedServerTime = null;
        boolean userNotNull = false;
        boolean userHasFullName = true;
        int announcementInfoVisibility = 0;
        java.lang.String userDisplayName = null;

        // 0x11 means group (0x1) or invalidate-all (0x10). A null group keeps groupName null, and
        // that null is still passed to groupNameText.
        if ((dirtyFlags & 0x11L) != 0L) {
                if (group != null) {
                    // read group.name
                    java.lang.String groupGetName = group.getName();

                    groupName = groupGetName;
                }
        }
        // 0x12 means announcement or invalidate-all. A null announcement leaves both the image URL
        // and the text null.
        if ((dirtyFlags & 0x12L) != 0L) {
                if (announcement != null) {
                    // read announcement.imageUrl
                    java.lang.String announcementGetImageUrl = announcement.getImageUrl();
                    // read announcement.text
                    java.lang.String announcementGetText = announcement.getText();

                    announcementImageUrl = announcementGetImageUrl;
                    announcementText = announcementGetText;
                }
        }
        // 0x1c covers user, message and invalidate-all, because the info line depends on both user
        // and message. Example: with a null message, messageServerTime stays 0, so formatTime(0)
        // is still called, and a null user passes a null display name into the string resource.
        if ((dirtyFlags & 0x1cL) != 0L) {
                if (user != null) {
                    // read user.displayName
                    java.lang.String userGetDisplayName = user.getDisplayName();

                    userDisplayName = userGetDisplayName;
                }
                if (message != null) {
                    // read message.serverTime
                    long messageGetServerTime = message.getServerTime();

                    messageServerTime = messageGetServerTime;
                }

                formattedServerTime = TimeUtils2.formatTime(messageServerTime);
                announcementInfo = announcementInfoText.getResources().getString(R.string.announcement_info, userDisplayName, formattedServerTime);
            // Only a user change or invalidate-all (0x14) recomputes userNotNull. Bit 0x40 records
            // a non-null user for the full-name check below.
            if ((dirtyFlags & 0x14L) != 0L) {
                userNotNull = user != null;
                if (userNotNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // the full name is only read once the user is known to be set
        if ((dirtyFlags & 0x40L) == 0L || (user != null ? user.getFullName() : null) == null) {
            userHasFullName = false;
        }
        // Visibility is decided and applied only under 0x14. A pass caused only by setMessage
        // (0x8) never sets 0x40, so userHasFullName is false above, yet announcementInfoText keeps
        // its earlier visibility. Example: a user whose full name is "A B" gives VISIBLE, while a
        // null user or a null full name gives INVISIBLE, which keeps the view's layout space.
        if ((dirtyFlags & 0x14L) != 0L) {
            if (!userNotNull) {
                userHasFullName = false;
            }
            if (userHasFullName) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
            announcementInfoVisibility = userHasFullName ? View.VISIBLE : View.INVISIBLE;
        }
        // Each write below repeats the mask of its computation, so a view is touched only when one
        // of its inputs changed.
        if ((dirtyFlags & 0x11L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.groupNameText, groupName);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.announcementInfoText, announcementInfo);
        }
        // Fonts and the ack icon tint are set only on invalidate-all, which the constructor
        // triggers once. The setters never redo them.
        if ((dirtyFlags & 0x10L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.headerText, "OpenSans-Light.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.infoText, "OpenSans-Light.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.announcementInfoText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.bodyText, "OpenSans-Regular.ttf");
                // The color filter is applied only when getBuildSdkInt() is at least 8.
                if (getBuildSdkInt() >= 8) {
                    this.ackIcon.setColorFilter(getColorFromResource(this.ackIcon, R.color.md_white));
                }
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // The bg_announcement_default drawable is passed as the error image along with the
            // URL, which may be null.
            quaridor.connectlybase.util.ImageBindings.loadImageUrlWithError(this.backgroundImage, announcementImageUrl, getDrawableFromResource(backgroundImage, R.drawable.bg_announcement_default));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bodyText, announcementText);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.announcementInfoText.setVisibility(announcementInfoVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
