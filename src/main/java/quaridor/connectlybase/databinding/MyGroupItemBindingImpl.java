/*
 * Binds a BasicGroup and a group name into the my-group card using the same dirty-bit scheme as
 * the group card, but with no arrow-visibility logic and only one tinted view. Setters record bits
 * 0x1 and 0x2 and request a rebind. executeBindings swaps out the mask under the lock and updates
 * the name, avatar and title. Bit 0x4, set by invalidateAll from the constructor, also applies
 * fonts and the grey tint on the arrow.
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

public class MyGroupItemBindingImpl extends MyGroupItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.support.v7.widget.CardView mboundView0;

    public MyGroupItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the CardView root, 1 the avatar, 2 the name, 3 the arrow and 4 the
        // title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MyGroupItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        this.nameText.setTag(null);
        this.avatarImage.setTag(null);
        this.titleText.setTag(null);
        this.arrowImage.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is set, so the first pass can reach all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set, but it is part of every mask tested in executeBindings, so all
                // views are bound on the next pass.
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
            // Taking and clearing the mask in one locked step keeps a concurrent setter's bit for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BasicGroup group = mGroup;
        String groupName = mGroupName;

        String groupNameGetName = null;
        String groupImageUrl = null;

        // Example: setGroup(null) sets 0x1, the name and URL stay null, and both the name text and
        // the avatar are set from null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (group != null) {
                    // read group.getName()
                    groupNameGetName = group.getName();
                    // read group.getImageUrl()
                    groupImageUrl = group.getImageUrl();
                }
        }
        // The title follows only groupName (0x2) or a full refresh (0x4).
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, groupName);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, groupNameGetName);
            ImageBindings.loadImageUrl(this.avatarImage, groupImageUrl);
        }
        // Fonts and tint apply only on a full refresh, and the tint also needs a build SDK of at
        // least 8.
        if ((dirtyFlags & 0x4L) != 0) {

            FontBindings.setFont(this.nameText, "Lato-Regular.ttf");
            FontBindings.setFont(this.titleText, "OpenSans-Bold.ttf");
            if(getBuildSdkInt() >= 8) {
                this.arrowImage.setColorFilter(getColorFromResource(this.arrowImage, R.color.grey_500));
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
        // No observable fields are bound, so this always returns false.
        return false;
    }
}
