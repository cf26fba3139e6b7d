/*
 * Declares the typed holder for the resource attachment list item, exposing a left and a right
 * icon. The two static overloads inflate that layout through DataBindingUtil, and the shorter one
 * supplies the default DataBindingComponent. The class never writes to either icon itself.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public abstract class ResourceAttachmentBinding extends ViewDataBinding {
    public final ImageView leftIcon;
    public final ImageView rightIcon;

    protected ResourceAttachmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView leftIcon, ImageView rightIcon) {
        super(bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }

    public static ResourceAttachmentBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ResourceAttachmentBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates list_item_resource_attachment and casts the result. The cast succeeds only when
        // that layout's binding extends this class.
        return (ResourceAttachmentBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_resource_attachment
                , root, attachToRoot, bindingComponent);
    }
}
