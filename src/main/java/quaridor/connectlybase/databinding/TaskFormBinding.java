/*
 * Declares final references to a form's views: two EditTexts, a TextView, a submit Button, a close
 * ImageView, a ProgressBar, two TextInputLayouts, a LinearLayout, a Toolbar and a CustomSpinner. A
 * subclass locates all eleven and passes them through the protected constructor, and callers then
 * use them as public fields with no further lookup.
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

public abstract class TaskFormBinding extends ViewDataBinding {
    public final LinearLayout linearLayout;
    public final Button submitButton;
    public final EditText titleInput;
    public final TextView dateText;
    public final ImageView closeImage;
    public final ProgressBar progressBar;
    public final TextInputLayout titleLayout;
    public final TextInputLayout dateLayout;
    public final EditText descriptionInput;
    public final Toolbar toolbar;
    /**
     * The field type is the app's own CustomSpinner, so the view in the matching slot must be of
     * that class, or a subclass of it, for the subclass's cast to succeed.
     */
    public final CustomSpinner spinner;

    /**
     * Calls ViewDataBinding first, then stores the eleven views. Several parameters share a type,
     * such as the two EditTexts and the two TextInputLayouts, so the compiler cannot catch a
     * subclass that passes them in the wrong order.
     */
    protected TaskFormBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout linearLayout
        , android.widget.Button submitButton
        , android.widget.EditText titleInput
        , android.widget.TextView dateText
        , android.widget.ImageView closeImage
        , android.widget.ProgressBar progressBar
        , android.support.design.widget.TextInputLayout titleLayout
        , android.support.design.widget.TextInputLayout dateLayout
        , android.widget.EditText descriptionInput
        , android.support.v7.widget.Toolbar toolbar
        , quaridor.connectlybase.ui.view.CustomSpinner spinner
    ) {
        super(bindingComponent, root, localFieldCount);
        this.linearLayout = linearLayout;
        this.submitButton = submitButton;
        this.titleInput = titleInput;
        this.dateText = dateText;
        this.closeImage = closeImage;
        this.progressBar = progressBar;
        this.titleLayout = titleLayout;
        this.dateLayout = dateLayout;
        this.descriptionInput = descriptionInput;
        this.toolbar = toolbar;
        this.spinner = spinner;
    }
}
