/*
 * Abstract binding for the list_item_message_header_container layout, exposing its one FrameLayout
 * as container. Both inflate overloads end in DataBindingUtil.inflate, with the three-argument one
 * supplying the default binding component. The result is cast to this type, so the layout must
 * resolve to a binding that extends it.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class MessageHeaderContainerBinding extends ViewDataBinding {
    /**
     * Set once by the constructor; the implementation passes binding slot 0 here, which is the
     * layout root.
     */
    public final FrameLayout container;

    protected MessageHeaderContainerBinding(DataBindingComponent _bindingComponent, View _root,
                                            int _localFieldCount, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    public static MessageHeaderContainerBinding inflate(LayoutInflater inflater,
                                                        ViewGroup root,
                                                        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MessageHeaderContainerBinding inflate(LayoutInflater inflater,
                                                        ViewGroup root,
                                                        boolean attachToRoot,
                                                        DataBindingComponent component) {
        // Casts the library's ViewDataBinding result; with attachToRoot true the inflated view is
        // also added to root.
        return (MessageHeaderContainerBinding) DataBindingUtil
                .inflate(inflater, R.layout.list_item_message_header_container, root, attachToRoot, component);
    }
}
