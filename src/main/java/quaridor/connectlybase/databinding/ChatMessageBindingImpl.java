/*
 * Binds the list_item_user_introduction layout, which includes a layout_dialog_top_line layout,
 * and records which of its variables changed. Most setters store their value, set one dirty bit
 * and ask for a rebind. executeBindings then clears the bits and immediately runs the included
 * binding's pending work. invalidateAll and hasPendingBindings also reach into the included
 * binding, so the pair is reported as pending while either has work. The mapped views and the
 * variable slots such as mUser and mMessage belong to UserIntroductionItemBinding. This class
 * fills those slots.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.UserIntroductionMessage;

/**
 * Binds the list_item_user_introduction layout: maps its views by id and keeps the variables set on it.
 */
public class ChatMessageBindingImpl extends UserIntroductionItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(16);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 12 of the bindings array is reserved for the included layout_dialog_top_line
        // layout, which is why no view id below maps to 12.
        sIncludes.setIncludes(0, new String[] {"layout_dialog_top_line"}, new int[] {12}, new int[] {R.layout.layout_dialog_top_line});
        // Each id maps a view to a fixed slot of the bindings array. Slot 0 is the root and slot
        // 12 is the include, so the ids fill slots 1 to 11 and 13 to 19.
        sViewsWithIds.put(R.id.nameText, 1);
        sViewsWithIds.put(R.id.actionButton, 2);
        sViewsWithIds.put(R.id.contentContainer, 3);
        sViewsWithIds.put(R.id.avatarImage, 4);
        sViewsWithIds.put(R.id.dateText, 5);
        sViewsWithIds.put(R.id.cardFrame, 6);
        sViewsWithIds.put(R.id.profileImage, 7);
        sViewsWithIds.put(R.id.messageText, 8);
        sViewsWithIds.put(R.id.secondaryButton, 9);
        sViewsWithIds.put(R.id.iconImage, 10);
        sViewsWithIds.put(R.id.cardView, 11);
        sViewsWithIds.put(R.id.timeText, 13);
        sViewsWithIds.put(R.id.badgeImage, 14);
        sViewsWithIds.put(R.id.footerLayout, 15);
        sViewsWithIds.put(R.id.primaryButton, 16);
        sViewsWithIds.put(R.id.infoButton, 17);
        sViewsWithIds.put(R.id.menuButton, 18);
        sViewsWithIds.put(R.id.reactionButton, 19);
    }

    private final android.widget.LinearLayout mboundView0;

    /**
     * Dirty bits: 0x1 user, 0x2 message, 0x4 introduction, 0x8 title, 0x10 otherUser, 0x20 full
     * invalidation. The field starts with every bit set until the constructor's invalidateAll
     * replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;

    public ChatMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 20 slots cover indexes 0 through 19: the root, every mapped view and the include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private ChatMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.Button) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.FrameLayout) bindings[6]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.Button) bindings[9]
                , (android.widget.ImageView) bindings[10]
                , (android.support.v7.widget.CardView) bindings[11]
                , (quaridor.connectlybase.databinding.ViewBaseBinding) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.Button) bindings[16]
                , (android.widget.Button) bindings[17]
                , (android.widget.Button) bindings[18]
                , (android.widget.Button) bindings[19]);
        // The included binding, already stored by the super constructor, is linked to this one as
        // its container before invalidateAll below reaches into it.
        setContainedBinding(this.includedBinding);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared once it is mapped. setRootTag then ties the root view to this
        // binding so that the binding can be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L;
        }
        // A full invalidation also covers the included layout, so both are dirty when the rebind
        // runs.
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock. Pending work in the included layout is enough to return true
        // even when this binding's own flags are zero.
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only user, message, title and currentUserId can be set by id. introduction and otherUser
        // are reachable only through their typed setters. An unknown id changes nothing and
        // returns false.
        if (BR.user == variableId) {
            setUser((BasicUser) variable);
        }
        else if (BR.message == variableId) {
            setMessage((Message) variable);
        }
        else if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else if (BR.currentUserId == variableId) {
            setCurrentUserId((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUser(BasicUser user) {
        this.mUser = user;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told that user changed. The introduction and otherUser
        // setters skip this notification and only request a rebind.
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    public void setMessage(Message message) {
        this.mMessage = message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    public void setIntroduction(UserIntroductionMessage introduction) {
        this.mIntroduction = introduction;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.mTitle = title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public void setOtherUser(BasicUser otherUser) {
        this.mOtherUser = otherUser;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // All dirty bits are cleared without being read. The only binding work done is the
            // included layout's, which runs right away instead of waiting for its own scheduled
            // pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includedBinding);
    }

    @Override
    public void setCurrentUserId(String currentUserId) {
        // Unlike the other setters, this one sets no bit in mDirtyFlags. It still notifies
        // listeners and requests a rebind.
        this.mCurrentUserId = currentUserId;
        notifyPropertyChanged(quaridor.connectlybase.BR.currentUserId);
        super.requestRebind();
    }
}
