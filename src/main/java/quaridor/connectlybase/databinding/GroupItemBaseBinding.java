/*
 * Holds the four views of a group list item (avatar, arrow, name and title) as public final
 * fields, and declares two bindable values: a BasicGroup and a separate group-name string.
 * Subclasses must provide setters for both values and decide how each reaches the views. The
 * constructor passes the root and local field count to ViewDataBinding and keeps the view
 * references.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.data.api.model.BasicGroup;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class GroupItemBaseBinding extends ViewDataBinding {

    @Bindable
    protected BasicGroup mGroup;
    @Bindable
    protected String mGroupName;
    public final ImageView avatarImage;
    public final ImageView arrowImage;
    public final TextView nameText;
    public final TextView titleText;


    protected GroupItemBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView nameText, ImageView avatarImage, TextView titleText, ImageView arrowImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.arrowImage = arrowImage;
        this.nameText = nameText;
        this.titleText = titleText;
    }

    public abstract void setGroup(BasicGroup group);

    public abstract void setGroupName(String groupName);

}
