/*
 * Exposes the login layout's next button, mobile number field and progress bar to screen code
 * through public final fields. A concrete subclass looks these views up and passes them to the
 * protected constructor in a fixed order. Static inflate and bind methods create the binding from
 * the layout id through DataBindingUtil.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

/**
 * Binding for the activity_login layout: the views and variables its screen uses.
 */
public abstract class JoinFormBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor; screen code reads these fields directly to wire up input
     * and show progress.
     */
    public final Button nextButton;
    public final EditText mobileNumber;
    public final ProgressBar progressBar;

    /**
     * The concrete subclass passes slots 1 to 3 in exactly this order, so the two lists must be
     * changed together.
     */
    protected JoinFormBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button nextButton
            , EditText mobileNumber
            , ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.nextButton = nextButton;
        this.mobileNumber = mobileNumber;
        this.progressBar = progressBar;
    }

    public static JoinFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static JoinFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // When attachToRoot is false, root only supplies layout parameters.
        return DataBindingUtil.<JoinFormBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    public static JoinFormBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and without attaching the view.
        return DataBindingUtil.<JoinFormBinding>inflate(inflater, R.layout.activity_login, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static JoinFormBinding bind(View view) {
        // The view must be the root of the same login layout.
        return DataBindingUtil.<JoinFormBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
