/*
 * Maps the fragment_custom_form_result view ids to array slots, casts each slot and passes the
 * views to MessageResponseBinding, keeping the root LinearLayout from slot 0 itself. Its state is
 * a dirty bit mask guarded by synchronized(this): bit 0x1 marks a changed message and bit 0x2
 * marks a full invalidation. setVariable routes BR.message to setMessage, which sets its bit and
 * requests a rebind. executeBindings clears the mask without touching any view, so
 * hasPendingBindings becomes false after each pass.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import quaridor.connectlybase.data.api.model.message.Message;

/**
 * Binds the fragment_custom_form_result layout: maps its views by id and keeps the variables set on it.
 */
public class MessageResponseBindingImpl extends MessageResponseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers 1 through 21 must line up with the cast order in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.textMessageTitle, 1);
        sViewsWithIds.put(R.id.textSender, 2);
        sViewsWithIds.put(R.id.userProvider, 3);
        sViewsWithIds.put(R.id.textSentTime, 4);
        sViewsWithIds.put(R.id.textSentTo, 5);
        sViewsWithIds.put(R.id.textFormStatus, 6);
        sViewsWithIds.put(R.id.btnCloseForm, 7);
        sViewsWithIds.put(R.id.textExpiresIn, 8);
        sViewsWithIds.put(R.id.btnSendReminder, 9);
        sViewsWithIds.put(R.id.btnDiscussion, 10);
        sViewsWithIds.put(R.id.btnLike, 11);
        sViewsWithIds.put(R.id.btnLikeList, 12);
        sViewsWithIds.put(R.id.btnMyResponse, 13);
        sViewsWithIds.put(R.id.btnResponses, 14);
        sViewsWithIds.put(R.id.btnNotResponded, 15);
        sViewsWithIds.put(R.id.btnShare, 16);
        sViewsWithIds.put(R.id.textRespondedCount, 17);
        sViewsWithIds.put(R.id.textNotRespondedCount, 18);
        sViewsWithIds.put(R.id.textMyResponse, 19);
        sViewsWithIds.put(R.id.progressBar, 20);
        sViewsWithIds.put(R.id.layoutNoNetwork, 21);
    }

    private final android.widget.LinearLayout mboundView0;

    /**
     * Starting at -1L sets every bit, so work is reported as pending before the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public MessageResponseBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 22 is the root slot 0 plus the 21 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    /**
     * Example: R.id.btnLikeList maps to slot 12, which is cast to RecyclerView and lands in the
     * btnLikeList parameter as the twelfth view argument.
     */
    private MessageResponseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (View) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (View) bindings[7]
                , (TextView) bindings[8]
                , (View) bindings[9]
                , (View) bindings[10]
                , (View) bindings[11]
                , (RecyclerView) bindings[12]
                , (View) bindings[13]
                , (View) bindings[14]
                , (View) bindings[15]
                , (View) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[19]
                , (ProgressBar) bindings[20]
                , (LinearLayout) bindings[21]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, after every field is assigned, so the scheduled rebind sees a
        // fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is kept for full invalidation, one above the message bit 0x1. Plain
            // assignment clears any message bit already set.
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
        // Returns true only for BR.message; any other id leaves the binding untouched and returns
        // false. A value for BR.message that is not a Message throws ClassCastException at the
        // cast.
        boolean variableSet = true;
        if (BR.message == variableId) {
            setMessage((Message) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessage(Message message) {
        // The field is written outside the lock, while the flag update below is locked.
        this.mMessage = message;
        synchronized(this) {
            // OR keeps any other pending bit. For example, after construction (0x2) and one
            // setMessage before binding runs, the mask is 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that BR.message changed, then requestRebind schedules
        // executeBindings.
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no observable fields are tracked and this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing every bit here is what makes hasPendingBindings return false until the next
            // setMessage or invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
