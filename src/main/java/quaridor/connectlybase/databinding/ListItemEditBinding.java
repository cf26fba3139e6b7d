/*
 * Holds the view handles of an editable list row: a delete button, two images and an edit text. It
 * declares no variable and no inflate method, so instances come from a subclass such as
 * ListItemEditBindingImpl built over an inflated layout.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public abstract class ListItemEditBinding extends ViewDataBinding {

    @NonNull
    public final ImageView deleteButton;
    @NonNull
    public final ImageView addListImage;
    @NonNull
    public final ImageView addListImage1;
    @NonNull
    public final EditText addListEditText;

    /**
     * Stores the four views as passed; the subclass supplies them from slots 4, 2, 3 and 1 of its
     * mapping array.
     */
    protected ListItemEditBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , @NonNull ImageView deleteButton
            , @NonNull ImageView addListImage
            , @NonNull ImageView addListImage1
            , @NonNull EditText addListEditText) {
        super(bindingComponent, root, localFieldCount);
        this.deleteButton = deleteButton;
        this.addListImage = addListImage;
        this.addListImage1 = addListImage1;
        this.addListEditText = addListEditText;
    }
}
