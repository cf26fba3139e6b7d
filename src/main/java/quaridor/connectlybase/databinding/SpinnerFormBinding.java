/*
 * Holds references to the views of a form screen: a toolbar, an icon, a message, a text input
 * inside a TextInputLayout, a CustomSpinner, a submit button, a progress bar and the content
 * layout. The constructor takes each view from a subclass and stores it in a public final field.
 * Callers then reach the views directly instead of looking them up by id. No inflate helpers or
 * bound variables are declared, so any binding logic belongs to a subclass.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.ui.view.CustomSpinner;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class SpinnerFormBinding extends ViewDataBinding {
    public final EditText inputText;
    public final LinearLayout contentLayout;
    public final Button submitButton;
    public final TextView messageText;
    public final ImageView iconImage;
    public final ProgressBar progressBar;
    public final TextInputLayout inputLayout;
    public final Toolbar toolbar;
    public final CustomSpinner spinner;

    /**
     * The parameters arrive in a fixed order. A subclass must pass the views in exactly this
     * order, because views of the same type would otherwise land in the wrong fields without any
     * error.
     */
    protected SpinnerFormBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            EditText inputText, LinearLayout contentLayout, Button submitButton, TextView messageText,
            ImageView iconImage, ProgressBar progressBar, TextInputLayout inputLayout, Toolbar toolbar,
            CustomSpinner spinner) {
        super(bindingComponent, root, localFieldCount);
        this.inputText = inputText;
        this.contentLayout = contentLayout;
        this.submitButton = submitButton;
        this.messageText = messageText;
        this.iconImage = iconImage;
        this.progressBar = progressBar;
        this.inputLayout = inputLayout;
        this.toolbar = toolbar;
        this.spinner = spinner;
    }
}
