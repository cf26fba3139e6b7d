/*
 * Binds the activity_view_contact_attachment layout and shows a contact's name in a view that has
 * no id. setContact stores the contact, sets bit 0x1 and asks for a rebind. executeBindings takes
 * the flags under the lock and writes the name when either the contact bit or the
 * full-invalidation bit is set. The id-mapped views go to ContactBinding as typed fields.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binds the activity_view_contact_attachment layout: maps its views by id and keeps the variables set on it.
 */
public class ContactBinding2 extends ContactBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only slots 1 to 3 are mapped by id. Slot 0 is the root and slot 4 is the unnamed name
        // TextView.
        sViewsWithIds.put(R.id.rootContainer, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.titleLabel, 3);
    }

    private final android.widget.LinearLayout mboundView0;
    /**
     * The text view at slot 4 has no id and is kept privately, because only this binding writes to
     * it.
     */
    private final android.widget.TextView mboundView4;

    /**
     * Bit 0x1 means the contact changed and 0x2 means a full invalidation. The field starts
     * all-ones until the constructor resets it.
     */
    private long mDirtyFlags = -1L;

    public ContactBinding2(DataBindingComponent bindingComponent, View root) {
        // Five slots, indexes 0 through 4, include the id-less text view at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ContactBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.support.v7.widget.Toolbar) bindings[2]
                , (android.widget.TextView) bindings[3]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        // Clears the view's tag once it is mapped, as is done for the root.
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting only 0x2 still triggers the text update, because executeBindings tests the
            // mask 0x3.
            mDirtyFlags = 0x2L;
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
        // contact is the only variable this binding accepts. The cast fails for an object of
        // another type, and any other id returns false.
        if (BR.contact == variableId) {
            setContact((quaridor.connectlybase.data.api.model.message.AttachmentMessage.Contact) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setContact(quaridor.connectlybase.data.api.model.message.AttachmentMessage.Contact contact) {
        this.mContact = contact;
        synchronized(this) {
            // The bit is set under the lock so that it can't be lost between the read and the
            // reset in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.contact);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and reset in one locked step, so a setter that runs during the
            // pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With setContact(c) the flags are 0x1, and 0x1 & 0x3 = 0x1 ≠ 0, so the name of c is
        // written. With flags 0 nothing changes.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null contact clears the text instead of throwing.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mContact != null ? mContact.getName() : null);
        }
    }
}
