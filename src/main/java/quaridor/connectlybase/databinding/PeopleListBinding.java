/*
 * Holds references to the toolbar, subtitle and title texts, view pager, recycler view and two
 * buttons of the activity_pick_multiple_images layout. Static factories either inflate that layout
 * or bind an already inflated root through DataBindingUtil. A subclass locates the views and
 * passes them to the constructor, which only stores them; the type declares no bindable variables.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Binding for the activity_pick_multiple_images layout: the views and variables its screen uses.
 */
public abstract class PeopleListBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView subtitleText;
    public final TextView titleText;
    public final ViewPager viewPager;
    public final RecyclerView recyclerView;
    public final Button firstButton;
    public final Button secondButton;

    /**
     * Each view argument is stored as it is and null is not checked here, so a null argument
     * leaves its field null.
     */
    protected PeopleListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , TextView subtitleText
            , TextView titleText
            , ViewPager viewPager
            , RecyclerView recyclerView
            , Button firstButton
            , Button secondButton) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.viewPager = viewPager;
        this.recyclerView = recyclerView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    public static PeopleListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false, root only supplies layout params, and the caller must add the
     * returned binding's root view itself.
     */
    public static PeopleListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PeopleListBinding>inflate(inflater, R.layout.activity_pick_multiple_images, root, attachToRoot, bindingComponent);
    }

    public static PeopleListBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<PeopleListBinding>inflate(inflater, R.layout.activity_pick_multiple_images, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root of an activity_pick_multiple_images inflation, since DataBindingUtil
     * picks the binding class from the root's layout tag.
     */
    public static PeopleListBinding bind(View view) {
        return DataBindingUtil.<PeopleListBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
