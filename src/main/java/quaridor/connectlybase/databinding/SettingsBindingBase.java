/*
 * Holds the views of a settings layout as ten public final fields: a check box, a switch, a
 * toolbar, three containers and four text views. A subclass assigns them once through the
 * constructor. No binding logic lives here; rebinding is left to the subclass that extends it.
 */
package quaridor.connectlybase.databinding;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class SettingsBindingBase extends android.databinding.ViewDataBinding {
    public final CheckBox checkBox;
    public final LinearLayout notificationsContainer;
    public final LinearLayout privacyContainer;
    public final TextView emailText;
    public final TextView nameText;
    public final TextView phoneText;
    public final Toolbar toolbar;
    public final TextView statusText;
    public final LinearLayout optionsContainer;
    public final SwitchCompat switchToggle;
    /**
     * Takes nameText before emailText, which differs from the order the fields are declared.
     * Callers must pass views in this parameter order.
     */
    protected SettingsBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , CheckBox checkBox
            , LinearLayout notificationsContainer
            , LinearLayout privacyContainer
            , TextView nameText
            , TextView emailText
            , TextView phoneText
            , Toolbar toolbar
            , TextView statusText
            , LinearLayout optionsContainer
            , SwitchCompat switchToggle
    ) {
        // Gives the superclass the binding component, the root and the count of observable local
        // fields. The view fields are assigned after this call.
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.notificationsContainer = notificationsContainer;
        this.privacyContainer = privacyContainer;
        this.nameText = nameText;
        this.emailText = emailText;
        this.phoneText = phoneText;
        this.toolbar = toolbar;
        this.statusText = statusText;
        this.optionsContainer = optionsContainer;
        this.switchToggle = switchToggle;
    }

}
