/*
 * Abstract binding for a mute-duration dialog made of a RadioGroup, seven RadioButtons from one
 * hour to one year, and a CheckBox, each kept as a public final field. The static inflate builds
 * the layout through DataBindingUtil, detached from any parent. The concrete subclass supplies the
 * views from the inflated tree in this constructor's order.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

public abstract class MuteTimeSelectionBinding extends ViewDataBinding {
    public final android.widget.RadioButton eightHourRadio;
    public final android.widget.RadioButton fifteenDayRadio;
    public final android.widget.RadioGroup radioGroup;
    public final android.widget.RadioButton oneDayRadio;
    public final android.widget.RadioButton oneHourRadio;
    public final android.widget.RadioButton oneMonthRadio;
    public final android.widget.RadioButton oneWeekRadio;
    public final android.widget.RadioButton oneYearRadio;
    /**
     * The subclass fills this field from the showNotifications id.
     */
    public final android.widget.CheckBox checkBox;

    protected MuteTimeSelectionBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.RadioButton eightHourRadio
        , android.widget.RadioButton fifteenDayRadio
        , android.widget.RadioGroup radioGroup
        , android.widget.RadioButton oneDayRadio
        , android.widget.RadioButton oneHourRadio
        , android.widget.RadioButton oneMonthRadio
        , android.widget.RadioButton oneWeekRadio
        , android.widget.RadioButton oneYearRadio
        , android.widget.CheckBox checkBox
        ) {
        super(bindingComponent, root, localFieldCount);
        this.eightHourRadio = eightHourRadio;
        this.fifteenDayRadio = fifteenDayRadio;
        this.radioGroup = radioGroup;
        this.oneDayRadio = oneDayRadio;
        this.oneHourRadio = oneHourRadio;
        this.oneMonthRadio = oneMonthRadio;
        this.oneWeekRadio = oneWeekRadio;
        this.oneYearRadio = oneYearRadio;
        this.checkBox = checkBox;
    }

    /**
     * The null parent and false attach flag return a root that is not yet in any hierarchy,
     * leaving the caller to place it.
     */
    public static MuteTimeSelectionBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return (MuteTimeSelectionBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_mute_time_selection, null, false, bindingComponent);
    }
}
