/*
 * Fills the explore group list item from two variables, a BasicGroup and a String. Each setter
 * stores its value, sets its own dirty bit, notifies observers and requests a rebind.
 * executeBindings then clears all bits and writes the name, the count text and the join button
 * state from whatever the fields hold. Slots 1 to 5 of the mapped array become the superclass's
 * view fields.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import quaridor.connectlybase.data.api.model.BasicGroup;

/**
 * Binds the list_item_explore_group layout: maps its views by id and keeps the variables set on it.
 */
public class ListItemExploreGroupBinding extends ExploreGroupItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot order here has to match the casts passed to the superclass constructor.
        sViewsWithIds.put(R.id.nameView, 1);
        sViewsWithIds.put(R.id.avatarView, 2);
        sViewsWithIds.put(R.id.countView, 3);
        sViewsWithIds.put(R.id.arrowView, 4);
        sViewsWithIds.put(R.id.joinButton, 5);
    }

    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ListItemExploreGroupBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ListItemExploreGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view whose type differs from its cast fails at construction with a ClassCastException.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
                , (ImageView) bindings[4]
                , (Button) bindings[5]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the view tag on the root layout after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 sits above the setters' bits 0x1 (groupName) and 0x2 (group). Setting both
            // variables after construction gives 0x4 | 0x1 | 0x2 = 0x7.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Routes by generated id. An id matching neither variable returns false, and the value is
        // ignored.
        if (BR.groupName == variableId) {
            setGroupName((String) variable);
        }
        else if (BR.group == variableId) {
            setGroup((BasicGroup) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGroupName(String groupName) {
        // Stored before the dirty bit is set, so a rebind that sees the bit reads the new value.
        this.groupName = groupName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers the property changed, then requests the rebind.
        notifyPropertyChanged(BR.groupName);
        super.requestRebind();
    }

    @Override
    public void setGroup(BasicGroup group) {
        this.group = group;
        synchronized(this) {
            // The group's own bit, kept separate from groupName's 0x1.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.group);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // All bits are cleared together, and the views below are then written whichever bit was
        // set.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // A null group clears the name text rather than failing.
        nameView.setText(group != null ? group.getName() : null);
        // The count view shows the groupName variable as given, including null.
        countView.setText(groupName);
        // A closed group whose join request was sent shows that, and is not joined again.
        boolean requested = group != null && group.isRequestSend();
        // For a group whose isRequestSend is true, the button shows label_join_requested and is
        // disabled. For a null group, requested is false, so the button shows action_join and is
        // enabled.
        joinButton.setText(requested ? R.string.label_join_requested : R.string.action_join);
        joinButton.setEnabled(!requested);
    }
}
