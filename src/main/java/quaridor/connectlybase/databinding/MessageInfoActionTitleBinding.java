/*
 * Abstract binding for a layout holding one title text view, with static helpers that inflate the
 * action-title layout without attaching it to any parent.
 */
package quaridor.connectlybase.databinding;

import android.view.View;

public abstract class MessageInfoActionTitleBinding extends android.databinding.ViewDataBinding {
    public final android.widget.TextView title;

    protected MessageInfoActionTitleBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView title
        ) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
    }
    /**
     * Uses DataBindingUtil's default binding component; the second overload lets a caller pass its
     * own component.
     */
    public static MessageInfoActionTitleBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MessageInfoActionTitleBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent and attach false, the caller must add the returned binding's root
        // view itself.
        return android.databinding.DataBindingUtil.<MessageInfoActionTitleBinding>inflate(inflater, quaridor.connectlybase.R.layout.layout_message_info_action_title, null, false, bindingComponent);
    }
}
