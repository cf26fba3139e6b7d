/*
 * Pushes a BasicGroup and a group name into a group card's views through a bitmask of pending
 * changes. Each setter stores its value, sets its bit in mDirtyFlags under the object lock,
 * notifies observers and requests a rebind. executeBindings later takes and clears the mask in one
 * locked step and updates only the views whose inputs changed. Bit 0x4 stands for the fixed
 * settings (fonts and a grey tint), and invalidateAll, called from the constructor, sets it so
 * every view is refreshed once. The group fills the name, avatar and arrow visibility, while the
 * name string fills only the title.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

public class GroupItemBindingImpl extends GroupItemBaseBinding {

    /**
     * Both tables are null: the layout includes no other layouts and has no views reached by id,
     * so the seven slots are filled without either table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.support.v7.widget.CardView mboundView0;
    private final android.widget.ImageView mboundView5;
    private final android.widget.TextView mboundView6;

    public GroupItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: index 0 is the CardView root, 1 to 4 hold the avatar, name, arrow and title
        // views, and 5 and 6 hold an image view and a text view kept private.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private GroupItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        // Each bound view's tag is cleared after it is captured, and setRootTag then ties the root
        // view to this binding.
        this.nameText.setTag(null);
        this.avatarImage.setTag(null);
        this.titleText.setTag(null);
        this.arrowImage.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Must come after every view field is assigned, because the pass it schedules reads all of
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the static bit 0x4 is set, yet it is part of every mask that
                // executeBindings tests (0x5, 0x6 and 0x4), so the next pass binds everything.
                // Before this call the field holds all ones.
                mDirtyFlags = 0x4L;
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
        if (BR.group == variableId) {
            setGroup((BasicGroup) variable);
        }
        else if (BR.groupName == variableId) {
            setGroupName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroup(BasicGroup Group) {
        this.mGroup = Group;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.group);
        super.requestRebind();
    }
    @Override
    public void setGroupName(String GroupName) {
        this.mGroupName = GroupName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.groupName);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the mask in one locked step means a setter that runs during the
            // pass sets a fresh bit and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BasicGroup group = mGroup;
        String groupName = mGroupName;
        int groupType = 0;

        String groupNameGetName = null;
        int groupGetTypeViewVISIBLEViewGONE = 0;
        String groupImageUrl = null;

        // 0x5 is the group bit or the static bit. With a null group the name and URL stay null and
        // the type stays 0.
        if ((dirtyFlags & 0x5L) != 0) {



                if (group != null) {
                    // read group.getName()
                    groupNameGetName = group.getName();
                    // read group.getType()
                    groupType = group.getType();
                    // read group.getImageUrl()
                    groupImageUrl = group.getImageUrl();
                }


                // read (group.getType()) == (2)
                boolean groupGetTypeInt2 = false;
                // Example: type 2 makes the arrow VISIBLE, while type 0, type 1 or a null group
                // makes it GONE.
                groupGetTypeInt2 = (groupType) == (2);
            if((dirtyFlags & 0x5L) != 0) {
                if(groupGetTypeInt2) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read (group.getType()) == (2) ? View.VISIBLE : View.GONE
                groupGetTypeViewVISIBLEViewGONE = ((groupGetTypeInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x6 is the groupName bit or the static bit. For example, setGroupName alone leaves the
        // mask at 0x2, so only this block writes to a view.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, groupName);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, groupNameGetName);
            // The avatar is given whatever URL the group holds, which is null when the group is
            // null. ImageBindings decides what a null URL does.
            ImageBindings.loadImageUrl(this.avatarImage, groupImageUrl);
            this.arrowImage.setVisibility(groupGetTypeViewVISIBLEViewGONE);
        }
        // Runs only after invalidateAll. It sets fonts on the name, the title and the private text
        // view, and a grey_500 tint on both image views.
        if ((dirtyFlags & 0x4L) != 0) {

            FontBindings.setFont(this.nameText, "Lato-Regular.ttf");
            FontBindings.setFont(this.titleText, "OpenSans-Bold.ttf");
            FontBindings.setFont(this.mboundView6, "OpenSans-Bold.ttf");
            // The tint is applied only when getBuildSdkInt reports at least 8.
            if(getBuildSdkInt() >= 8) {
                this.arrowImage.setColorFilter(getColorFromResource(this.arrowImage, R.color.grey_500));
                this.mboundView5.setColorFilter(getColorFromResource(this.mboundView5, R.color.grey_500));
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): group
        flag 1 (0x2L): groupName
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound here, so a field change never triggers a rebind.
        return false;
    }
}
