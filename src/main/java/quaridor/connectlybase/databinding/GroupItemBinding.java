/*
 * Binds a BasicGroup onto a group row: a circular icon with a fallback drawable, the group name
 * and a formatted member count. setGroup stores the group, sets dirty bit 0x1 and asks for a
 * rebind. executeBindings later takes and clears the flags under the lock and writes the views.
 * Bit 0x2 stands for a full invalidation; it also rebinds the group values and is the only path
 * that applies the fonts. The member-count view is held by the base class, and the other three
 * views are held here.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GroupItemBinding extends GroupItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts and no id-only views, so mapBindings fills every slot from tagged
        // views.
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;
    // views
    private final ImageView groupIcon;
    private final LinearLayout groupContainer;
    private final TextView groupNameText;

    public GroupItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the container, 1 the icon, 2 the name and 3 the member count, as the
        // private constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private GroupItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
        );
        this.groupContainer = (LinearLayout) bindings[0];
        this.groupIcon = (ImageView) bindings[1];
        this.groupNameText = (TextView) bindings[2];
        // Tags are cleared once the views are mapped; the root gets its own tag through
        // setRootTag.
        this.groupContainer.setTag(null);
        this.groupIcon.setTag(null);
        this.groupNameText.setTag(null);
        this.memberCount.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so 0x2 replaces any pending bits; the 0x3 mask in
            // executeBindings still rebinds the group fields, so nothing is lost.
            mDirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.group == variableId) {
            setGroup((BasicGroup) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGroup(BasicGroup group) {
        this.mGroup = group;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(BR.group);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are swapped out under the lock, so a setter that runs during this pass marks
            // bits for the next pass instead of having them cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BasicGroup group = mGroup;
        int memberCountName = 0;
        String groupImage = null;
        String memberCountText = null;
        String groupName = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (group != null) {
                // read group.imageUrl
                groupImage = group.getImageUrl();
                // read group.name
                groupName = group.getName();
                // read group.joinedUserCount
                memberCountName = group.getMemberCount();
            }

            // Runs even for a null group, formatting a count of 0 into the string.
            memberCountText = memberCount.getResources().getString(R.string.group_members_count, memberCountName);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindings.loadCircleImageUrlWithError(this.groupIcon, groupImage, getDrawableFromResource(groupIcon, R.drawable.ic_group_grey_600_24dp));
            TextViewBindingAdapter.setText(this.groupNameText, groupName);
            TextViewBindingAdapter.setText(this.memberCount, memberCountText);
        }
        // Only a full invalidation sets 0x2, so fonts are applied at construction and on
        // invalidateAll, not on every setGroup.
        if ((dirtyFlags & 0x2L) != 0) {
            FontBindings.setFont(this.groupNameText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.memberCount, "OpenSans-Bold.ttf");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
