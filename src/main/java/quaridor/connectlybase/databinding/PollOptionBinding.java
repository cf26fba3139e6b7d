/*
 * Declares the typed view holder for the poll option list item, exposing its label text and icon
 * image. The static inflate overloads inflate that layout through DataBindingUtil and cast the
 * result to this type. The concrete binding that fills the two fields and applies the font is
 * PollOptionImplBinding.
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
import android.widget.TextView;

public abstract class PollOptionBinding extends ViewDataBinding {
    public final TextView labelText;
    public final ImageView iconImage;

    protected PollOptionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView labelText, ImageView iconImage) {
        super(bindingComponent, root, localFieldCount);
        this.labelText = labelText;
        this.iconImage = iconImage;
    }

    /**
     * Delegates to the four-argument overload with the application's default DataBindingComponent,
     * so both overloads end in the same DataBindingUtil call.
     */
    public static PollOptionBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PollOptionBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds only when the binding registered for list_item_poll_option extends this
        // class. attachToRoot follows the usual LayoutInflater meaning.
        return (PollOptionBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_poll_option
                , root, attachToRoot, bindingComponent);
    }
}
