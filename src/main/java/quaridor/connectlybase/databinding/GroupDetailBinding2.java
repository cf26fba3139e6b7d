/*
 * Declares the views and bindable state of a group detail layout as an abstract ViewDataBinding. A
 * subclass passes twelve views to the constructor, which stores them in public final fields. The
 * five @Bindable fields hold the group, loading, editable, joined and admin values, and each has
 * an abstract setter that the subclass must implement. @Bindable gives each of these fields a BR
 * id that binding code can use to report a change.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.data.api.model.Group;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flaviofaria.kenburnsview.KenBurnsView;

public abstract class GroupDetailBinding2 extends ViewDataBinding {

    // variables
    @Bindable
    protected Group group;
    /**
     * The boolean fields start as false until their setters run.
     */
    @Bindable
    protected boolean loading;
    @Bindable
    protected boolean editable;
    @Bindable
    protected boolean joined;
    @Bindable
    protected boolean admin;

    // views
    public final ImageView coverImage;

    public final TextView nameText;

    public final TextView descriptionText;

    public final TextView countText;

    public final Button joinButton;

    public final LinearLayout infoPanel;

    public final LinearLayout membersPanel;

    public final LinearLayout joinPanel;

    public final LinearLayout settingsPanel;

    public final KenBurnsView backgroundImage;

    public final TextView subtitleText;

    public final Toolbar toolbar;

    /**
     * The arguments are stored in the order they are declared, so a subclass must pass its views
     * in that same order.
     */
    protected GroupDetailBinding2(DataBindingComponent bindingComponent, View root,
            int localFieldCount, ImageView coverImage, TextView nameText, TextView descriptionText,
            TextView countText, Button joinButton, LinearLayout infoPanel,
            LinearLayout membersPanel, LinearLayout joinPanel, LinearLayout settingsPanel,
            KenBurnsView backgroundImage, TextView subtitleText, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.coverImage = coverImage;
        this.nameText = nameText;
        this.descriptionText = descriptionText;
        this.countText = countText;
        this.joinButton = joinButton;
        this.infoPanel = infoPanel;
        this.membersPanel = membersPanel;
        this.joinPanel = joinPanel;
        this.settingsPanel = settingsPanel;
        this.backgroundImage = backgroundImage;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }
    /**
     * Each setter is abstract, so the concrete subclass decides how the value is stored and when
     * views are rebound.
     */
    public abstract void setGroup(Group group);
    public abstract void setLoading(boolean loading);
    public abstract void setEditable(boolean editable);
    public abstract void setJoined(boolean joined);
    public abstract void setAdmin(boolean admin);
}
