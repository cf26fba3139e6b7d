/*
 * Gives the activity_verification screen typed access to its views: four code-entry fields, the
 * number display, the verify, resend and back buttons, a timer area and progress indicators. The
 * protected constructor is the only way to set the fields, so a concrete subclass supplies the
 * mapped views, passing them in declaration order. The static inflate overloads and bind produce
 * instances through DataBindingUtil, with the shorter variants using the default component.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Binding for the activity_verification layout: the views and variables its screen uses.
 */
public abstract class ActivityVerificationBinding extends ViewDataBinding {
    /**
     * The four digit fields are separate EditText instances; the class does not join them, so
     * reading a full code means reading each in turn.
     */
    public final android.widget.EditText codeDigit1;
    public final android.widget.EditText codeDigit2;
    public final android.widget.EditText codeDigit3;
    public final android.widget.EditText codeDigit4;
    public final TextView mobileNumberText;
    /**
     * Three Button fields; click handling is attached by callers, since the binding sets no
     * listeners.
     */
    public final Button verifyButton;
    public final Button resendButton;
    public final Button backButton;
    /**
     * timerProgress, verifyProgress and resendProgress are three separate ProgressBar views, each
     * shown or hidden on its own.
     */
    public final ProgressBar timerProgress;
    public final TextView timerText;
    /**
     * timerLayout, codeLayout and resendLayout are LinearLayout containers, so toggling one
     * affects the visibility of all its children at once.
     */
    public final LinearLayout timerLayout;
    public final LinearLayout codeLayout;
    public final LinearLayout resendLayout;
    public final TextView insetView;
    public final ProgressBar verifyProgress;
    public final ProgressBar resendProgress;

    /**
     * Stores each argument directly in the field of the same name, with no checks, after passing
     * localFieldCount on to ViewDataBinding.
     */
    protected ActivityVerificationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.EditText codeDigit1
            , android.widget.EditText codeDigit2
            , android.widget.EditText codeDigit3
            , android.widget.EditText codeDigit4
            , TextView mobileNumberText
            , Button verifyButton
            , Button resendButton
            , Button backButton
            , ProgressBar timerProgress
            , TextView timerText
            , LinearLayout timerLayout
            , LinearLayout codeLayout
            , LinearLayout resendLayout
            , TextView insetView
            , ProgressBar verifyProgress
            , ProgressBar resendProgress) {
        super(bindingComponent, root, localFieldCount);
        this.codeDigit1 = codeDigit1;
        this.codeDigit2 = codeDigit2;
        this.codeDigit3 = codeDigit3;
        this.codeDigit4 = codeDigit4;
        this.mobileNumberText = mobileNumberText;
        this.verifyButton = verifyButton;
        this.resendButton = resendButton;
        this.backButton = backButton;
        this.timerProgress = timerProgress;
        this.timerText = timerText;
        this.timerLayout = timerLayout;
        this.codeLayout = codeLayout;
        this.resendLayout = resendLayout;
        this.insetView = insetView;
        this.verifyProgress = verifyProgress;
        this.resendProgress = resendProgress;
    }

    public static ActivityVerificationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Forwards with the default DataBindingComponent to the full overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityVerificationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Casts DataBindingUtil's result to this type; a layout mapped to a different binding
        // class would throw a ClassCastException here.
        return DataBindingUtil.<ActivityVerificationBinding>inflate(inflater, R.layout.activity_verification, root, attachToRoot, bindingComponent);
    }

    public static ActivityVerificationBinding inflate(LayoutInflater inflater) {
        // Uses a null parent and attachToRoot false, so the returned root is not yet in any view
        // hierarchy.
        return DataBindingUtil.<ActivityVerificationBinding>inflate(inflater, R.layout.activity_verification, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityVerificationBinding bind(View view) {
        // Attaches a binding to a view that was already inflated from activity_verification.
        return DataBindingUtil.<ActivityVerificationBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
