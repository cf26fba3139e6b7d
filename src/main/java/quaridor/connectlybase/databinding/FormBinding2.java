/*
 * Holds final references to the fifteen views of a form layout, among them a title input, three
 * radio options, four labels, a toolbar and the save and cancel buttons. A subclass locates the
 * views in the layout and passes them to the constructor, which stores each one unchanged.
 */
package quaridor.connectlybase.databinding;

public abstract class FormBinding2 extends android.databinding.ViewDataBinding {

    public final android.widget.Button cancelButton;
    public final android.widget.CheckBox notifyCheckBox;
    public final android.widget.Button saveButton;
    public final android.widget.EditText titleInput;
    public final android.widget.RadioButton optionOneRadio;
    public final android.widget.RadioButton optionTwoRadio;
    public final android.widget.RadioButton optionThreeRadio;
    public final android.widget.TextView labelOne;
    public final android.widget.TextView labelTwo;
    public final android.widget.TextView labelThree;
    public final android.widget.TextView labelFour;
    public final android.widget.LinearLayout formLayout;
    public final android.support.design.widget.TextInputLayout titleLayout;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView helperText;
    /**
     * Several parameters share a type, such as the four labels or the three radios, so passing two
     * of them in swapped order compiles but points the fields at the wrong views.
     */
    protected FormBinding2(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount,
        android.widget.Button cancelButton, android.widget.CheckBox notifyCheckBox, android.widget.Button saveButton, android.widget.EditText titleInput,
        android.widget.RadioButton optionOneRadio, android.widget.RadioButton optionTwoRadio, android.widget.RadioButton optionThreeRadio, android.widget.TextView labelOne,
        android.widget.TextView labelTwo, android.widget.TextView labelThree, android.widget.TextView labelFour, android.widget.LinearLayout formLayout,
        android.support.design.widget.TextInputLayout titleLayout, android.support.v7.widget.Toolbar toolbar, android.widget.TextView helperText) {
        // localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.notifyCheckBox = notifyCheckBox;
        this.saveButton = saveButton;
        this.titleInput = titleInput;
        this.optionOneRadio = optionOneRadio;
        this.optionTwoRadio = optionTwoRadio;
        this.optionThreeRadio = optionThreeRadio;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.formLayout = formLayout;
        this.titleLayout = titleLayout;
        this.toolbar = toolbar;
        this.helperText = helperText;
    }
}
