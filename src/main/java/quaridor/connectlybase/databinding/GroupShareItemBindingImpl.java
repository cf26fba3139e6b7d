/*
 * Fills a group share row from three inputs. The group gives a circular avatar, an uppercased
 * initial and a member count line; the description fills a subtitle and hides actionsLayout when
 * blank; the selected flag shows or hides avatarImage. Each setter stores its value, raises one
 * bit in mDirtyFlags under the lock and requests a rebind, and executeBindings consumes the bits
 * to refresh only the views tied to them. Bits 0x1, 0x2 and 0x4 belong to group, description and
 * selected, and 0x8 to a full refresh, which is also the only time fonts and the white tint are
 * applied.
 */
package quaridor.connectlybase.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class GroupShareItemBindingImpl extends GroupShareItemBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewIdMap = null;
    private final android.widget.LinearLayout container;
    private final android.widget.ImageView avatar;
    private final android.widget.TextView countLabel;
    private final android.widget.LinearLayout actionsLayout;
    private final android.widget.TextView titleLabel;
    private final android.widget.TextView membersLabel;
    private final android.widget.TextView subtitleLabel;

    /**
     * The constructor's call to invalidateAll replaces this -1 with 0x8.
     */
    private long mDirtyFlags = -1;
    public GroupShareItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots; the private constructor casts each one by index, and slots 4 and 3 go up to
        // the superclass as primaryText and avatarImage.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }
    private GroupShareItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
        );
        this.avatar = (android.widget.ImageView) bindings[1];
        this.avatar.setTag(null);
        this.actionsLayout = (android.widget.LinearLayout) bindings[5];
        this.actionsLayout.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.avatarImage.setTag(null);
        this.countLabel = (android.widget.TextView) bindings[8];
        this.countLabel.setTag(null);
        this.membersLabel = (android.widget.TextView) bindings[2];
        this.membersLabel.setTag(null);
        this.primaryText.setTag(null);
        this.subtitleLabel = (android.widget.TextView) bindings[7];
        this.subtitleLabel.setTag(null);
        this.titleLabel = (android.widget.TextView) bindings[6];
        this.titleLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x8 lies inside every mask that
                // executeBindings tests for the three variables (0x9, 0xa and 0xc).
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (quaridor.connectlybase.BR.group == variableId) {
            setGroup((quaridor.connectlybase.data.api.model.BasicGroup) variable);
        }
        else if (quaridor.connectlybase.BR.description == variableId) {
            setDescription((String) variable);
        }
        else if (quaridor.connectlybase.BR.selected == variableId) {
            // The cast unboxes the argument, so a null or non-Boolean value for this id throws.
            setSelected((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroup(quaridor.connectlybase.data.api.model.BasicGroup Group) {
        this.mGroup = Group;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.group);
        super.requestRebind();
    }
    @Override
    public void setDescription(String Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.description);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.selected);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits under the lock; bits raised by setters during this
        // pass wait for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        quaridor.connectlybase.data.api.model.BasicGroup group = mGroup;
        java.lang.String description = mDescription;
        boolean selected = mSelected;
        java.lang.String groupImageUrl = null;
        java.lang.String groupNameSubstring0Null = null;
        java.lang.String groupMemberCountText = null;
        int membersLabelVisibility = 0;
        int descriptionViewVisibility = 0;
        int imageViewVisibility = 0;
        boolean descriptionNull = false;
        boolean descriptionEmpty = false;

        // Runs for a new group or a full refresh. A null group leaves the URL and name null and
        // the count 0, so the count label still shows the group_members_count text for 0.
        if ((dirtyFlags & 0x9L) != 0) {
            int groupMemberCount = 0;
            java.lang.String groupName = null;
            java.lang.String groupNameSubstring0 = null;
            boolean groupImageUrlEmpty = false;
            if (group != null) {
                groupImageUrl = group.getImageUrl();
                groupName = group.getName();
                groupMemberCount = group.getMemberCount();
            }
            // Only a non-null empty URL sets groupImageUrlEmpty; a null URL leaves it false, so
            // membersLabel is hidden just as it is for a real URL.
            if (groupImageUrl != null) {
                groupImageUrlEmpty = groupImageUrl.isEmpty();
            }
            if(groupImageUrlEmpty) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
            if (groupName != null) {
                groupNameSubstring0 = groupName.substring(0, 1);
            }
            groupMemberCountText = this.countLabel.getResources().getString(quaridor.connectlybase.R.string.group_members_count, groupMemberCount);
            // the initial letter is shown only when there is no group image
            membersLabelVisibility = groupImageUrlEmpty ? View.VISIBLE : View.GONE;
            if (groupNameSubstring0 != null) {
                groupNameSubstring0Null = groupNameSubstring0.toUpperCase();
            }
        }
        // Runs for bit 0x2 or a full refresh: 0x800 marks a null description and 0x400 a non-null
        // one, and isEmpty is called only under 0x400, so null is never dereferenced.
        if ((dirtyFlags & 0xaL) != 0) {
            descriptionNull = description == null;
            if(descriptionNull) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }
        // A selected row shows avatarImage; an unselected one hides it with GONE.
        if ((dirtyFlags & 0xcL) != 0) {
            if(selected) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
            imageViewVisibility = selected ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x400L) != 0 && description != null) {
            descriptionEmpty = description.isEmpty();
        }
        // Null is folded into empty, so both null and "" hide actionsLayout. Any other text leaves
        // descriptionViewVisibility at 0, which is View.VISIBLE; for example, "Hello" keeps the
        // layout visible and also becomes the subtitle.
        if ((dirtyFlags & 0xaL) != 0) {
            if (descriptionNull) {
                descriptionEmpty = true;
            }
            if(descriptionEmpty) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
            if (descriptionEmpty) {
                descriptionViewVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.primaryText, "OpenSans-Semibold.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.titleLabel, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.subtitleLabel, "OpenSans-Semibold.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.countLabel, "OpenSans-Regular.ttf");
            // The tint is applied only when the build level is 8 or above; the white color is
            // looked up through the view's resources.
            if (getBuildSdkInt() >= 8) {
                this.avatarImage.setColorFilter(getColorFromResource(avatarImage,android.R.color.white));
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // All values derived from the group are written together: the avatar image, the
            // initial and visibility of membersLabel, and the count text.
            quaridor.connectlybase.util.ImageBindings.loadCircleImageUrl(this.avatar, groupImageUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.membersLabel, groupNameSubstring0Null);
            this.membersLabel.setVisibility(membersLabelVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.countLabel, groupMemberCountText);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.actionsLayout.setVisibility(descriptionViewVisibility);
            // subtitleLabel receives the description as it is, even when it is null or empty and
            // actionsLayout is hidden.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleLabel, description);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.avatarImage.setVisibility(imageViewVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no local fields are observed; the binding was built with a field
        // count of 0.
        return false;
    }
}
