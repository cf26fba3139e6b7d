/*
 * Base binding for layout_dialog_message that exposes the message TextView and a bindable message
 * string, whose setter a subclass implements. The static inflate methods build the binding by
 * inflating that layout through DataBindingUtil, with the default component unless one is given.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.Bindable;
import android.view.View;

public abstract class DialogMessageBinding extends android.databinding.ViewDataBinding {
    @Bindable
    protected java.lang.String message;
    public final android.widget.TextView messageView;
    protected DialogMessageBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView messageView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.messageView = messageView;
    }
    public abstract void setMessage(java.lang.String message);

    public static DialogMessageBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DialogMessageBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller adds the returned root to a
        // view hierarchy itself.
        return android.databinding.DataBindingUtil.<DialogMessageBinding>inflate(inflater, R.layout.layout_dialog_message, null, false, bindingComponent);
    }

}
