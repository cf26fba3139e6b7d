/*
 * Abstract binding for a dialog layout with a RadioGroup and eleven RadioButtons for picking a
 * duration, from one minute to one year. Each view is a public final field, so callers can read
 * which button is checked. A static inflate builds the layout through DataBindingUtil with the
 * given binding component. The concrete subclass supplies the views it finds in the inflated tree,
 * in this constructor's parameter order.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

public abstract class DestructMessagesTimeSelectionBinding extends ViewDataBinding {
    /**
     * Group whose checked state callers can read; the button fields below come from the same
     * inflated layout.
     */
    public final android.widget.RadioGroup radioGroup;
    public final android.widget.RadioButton fifteenDayRadio;
    public final android.widget.RadioButton fifteenMinRadio;
    public final android.widget.RadioButton fiveMinRadio;
    public final android.widget.RadioButton oneDayRadio;
    public final android.widget.RadioButton oneHourRadio;
    public final android.widget.RadioButton oneMinRadio;
    public final android.widget.RadioButton oneMonthRadio;
    public final android.widget.RadioButton oneWeekRadio;
    public final android.widget.RadioButton oneYearRadio;
    public final android.widget.RadioButton tenMinRadio;
    public final android.widget.RadioButton thirtyMinRadio;

    protected DestructMessagesTimeSelectionBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.RadioGroup radioGroup
        , android.widget.RadioButton fifteenDayRadio
        , android.widget.RadioButton fifteenMinRadio
        , android.widget.RadioButton fiveMinRadio
        , android.widget.RadioButton oneDayRadio
        , android.widget.RadioButton oneHourRadio
        , android.widget.RadioButton oneMinRadio
        , android.widget.RadioButton oneMonthRadio
        , android.widget.RadioButton oneWeekRadio
        , android.widget.RadioButton oneYearRadio
        , android.widget.RadioButton tenMinRadio
        , android.widget.RadioButton thirtyMinRadio
        ) {
        super(bindingComponent, root, localFieldCount);
        this.radioGroup = radioGroup;
        this.fifteenDayRadio = fifteenDayRadio;
        this.fifteenMinRadio = fifteenMinRadio;
        this.fiveMinRadio = fiveMinRadio;
        this.oneDayRadio = oneDayRadio;
        this.oneHourRadio = oneHourRadio;
        this.oneMinRadio = oneMinRadio;
        this.oneMonthRadio = oneMonthRadio;
        this.oneWeekRadio = oneWeekRadio;
        this.oneYearRadio = oneYearRadio;
        this.tenMinRadio = tenMinRadio;
        this.thirtyMinRadio = thirtyMinRadio;
    }

    /**
     * Inflates with no parent and without attaching, so the caller receives a detached root to
     * place itself. The cast relies on the binding registered for this layout being a subclass of
     * this type.
     */
    public static DestructMessagesTimeSelectionBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return (DestructMessagesTimeSelectionBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_destruct_messages_time_selection, null, false, bindingComponent);
    }
}
