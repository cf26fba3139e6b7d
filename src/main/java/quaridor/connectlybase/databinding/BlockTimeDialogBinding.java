package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the dialog_block_user_time_selection binding: its views and variables; ExpiryOptionsBinding does the binding.
 */
public abstract class BlockTimeDialogBinding extends ViewDataBinding {
    public final android.widget.RadioGroup radioGroup;
    public final android.widget.RadioButton eight_hour_radio;
    public final android.widget.RadioButton fifteen_day_radio;
    public final android.widget.RadioButton forever_radio;
    public final android.widget.RadioButton one_day_radio;
    public final android.widget.RadioButton one_hour_radio;
    public final android.widget.RadioButton one_month_radio;
    public final android.widget.RadioButton one_week_radio;
    public final android.widget.RadioButton one_year_radio;

    protected BlockTimeDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.RadioGroup radioGroup
            , android.widget.RadioButton eight_hour_radio
            , android.widget.RadioButton fifteen_day_radio
            , android.widget.RadioButton forever_radio
            , android.widget.RadioButton one_day_radio
            , android.widget.RadioButton one_hour_radio
            , android.widget.RadioButton one_month_radio
            , android.widget.RadioButton one_week_radio
            , android.widget.RadioButton one_year_radio) {
        super(bindingComponent, root, localFieldCount);
        this.radioGroup = radioGroup;
        this.eight_hour_radio = eight_hour_radio;
        this.fifteen_day_radio = fifteen_day_radio;
        this.forever_radio = forever_radio;
        this.one_day_radio = one_day_radio;
        this.one_hour_radio = one_hour_radio;
        this.one_month_radio = one_month_radio;
        this.one_week_radio = one_week_radio;
        this.one_year_radio = one_year_radio;
    }

    public static BlockTimeDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BlockTimeDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<BlockTimeDialogBinding>inflate(inflater, R.layout.dialog_block_user_time_selection, root, attachToRoot, bindingComponent);
    }

    public static BlockTimeDialogBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<BlockTimeDialogBinding>inflate(inflater, R.layout.dialog_block_user_time_selection, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static BlockTimeDialogBinding bind(View view) {
        return DataBindingUtil.<BlockTimeDialogBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
