/*
 * Abstract binding for the list_item_material layout that exposes its image and text views as
 * final fields, set once by the subclass constructor. Both inflate methods end in
 * DataBindingUtil.inflate and cast its result to this type.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import quaridor.connectlybase.R;

public abstract class ListItemMaterialBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView text;

    protected ListItemMaterialBinding(
        DataBindingComponent _bindingComponent,
        View _root,
        int _localFieldCount,
        ImageView image,
        TextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.text = text;
    }

    @NonNull
    public static ListItemMaterialBinding inflate(
        @NonNull LayoutInflater inflater
    ) {
        // Uses the default DataBindingComponent, which is null when none has been set.
        return inflateWithComponent(inflater, DataBindingUtil
            .getDefaultComponent());
    }

    @NonNull
    public static ListItemMaterialBinding inflateWithComponent(
        @NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent component
    ) {
        // Passes a null parent and false for attaching, so the returned root view is unattached
        // and the caller must add it to a parent itself; a result of another binding type makes
        // the cast throw ClassCastException.
        return (ListItemMaterialBinding) DataBindingUtil.inflate(
            inflater,
            R.layout.list_item_material,
            null,
            false,
            component);
    }
}
