/*
 * Abstract binding for the message date-panel layout. It exposes the date TextView and a bindable
 * dateText, leaves setDateText to a subclass such as MessageDatePanelBinding, and offers inflate
 * helpers that create the binding through DataBindingUtil.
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

public abstract class ListItemMessageDatePanelBinding extends ViewDataBinding {

    @Bindable
    protected String dateText;
    public final TextView textDate;

    protected ListItemMessageDatePanelBinding(DataBindingComponent dataBindingComponent, View parent, int localFieldCount, TextView textDate) {
        super(dataBindingComponent, parent, localFieldCount);

        this.textDate = textDate;
    }

    public abstract void setDateText(String dateText);

    /**
     * Uses the default DataBindingComponent; the four-argument overload inflates
     * list_item_message_date_panel with a given component.
     */
    public static ListItemMessageDatePanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemMessageDatePanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, DataBindingComponent component) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_message_date_panel, parent, attachToParent, component);
    }

}
