/*
 * Holds final references to a profile row's name and info texts, its avatar image and its call and
 * message buttons. A subclass that locates these views passes them in, and the constructor stores
 * each one unchanged.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ProfileItemBindingBase extends ViewDataBinding {

    public final TextView nameView;
    public final ImageButton callButton;
    public final TextView infoView;
    public final ImageView avatarView;
    public final ImageButton messageButton;
    /**
     * nameView and infoView share a type, so swapping them in a call compiles but binds each field
     * to the other view.
     */
    protected ProfileItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
        TextView nameView, ImageButton callButton, TextView infoView, ImageView avatarView, ImageButton messageButton) {
        super(bindingComponent, root, localFieldCount);
        this.nameView = nameView;
        this.callButton = callButton;
        this.infoView = infoView;
        this.avatarView = avatarView;
        this.messageButton = messageButton;
    }
}
