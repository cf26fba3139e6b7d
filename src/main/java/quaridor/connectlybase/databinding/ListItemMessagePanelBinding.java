/*
 * Abstract data binding for the list_item_message_panel layout. It holds a background view, a
 * divider and a title text view, plus a bindable panel text and panel index that a subclass pushes
 * into the views through the abstract setters. Callers get an instance from inflate, then call
 * setPanelText and setPanelIndex.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class ListItemMessagePanelBinding extends ViewDataBinding {

    public final View panelBackground;
    public final View panelDivider;
    public final TextView panelTitle;
    @Bindable
    protected String panelText;
    @Bindable
    protected int panelIndex;

    /**
     * Stores the view references handed in by the subclass; localFieldCount tells the base class
     * how many observable fields it tracks.
     */
    protected ListItemMessagePanelBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View panelBackground, View panelDivider, TextView panelTitle) {
        super(bindingComponent, root, localFieldCount);
        this.panelBackground = panelBackground;
        this.panelDivider = panelDivider;
        this.panelTitle = panelTitle;
    }

    public static ListItemMessagePanelBinding inflate(LayoutInflater inflater, ViewGroup viewRoot, boolean attachToRoot) {
        // Passes the application-wide default DataBindingComponent, which may be null when none
        // was set.
        return inflate(inflater, viewRoot, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemMessagePanelBinding inflate(LayoutInflater inflater, ViewGroup viewRoot, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil creates the binding class registered for
        // list_item_message_panel. With attachToRoot false, adding the view to its parent is left
        // to the caller.
        return (ListItemMessagePanelBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_message_panel, viewRoot, attachToRoot, bindingComponent);
    }

    public abstract void setPanelText(String panelText);

    public abstract void setPanelIndex(int panelIndex);
}
