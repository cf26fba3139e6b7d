/*
 * Connects the group settings layout to a BasicGroup variable and tracks, through one bit field,
 * whether the views need rebinding. The public constructor has mapBindings find the root and
 * nineteen id-tagged views, then hands them to the superclass in slot order. setGroup and
 * invalidateAll each set a dirty bit and request a rebind. executeBindings later clears every bit
 * without writing to any view.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import quaridor.connectlybase.data.api.model.BasicGroup;

/**
 * Binds the activity_group_privacy_settings layout: maps its views by id and keeps the variables set on it.
 */
public class GroupSettingsBinding extends GroupPrivacySettingsBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root layout, so
     * the ids take slots 1 to 19.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.blockedUsers, 2);
        sViewsWithIds.put(R.id.autoDestructMessages, 3);
        sViewsWithIds.put(R.id.memberMobileRow, 4);
        sViewsWithIds.put(R.id.personalChatRow, 5);
        sViewsWithIds.put(R.id.groupChatRow, 6);
        sViewsWithIds.put(R.id.memberDirectoryRow, 7);
        sViewsWithIds.put(R.id.infoVisibilityRow, 8);
        sViewsWithIds.put(R.id.infoEditRow, 9);
        sViewsWithIds.put(R.id.createdByVisibilityRow, 10);
        sViewsWithIds.put(R.id.memberMobileTitle, 11);
        sViewsWithIds.put(R.id.memberMobileHint, 12);
        sViewsWithIds.put(R.id.memberDirectoryTitle, 13);
        sViewsWithIds.put(R.id.memberDirectoryHint, 14);
        sViewsWithIds.put(R.id.infoVisibilityTitle, 15);
        sViewsWithIds.put(R.id.infoEditTitle, 16);
        sViewsWithIds.put(R.id.infoEditHint, 17);
        sViewsWithIds.put(R.id.createdByVisibilityTitle, 18);
        sViewsWithIds.put(R.id.createdByVisibilityHint, 19);
    }

    /**
     * Root LinearLayout from slot 0, held so its tag can be cleared.
     */
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set, so the binding reports pending work even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public GroupSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // Asks for 20 slots: the root plus the 19 mapped ids. Raising a slot number above 19
        // without raising this count would overflow the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private GroupSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the slot numbers in sViewsWithIds. A view whose type differs from
        // its cast fails here with a ClassCastException.
        super(bindingComponent, root, 0
                , (Toolbar) bindings[1]
                , (TextView) bindings[2]
                , (View) bindings[3]
                , (View) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (View) bindings[7]
                , (View) bindings[8]
                , (View) bindings[9]
                , (View) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[19]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the view tag on the root layout once the view has been mapped.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Runs last, after all fields are assigned, so the first rebind sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full refresh and stays apart from setGroup's bit 0x1. After
            // construction followed by setGroup, the flags are 0x2 | 0x1 = 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, whichever setter raised it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the group id is accepted; any other id returns false, so the caller learns the
        // variable does not belong to this layout.
        if (BR.group == variableId) {
            setGroup((BasicGroup) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGroup(BasicGroup group) {
        // The field is assigned before the dirty bit is set, so a rebind that sees the bit also
        // sees the new group.
        this.mGroup = group;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the group property changed, before the rebind is
        // requested.
        notifyPropertyChanged(BR.group);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no field change
        // ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets all dirty bits; no view is written here, so setting the group changes nothing
            // on screen.
            mDirtyFlags = 0;
        }
    }
}
