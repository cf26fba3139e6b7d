/*
 * Fills a message-detail layout from four variables: an enabled flag, a user, a message and an
 * aggregation. Each setter stores its value, sets one dirty bit under the lock and requests a
 * rebind. executeBindings takes and clears the bits, then derives extra bits recording which
 * branch of the enabled test and the result-null test applies. It reads only the model fields
 * those branches need and writes only to views whose inputs changed; fonts are set only on a full
 * invalidation.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.AggregationMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.TimeUtils;
import quaridor.connectlybase.util.TimeUtils2;

import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageDetailsBinding extends MessageDetailBinding2 {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final TextView mboundView3;
    private final TextView mboundView5;
    private final TextView mboundView6;

    /**
     * Bits: 0x1 enabled, 0x2 user, 0x4 message, 0x8 aggregation, 0x10 full invalidation. Bits 0x20
     * and above are only ever set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public MessageDetailsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private MessageDetailsBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.support.design.widget.TextInputLayout) bindings[7], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[2], (android.widget.EditText) bindings[8]);
        this.inputLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.hintText.setTag(null);
        this.editText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets just 0x10, but every mask tested in executeBindings includes 0x10, so every
            // view is refreshed and the fonts are set again.
            mDirtyFlags = 0x10L;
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
        // Unknown ids leave the binding untouched and return false. The casts throw if a value of
        // the wrong type arrives, and a null passed for enabled throws on unboxing.
        if (BR.enabled == variableId) {
            setEnabled((boolean) variable);
        }
        else if (BR.user == variableId) {
            setUser((quaridor.connectlybase.data.api.model.BasicUser) variable);
        }
        else if (BR.message == variableId) {
            setMessage((quaridor.connectlybase.data.api.model.message.Message) variable);
        }
        else if (BR.aggregation == variableId) {
            setAggregation((quaridor.connectlybase.data.api.model.message.AggregationMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnabled(boolean Enabled) {
        this.mEnabled = Enabled;
        // Every setter follows the same order: store the field, set its bit under the lock, notify
        // property listeners, then schedule the rebind.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.enabled);
        super.requestRebind();
    }

    @Override
    public void setUser(quaridor.connectlybase.data.api.model.BasicUser User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    public void setMessage(quaridor.connectlybase.data.api.model.message.Message Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    public void setAggregation(quaridor.connectlybase.data.api.model.message.AggregationMessage Aggregation) {
        this.mAggregation = Aggregation;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.aggregation);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once, after the flags are taken. A setter that runs during the bind
        // therefore sets a fresh bit in mDirtyFlags and causes another pass.
        boolean enabled = mEnabled;
        BasicUser user = mUser;
        Message message = mMessage;
        AggregationMessage aggregation = mAggregation;

        // 0x17 covers the inputs whose handling depends on enabled (enabled, user, message,
        // invalidation); only then is enabled tested to pick branch bits.
        if ((dirtyFlags & 0x17L) != 0) {
            // Time text depends on enabled and message: 0x40 selects the sent time when enabled,
            // and 0x20 the server time otherwise.
            if ((dirtyFlags & 0x15L) != 0) {
                if (enabled) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
            // Sender text depends on enabled and user: 0x100 marks the enabled branch, which uses
            // a string resource, and 0x80 the branch that reads the user's display name.
            if ((dirtyFlags & 0x13L) != 0) {
                if (enabled) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
        }

        String aggregationText = null;
        String aggregationLabel = null;
        AggregationMessage.Result aggregationResult = null;
        boolean resultIsNull = false;
        // With a null aggregation, the text, label and result all stay null, so resultIsNull is
        // true and the shown count falls back to 0.
        if ((dirtyFlags & 0x18L) != 0) {
            if (aggregation != null) {
                aggregationText = aggregation.getText();
                aggregationResult = aggregation.getResult();
                aggregationLabel = aggregation.getLabel();
            }
            resultIsNull = aggregationResult == null;
            if (resultIsNull) {
                dirtyFlags |= 0x400L;
            }
            else {
                dirtyFlags |= 0x200L;
            }
        }

        String userDisplayName = (dirtyFlags & 0x80L) != 0 && user != null ? user.getDisplayName() : null;

        long serverTime = 0;
        long sentTime = 0;
        if ((dirtyFlags & 0x60L) != 0) {
            // Only the time for the chosen branch is read; the other stays 0. For example, enabled
            // false with a new message sets 0x20, so getServerTime is read and sentTime stays 0.
            serverTime = (dirtyFlags & 0x20L) != 0 && message != null ? message.getServerTime() : 0L;
            sentTime = (dirtyFlags & 0x40L) != 0 && message != null ? message.getSentTime() : 0L;
        }

        int responseCount = (dirtyFlags & 0x200L) != 0 && aggregationResult != null ? aggregationResult.getResponseCount() : 0;

        String formattedTime = null;
        if ((dirtyFlags & 0x15L) != 0) {
            formattedTime = TimeUtils2.formatTime(enabled ? sentTime : serverTime);
        }
        String senderName = null;
        if ((dirtyFlags & 0x13L) != 0) {
            // When enabled, the sender shown is the localized "you" string, looked up through the
            // hint view's resources. Otherwise it is the user's display name, or null when there
            // is no user.
            senderName = enabled ? this.hintText.getResources().getString(R.string.you) : userDisplayName;
        }
        String responseCountText = null;
        if ((dirtyFlags & 0x18L) != 0) {
            // Example: an aggregation whose result reports 5 responses sets 0x200 and shows "5"; a
            // null result sets 0x400 and shows "0".
            responseCountText = String.valueOf(resultIsNull ? 0 : responseCount);
        }

        if ((dirtyFlags & 0x18L) != 0) {
            // The aggregation text becomes the input layout's hint, the response count goes to the
            // TextView in slot 5, and the label goes to the title.
            this.inputLayout.setHint(aggregationText);            TextViewBindingAdapter.setText(this.mboundView5, responseCountText);            TextViewBindingAdapter.setText(this.titleText, aggregationLabel);
        }
        // Fonts are applied only on a full invalidation (0x10), which includes the first bind
        // after construction.
        if ((dirtyFlags & 0x10L) != 0) {
            FontBindings.setFont(this.mboundView3, "OpenSans-Regular.ttf");            FontBindings.setFont(this.mboundView5, "OpenSans-Regular.ttf");            FontBindings.setFont(this.mboundView6, "OpenSans-Regular.ttf");            FontBindings.setFont(this.titleText, "OpenSans-Regular.ttf");            FontBindings.setFont(this.subtitleText, "OpenSans-Regular.ttf");            FontBindings.setFont(this.hintText, "OpenSans-Regular.ttf");            FontBindings.setFont(this.editText, "OpenSans-Regular.ttf");
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, formattedTime);
        }
        // Example: setUser alone sets 0x2, which matches 0x13 but not 0x15 or 0x18, so only the
        // sender text is rewritten.
        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.hintText, senderName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
