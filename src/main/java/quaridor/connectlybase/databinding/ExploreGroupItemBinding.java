/*
 * Declares the binding for an explore-group list row. It holds the row's name, avatar, count,
 * arrow and join-button views, plus two bindable values, a group name string and a BasicGroup,
 * that a concrete subclass writes into those views. The views arrive through the protected
 * constructor after the layout is mapped and never change afterwards. The static inflate methods
 * inflate R.layout.list_item_explore_group through DataBindingUtil, which creates the binding for
 * that layout; the three-argument form uses the default binding component.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicGroup;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ExploreGroupItemBinding extends ViewDataBinding {


    // bound variables
    @Bindable
    protected String groupName;

    @Bindable
    protected BasicGroup group;

    // views
    public final TextView nameView;

    public final ImageView avatarView;

    public final TextView countView;

    public final ImageView arrowView;

    public final Button joinButton;



    // getters and setters
    public abstract void setGroupName(String groupName);

    public abstract void setGroup(BasicGroup group);



    // ==============================================================================================
    // databinding Methods
    // ==============================================================================================

    protected ExploreGroupItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                   TextView nameView,
                                   ImageView avatarView,
                                   TextView countView,
                                   ImageView arrowView,
                                   Button joinButton) {
        // localFieldCount goes straight to ViewDataBinding as the number of observable fields the
        // subclass tracks.
        super(bindingComponent, root, localFieldCount);

        this.nameView = nameView;
        this.avatarView = avatarView;
        this.countView = countView;
        this.arrowView = arrowView;

        this.joinButton = joinButton;
    }

    public static ExploreGroupItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil.getDefaultComponent(), which is null unless the app has
        // set a default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ExploreGroupItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                               DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated row is added to root; with false, root only supplies
        // layout parameters and the caller must add the row.
        return DataBindingUtil.<ExploreGroupItemBinding>inflate(inflater, R.layout.list_item_explore_group, root, attachToRoot,
                bindingComponent);
    }

}
