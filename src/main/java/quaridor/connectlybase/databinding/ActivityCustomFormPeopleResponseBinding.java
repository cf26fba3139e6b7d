/*
 * Holds the views of the activity_custom_form_people_response layout: a background image, two
 * linear layouts, a toolbar, empty-state text, a title and a RecyclerViewEmptySupport list. The
 * binding is built through DataBindingUtil, either by inflating the layout or by binding an
 * existing root. The constructor stores only the views the concrete subclass passes, and hands the
 * root and local field count to ViewDataBinding.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import quaridor.connectlybase.ui.view.RecyclerViewEmptySupport;

/**
 * Base of the activity_custom_form_people_response binding: its views and variables; ProfileBinding does the binding.
 */
public abstract class ActivityCustomFormPeopleResponseBinding extends ViewDataBinding {
    public final android.widget.ImageView bgToolbarImage;
    public final android.widget.LinearLayout dataContainer;
    public final android.widget.LinearLayout peopleLayout;
    public final Toolbar toolbar;
    public final android.widget.TextView emptyStateText;
    public final android.widget.TextView titleView;
    /**
     * Stored next to emptyStateText, but this binding does not connect the two. No adapter is set
     * on the list here either.
     */
    public final RecyclerViewEmptySupport responseList;

    /**
     * Arguments follow field order. dataContainer and peopleLayout, like emptyStateText and
     * titleView, are same-typed pairs, so swapping either pair in a subclass call compiles
     * unnoticed.
     */
    protected ActivityCustomFormPeopleResponseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView bgToolbarImage
            , android.widget.LinearLayout dataContainer
            , android.widget.LinearLayout peopleLayout
            , Toolbar toolbar
            , android.widget.TextView emptyStateText
            , android.widget.TextView titleView
            , RecyclerViewEmptySupport responseList) {
        super(bindingComponent, root, localFieldCount);
        this.bgToolbarImage = bgToolbarImage;
        this.dataContainer = dataContainer;
        this.peopleLayout = peopleLayout;
        this.toolbar = toolbar;
        this.emptyStateText = emptyStateText;
        this.titleView = titleView;
        this.responseList = responseList;
    }

    public static ActivityCustomFormPeopleResponseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A DataBindingComponent supplies the instances used by non-static binding adapters. The other
     * inflate overloads always use DataBindingUtil.getDefaultComponent() instead of one passed
     * here.
     */
    public static ActivityCustomFormPeopleResponseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityCustomFormPeopleResponseBinding>inflate(inflater, R.layout.activity_custom_form_people_response, root, attachToRoot, bindingComponent);
    }

    public static ActivityCustomFormPeopleResponseBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<ActivityCustomFormPeopleResponseBinding>inflate(inflater, R.layout.activity_custom_form_people_response, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Attaches to an already inflated view. That view must be the root of a data-binding layout,
     * or the library cannot resolve a binding for it.
     */
    public static ActivityCustomFormPeopleResponseBinding bind(View view) {
        return DataBindingUtil.<ActivityCustomFormPeopleResponseBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
