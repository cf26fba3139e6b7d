/*
 * Holds typed references to nine views of the fragment_personal_resources layout, among them a
 * floating action button, a toolbar, a RecyclerViewEmptySupport list and several text and
 * container views. The static inflate and bind methods pass R.layout.fragment_personal_resources
 * to DataBindingUtil. DataBindingUtil produces the concrete binding and calls this constructor
 * with the views it found. The constructor only copies each argument into a final field, so the
 * references stay fixed for the life of the binding.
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
 * Base of the fragment_personal_resources binding: its views and variables; FragmentResourceBinding does the binding.
 */
public abstract class FragmentPersonalResourcesBinding extends ViewDataBinding {
    /**
     * Like the eight fields below it, this is assigned once from the constructor argument in the
     * same position.
     */
    public final android.support.design.widget.FloatingActionButton addButton;
    /**
     * footerText, subtitleText and titleText are all TextView, so a swap of their arguments still
     * compiles but points the fields at the wrong views.
     */
    public final android.widget.TextView footerText;
    public final android.widget.TextView subtitleText;
    public final quaridor.connectlybase.ui.view.RecyclerViewEmptySupport resourcesList;
    public final android.widget.FrameLayout resourcesLayout;
    public final android.widget.LinearLayout footerLayout;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.LinearLayout toolbarRootLayout;
    public final android.widget.TextView titleText;

    /**
     * Arguments are stored by position alone. The subclass must pass them in exactly this order:
     * addButton, footerText, subtitleText, resourcesList, resourcesLayout, footerLayout, toolbar,
     * toolbarRootLayout, titleText.
     */
    protected FragmentPersonalResourcesBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.support.design.widget.FloatingActionButton addButton
            , android.widget.TextView footerText
            , android.widget.TextView subtitleText
            , quaridor.connectlybase.ui.view.RecyclerViewEmptySupport resourcesList
            , android.widget.FrameLayout resourcesLayout
            , android.widget.LinearLayout footerLayout
            , android.support.v7.widget.Toolbar toolbar
            , android.widget.LinearLayout toolbarRootLayout
            , android.widget.TextView titleText) {
        // The base class is given localFieldCount before the view fields are assigned.
        super(bindingComponent, root, localFieldCount);
        this.addButton = addButton;
        this.footerText = footerText;
        this.subtitleText = subtitleText;
        this.resourcesList = resourcesList;
        this.resourcesLayout = resourcesLayout;
        this.footerLayout = footerLayout;
        this.toolbar = toolbar;
        this.toolbarRootLayout = toolbarRootLayout;
        this.titleText = titleText;
    }

    /**
     * Fills in the default DataBindingComponent and delegates to the overload below.
     */
    public static FragmentPersonalResourcesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The parent root gives the inflated root its layout parameters. With attachToRoot true, the
     * hierarchy is also added to that parent.
     */
    public static FragmentPersonalResourcesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentPersonalResourcesBinding>inflate(inflater, R.layout.fragment_personal_resources, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent or attaching. The caller places the returned root view in a
     * container.
     */
    public static FragmentPersonalResourcesBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<FragmentPersonalResourcesBinding>inflate(inflater, R.layout.fragment_personal_resources, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated fragment_personal_resources hierarchy so the views
     * can be matched to the fields above.
     */
    public static FragmentPersonalResourcesBinding bind(View view) {
        return DataBindingUtil.<FragmentPersonalResourcesBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
