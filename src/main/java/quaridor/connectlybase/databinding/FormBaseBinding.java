/*
 * Declares a form layout's views as public final fields, each assigned once by a subclass
 * constructor: a button, an image, two edit texts, an input layout, a toolbar and a message text.
 * The class holds no binding logic of its own.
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
import android.widget.TextView;

public abstract class FormBaseBinding extends ViewDataBinding {

    public final Button button;
    public final ImageView imageView;
    public final EditText firstEditText;
    public final EditText secondEditText;
    public final TextInputLayout inputLayout;
    public final Toolbar toolbar;
    public final TextView messageView;

    /**
     * Arguments are stored as given, with no checks. localFieldCount goes to ViewDataBinding as
     * the number of observable fields the subclass listens to.
     */
    protected FormBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            Button button, ImageView imageView, EditText firstEditText, EditText secondEditText,
            TextInputLayout inputLayout, Toolbar toolbar, TextView messageView) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.imageView = imageView;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.inputLayout = inputLayout;
        this.toolbar = toolbar;
        this.messageView = messageView;
    }
}
