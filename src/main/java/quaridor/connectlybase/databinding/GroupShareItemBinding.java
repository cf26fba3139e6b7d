/*
 * Declares the views and bindable values of a group share list row, and inflates
 * list_item_group_share into the concrete binding for it. Callers hold this type and feed the row
 * through setGroup, setDescription and setSelected, which GroupShareItemBindingImpl implements.
 */
package quaridor.connectlybase.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class GroupShareItemBinding extends ViewDataBinding {
    public final TextView primaryText;
    public final ImageView avatarImage;
    /**
     * These values are read by the subclass's executeBindings; each setter stores into its field
     * before scheduling a rebind.
     */
    @Bindable
    protected quaridor.connectlybase.data.api.model.BasicGroup mGroup;
    @Bindable
    protected String mDescription;
    @Bindable
    protected boolean mSelected;

    protected GroupShareItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView primaryText
        , ImageView avatarImage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.primaryText = primaryText;
        this.avatarImage = avatarImage;
    }
    public abstract void setGroup(quaridor.connectlybase.data.api.model.BasicGroup group);
    public abstract void setDescription(String description);
    public abstract void setSelected(boolean selected);
    /**
     * Delegates to the four-argument overload with the default component held by DataBindingUtil.
     */
    public static GroupShareItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static GroupShareItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds only when the binding created for list_item_group_share is a
        // GroupShareItemBinding.
        return (GroupShareItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, quaridor.connectlybase.R.layout.list_item_group_share, root, attachToRoot, bindingComponent);
    }
}
