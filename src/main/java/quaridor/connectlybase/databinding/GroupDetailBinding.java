/*
 * Abstract binding for the activity_group_detail layout that exposes seventeen views as public
 * final fields. Among them are a drawer, a navigation view, two toolbars, search controls, a pin
 * strip inside a horizontal scroll view and title texts. A subclass constructor supplies every
 * view once, and the fields cannot change afterwards. It declares no variables, so callers work
 * with the views directly. The static inflate and bind overloads all reach DataBindingUtil with
 * R.layout.activity_group_detail, filling in the default DataBindingComponent, a null parent or
 * attachToRoot false when omitted.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the activity_group_detail binding: its views and variables; GroupDrawerBinding does the binding.
 */
public abstract class GroupDetailBinding extends ViewDataBinding {
    public final android.widget.ImageView bgToolbarImage;
    public final quaridor.connectlybase.ui.view.TopAlignedImageView chatBackground;
    public final android.widget.FrameLayout container;
    public final quaridor.connectlybase.ui.group.GroupDrawerLayout drawerLayout;
    public final android.support.design.widget.NavigationView navigation;
    public final android.widget.LinearLayout pinContainer;
    public final android.widget.HorizontalScrollView pinContainerRootLayout;
    public final android.widget.ImageView searchBackward;
    public final android.widget.EditText searchInput;
    public final android.widget.ImageView searchForward;
    public final android.support.v7.widget.Toolbar searchToolbar;
    public final android.widget.LinearLayout titleContainer;
    public final android.support.v7.widget.Toolbar toolbar;
    public final quaridor.connectlybase.ui.view.TouchInterceptorLayout toolbarContainer;
    public final android.widget.LinearLayout toolbarLayout;
    public final android.widget.TextView subtitle;
    public final android.widget.TextView title;

    /**
     * Arguments arrive in the same order as the fields. Swapping two of the same type, such as the
     * two Toolbars or the two trailing TextViews, would compile but bind the wrong view.
     */
    protected GroupDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView bgToolbarImage
            , quaridor.connectlybase.ui.view.TopAlignedImageView chatBackground
            , android.widget.FrameLayout container
            , quaridor.connectlybase.ui.group.GroupDrawerLayout drawerLayout
            , android.support.design.widget.NavigationView navigation
            , android.widget.LinearLayout pinContainer
            , android.widget.HorizontalScrollView pinContainerRootLayout
            , android.widget.ImageView searchBackward
            , android.widget.EditText searchInput
            , android.widget.ImageView searchForward
            , android.support.v7.widget.Toolbar searchToolbar
            , android.widget.LinearLayout titleContainer
            , android.support.v7.widget.Toolbar toolbar
            , quaridor.connectlybase.ui.view.TouchInterceptorLayout toolbarContainer
            , android.widget.LinearLayout toolbarLayout
            , android.widget.TextView subtitle
            , android.widget.TextView title) {
        // localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
        // chooses the value.
        super(bindingComponent, root, localFieldCount);
        this.bgToolbarImage = bgToolbarImage;
        this.chatBackground = chatBackground;
        this.container = container;
        this.drawerLayout = drawerLayout;
        this.navigation = navigation;
        this.pinContainer = pinContainer;
        this.pinContainerRootLayout = pinContainerRootLayout;
        this.searchBackward = searchBackward;
        this.searchInput = searchInput;
        this.searchForward = searchForward;
        this.searchToolbar = searchToolbar;
        this.titleContainer = titleContainer;
        this.toolbar = toolbar;
        this.toolbarContainer = toolbarContainer;
        this.toolbarLayout = toolbarLayout;
        this.subtitle = subtitle;
        this.title = title;
    }

    public static GroupDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * All inflate paths end here; DataBindingUtil inflates R.layout.activity_group_detail and
     * returns the binding created for it.
     */
    public static GroupDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<GroupDetailBinding>inflate(inflater, R.layout.activity_group_detail, root, attachToRoot, bindingComponent);
    }

    /**
     * Uses no parent and does not attach, so the root view gets no layout parameters from a
     * parent.
     */
    public static GroupDetailBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<GroupDetailBinding>inflate(inflater, R.layout.activity_group_detail, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns a binding for a view already inflated from this layout.
     */
    public static GroupDetailBinding bind(View view) {
        return DataBindingUtil.<GroupDetailBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
