/*
 * Declares final references to a form's views: two EditTexts, a submit Button, a close ImageView,
 * a ProgressBar, two TextInputLayouts, a LinearLayout and a Toolbar. A subclass locates the views
 * and passes them through the protected constructor, after which callers read them as public
 * fields without further lookup.
 */
package quaridor.connectlybase.databinding;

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

public abstract class NoteFormBinding extends ViewDataBinding {
    public final LinearLayout linearLayout;
    public final Button submitButton;
    public final EditText titleInput;
    public final ImageView closeImage;
    public final ProgressBar progressBar;
    public final TextInputLayout titleLayout;
    public final TextInputLayout dateLayout;
    public final EditText descriptionInput;
    public final Toolbar toolbar;

    /**
     * Forwards the root, binding component and observed-field count to ViewDataBinding before
     * storing the views. The parameter order fixes which view each subclass argument becomes.
     * Swapping two arguments of the same type, such as the EditTexts or the TextInputLayouts,
     * compiles without error.
     */
    protected NoteFormBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout linearLayout
        , android.widget.Button submitButton
        , android.widget.EditText titleInput
        , android.widget.ImageView closeImage
        , android.widget.ProgressBar progressBar
        , android.support.design.widget.TextInputLayout titleLayout
        , android.support.design.widget.TextInputLayout dateLayout
        , android.widget.EditText descriptionInput
        , android.support.v7.widget.Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.linearLayout = linearLayout;
        this.submitButton = submitButton;
        this.titleInput = titleInput;
        this.closeImage = closeImage;
        this.progressBar = progressBar;
        this.titleLayout = titleLayout;
        this.dateLayout = dateLayout;
        this.descriptionInput = descriptionInput;
        this.toolbar = toolbar;
    }
}
