/*
 * Holds the nine views of the restore-history layout as public final fields, set once by the
 * protected constructor. A subclass calls that constructor with views it looked up. The static
 * inflate and bind methods route through DataBindingUtil with the layout resource and cast the
 * result to this type. Each overload without a component passes DataBindingUtil's default one.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Base of the activity_restore_history binding: its views and variables; RestoreBinding does the binding.
 */
public abstract class RestoreBaseBinding extends ViewDataBinding {
    public final android.widget.TextView loadingView;
    public final android.widget.TextView errorMessageView;
    public final Button retryButton;
    public final LinearLayout layoutRestoreProgress;
    public final ProgressBar progressBar;
    public final ProgressBar progressRestoreMessages;
    public final TextView progressText;
    public final FrameLayout rootLayout;
    public final TextView contentView;

    /**
     * Parameter order differs from field order: loadingView and errorMessageView come last. A
     * subclass must pass views in this signature's order, not the field order above.
     */
    protected RestoreBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button retryButton
            , LinearLayout layoutRestoreProgress
            , ProgressBar progressBar
            , ProgressBar progressRestoreMessages
            , TextView progressText
            , FrameLayout rootLayout
            , TextView contentView
            , android.widget.TextView loadingView
            , android.widget.TextView errorMessageView) {
        super(bindingComponent, root, localFieldCount);
        this.retryButton = retryButton;
        this.layoutRestoreProgress = layoutRestoreProgress;
        this.progressBar = progressBar;
        this.progressRestoreMessages = progressRestoreMessages;
        this.progressText = progressText;
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.loadingView = loadingView;
        this.errorMessageView = errorMessageView;
    }

    /**
     * Passes the default component on, so it inflates the same way as the four-argument form.
     */
    public static RestoreBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * All inflate paths end here, handing the layout id, parent and attach flag to
     * DataBindingUtil.
     */
    public static RestoreBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RestoreBaseBinding>inflate(inflater, R.layout.activity_restore_history, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent and without attaching, so the caller adds the root view where it
     * belongs.
     */
    public static RestoreBaseBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<RestoreBaseBinding>inflate(inflater, R.layout.activity_restore_history, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an already inflated root of this layout, using the default component.
     */
    public static RestoreBaseBinding bind(View view) {
        return DataBindingUtil.<RestoreBaseBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
