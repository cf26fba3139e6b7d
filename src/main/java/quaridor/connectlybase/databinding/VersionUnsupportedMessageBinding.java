/*
 * Exposes typed references to the button, message text, container and card of the
 * list_item_message_version_unsupported layout, and offers static inflate methods that inflate
 * that layout through DataBindingUtil and cast the result to this type. It declares no binding
 * variables, so a concrete subclass such as VersionUnsupportedMessageBindingImpl only sets up
 * fixed view properties.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class VersionUnsupportedMessageBinding extends ViewDataBinding {
    public final android.widget.Button button;
    public final android.widget.TextView messageText;
    public final android.widget.FrameLayout container;
    public final android.support.v7.widget.CardView card;
    /**
     * The subclass finds the views and passes them in; localFieldCount is 0 in
     * VersionUnsupportedMessageBindingImpl, which observes no fields.
     */
    protected VersionUnsupportedMessageBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , android.widget.Button button
        , android.widget.TextView messageText
        , android.widget.FrameLayout container
        , android.support.v7.widget.CardView card
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.button = button;
        this.messageText = messageText;
        this.container = container;
        this.card = card;
    }
    public static VersionUnsupportedMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static VersionUnsupportedMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning the binding class registered for this
        // layout.
        return (VersionUnsupportedMessageBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, quaridor.connectlybase.R.layout.list_item_message_version_unsupported, root, attachToRoot, bindingComponent);
    }
}
