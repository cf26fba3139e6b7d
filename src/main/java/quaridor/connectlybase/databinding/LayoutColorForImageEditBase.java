/*
 * Abstract binding base for the image text and colour editor. It holds the cancel and ok buttons,
 * the colour picker and the text input as final fields set once by the constructor, so subclasses
 * only map views to these slots. It declares no variables or setters.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class LayoutColorForImageEditBase extends ViewDataBinding {

    public final TextView cancelButton;
    public final ImageView colorPicker;
    public final TextView okButton;
    public final EditText textInput;

    protected LayoutColorForImageEditBase(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , TextView cancelButton
        , ImageView colorPicker
        , TextView okButton
        , EditText textInput
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.cancelButton = cancelButton;
        this.colorPicker = colorPicker;
        this.okButton = okButton;
        this.textInput = textInput;
    }
}
