/*
 * Holds the three views of the case attachment list item: an image container, an image view and an
 * error image view. It declares no bindable variables, so a binding only exposes these views.
 * inflate loads R.layout.list_item_case_attachment through DataBindingUtil and casts what it
 * returns.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class CaseAttachmentBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout imageContainer;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView imageViewError;

    /**
     * Stores the views in the order the subclass passes them; slots 1 to 3 of its mapping array
     * feed these parameters.
     */
    protected CaseAttachmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , @NonNull FrameLayout imageContainer
            , @NonNull ImageView imageView
            , @NonNull ImageView imageViewError) {
        super(bindingComponent, root, localFieldCount);
        this.imageContainer = imageContainer;
        this.imageView = imageView;
        this.imageViewError = imageViewError;
    }

    /**
     * Delegates to the four-argument overload with the library's default binding component.
     */
    @NonNull
    public static CaseAttachmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }// function

    /**
     * The cast holds only if the binding generated for this layout extends this class.
     */
    @NonNull
    public static CaseAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (CaseAttachmentBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_case_attachment, root, attachToRoot, component);
    }// function
}// class
