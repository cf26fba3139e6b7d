/*
 * Exposes the radio group and eight radio buttons of the dialog_block_user_time_selection layout
 * as final fields, filled once by a concrete subclass through the protected constructor. Static
 * factories inflate the layout or wrap an existing view through DataBindingUtil, and one extra
 * overload inflates without a parent while taking a caller-chosen DataBindingComponent.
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
 * Base of the dialog_block_user_time_selection binding: its views and variables; ExpiryOptionsBinding does the binding.
 */
public abstract class BlockTimeDialogBinding extends ViewDataBinding {
    public final android.widget.RadioGroup radioGroup;
    /**
     * The digits in these names do not follow the constructor's parameter order, which runs 2, 5,
     * 8, 3, 1, 6, 4, 7. Which view lands in which field is set by argument position alone.
     */
    public final android.widget.RadioButton radioButton2;
    public final android.widget.RadioButton radioButton5;
    public final android.widget.RadioButton radioButton8;
    public final android.widget.RadioButton radioButton3;
    public final android.widget.RadioButton radioButton1;
    public final android.widget.RadioButton radioButton6;
    public final android.widget.RadioButton radioButton4;
    public final android.widget.RadioButton radioButton7;

    /**
     * All eight RadioButton parameters share one type, so the compiler cannot catch a subclass
     * passing them out of order; each must arrive in the exact position listed.
     */
    protected BlockTimeDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.RadioGroup radioGroup
            , android.widget.RadioButton radioButton2
            , android.widget.RadioButton radioButton5
            , android.widget.RadioButton radioButton8
            , android.widget.RadioButton radioButton3
            , android.widget.RadioButton radioButton1
            , android.widget.RadioButton radioButton6
            , android.widget.RadioButton radioButton4
            , android.widget.RadioButton radioButton7) {
        super(bindingComponent, root, localFieldCount);
        this.radioGroup = radioGroup;
        this.radioButton2 = radioButton2;
        this.radioButton5 = radioButton5;
        this.radioButton8 = radioButton8;
        this.radioButton3 = radioButton3;
        this.radioButton1 = radioButton1;
        this.radioButton6 = radioButton6;
        this.radioButton4 = radioButton4;
        this.radioButton7 = radioButton7;
    }

    public static BlockTimeDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id is fixed here, so every inflate path yields the binding for
     * dialog_block_user_time_selection.
     */
    public static BlockTimeDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<BlockTimeDialogBinding>inflate(inflater, R.layout.dialog_block_user_time_selection, root, attachToRoot, bindingComponent);
    }

    public static BlockTimeDialogBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<BlockTimeDialogBinding>inflate(inflater, R.layout.dialog_block_user_time_selection, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached, with a null parent and no parent layout parameters, while letting the
     * caller supply its own component in place of the default one.
     */
    public static BlockTimeDialogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<BlockTimeDialogBinding>inflate(inflater, R.layout.dialog_block_user_time_selection, null, false, bindingComponent);
    }

    public static BlockTimeDialogBinding bind(View view) {
        return DataBindingUtil.<BlockTimeDialogBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
