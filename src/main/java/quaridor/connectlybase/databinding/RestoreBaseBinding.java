package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Base of the activity_restore_history binding: its views and variables; RestoreBinding does the binding.
 */
public abstract class RestoreBaseBinding extends ViewDataBinding {
    public final Button button;
    public final LinearLayout layoutRestoreProgress;
    public final ProgressBar progressLoading;
    public final ProgressBar progressRestoreMessages;
    public final TextView titleText;
    public final FrameLayout rootLayout;
    public final TextView subtitleText;

    protected RestoreBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button button
            , LinearLayout layoutRestoreProgress
            , ProgressBar progressLoading
            , ProgressBar progressRestoreMessages
            , TextView titleText
            , FrameLayout rootLayout
            , TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.layoutRestoreProgress = layoutRestoreProgress;
        this.progressLoading = progressLoading;
        this.progressRestoreMessages = progressRestoreMessages;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.subtitleText = subtitleText;
    }

    public static RestoreBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RestoreBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RestoreBaseBinding>inflate(inflater, R.layout.activity_restore_history, root, attachToRoot, bindingComponent);
    }

    public static RestoreBaseBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<RestoreBaseBinding>inflate(inflater, R.layout.activity_restore_history, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static RestoreBaseBinding bind(View view) {
        return DataBindingUtil.<RestoreBaseBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
