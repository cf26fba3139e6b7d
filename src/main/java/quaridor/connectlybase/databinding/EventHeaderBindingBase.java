/*
 * Keeps references to the seven views of the activity_event_response_by_people layout: toolbar
 * image, toolbar, title and subtitle, plus three LinearLayouts for the empty state, the people
 * response list and a container. The static factories inflate or bind that layout through
 * DataBindingUtil, which picks the concrete binding; that binding passes the found views into the
 * protected constructor, and they are never reassigned afterwards.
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
 * Base of the activity_event_response_by_people binding: its views and variables; EventHeaderBinding does the binding.
 */
public abstract class EventHeaderBindingBase extends ViewDataBinding {
    public final android.widget.ImageView bgToolbarImage;
    /**
     * Unlike the other empty views in this package, this one is a LinearLayout rather than a
     * TextView, so code that sets its text must reach a child view.
     */
    public final android.widget.LinearLayout emptyView;
    public final android.widget.LinearLayout peopleResponse;
    public final android.widget.LinearLayout container;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView title;
    public final android.widget.TextView subtitleText;

    /**
     * Views are taken in a fixed positional order and stored unchanged; localFieldCount is
     * forwarded to ViewDataBinding as the number of observables to track.
     */
    protected EventHeaderBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView bgToolbarImage
            , android.widget.LinearLayout emptyView
            , android.widget.LinearLayout peopleResponse
            , android.widget.LinearLayout container
            , android.support.v7.widget.Toolbar toolbar
            , android.widget.TextView title
            , android.widget.TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.bgToolbarImage = bgToolbarImage;
        this.emptyView = emptyView;
        this.peopleResponse = peopleResponse;
        this.container = container;
        this.toolbar = toolbar;
        this.title = title;
        this.subtitleText = subtitleText;
    }

    public static EventHeaderBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Fills in the default DataBindingComponent so callers only pass one for custom adapters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static EventHeaderBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The parent and attachToRoot are passed straight to the inflater, so a non-null parent
        // supplies layout params even when attachToRoot is false.
        return DataBindingUtil.<EventHeaderBindingBase>inflate(inflater, R.layout.activity_event_response_by_people, root, attachToRoot, bindingComponent);
    }

    public static EventHeaderBindingBase inflate(LayoutInflater inflater) {
        // Uses no parent, leaving the caller to attach the root.
        return DataBindingUtil.<EventHeaderBindingBase>inflate(inflater, R.layout.activity_event_response_by_people, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static EventHeaderBindingBase bind(View view) {
        // Expects the root of a view already inflated from activity_event_response_by_people.
        return DataBindingUtil.<EventHeaderBindingBase>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
