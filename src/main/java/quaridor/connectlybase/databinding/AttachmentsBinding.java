/*
 * Holds final references to the views of one layout: a RecyclerView, five ImageViews, an EditText,
 * a Toolbar and a TextView. A subclass locates the views and passes them once through the
 * protected constructor, and callers then read them as public fields without searching the view
 * tree again.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class AttachmentsBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView imageFour;
    public final EditText searchInput;
    public final Toolbar toolbar;
    public final TextView emptyText;
    public final ImageView imageFive;

    /**
     * Hands the binding component, root view and observed-field count to ViewDataBinding, then
     * stores each view. The fields are final, so a subclass must supply every view here, in this
     * parameter order. Several parameters share the type ImageView, so the compiler cannot catch
     * swapped arguments.
     */
    protected AttachmentsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.v7.widget.RecyclerView recyclerView
        , android.widget.ImageView imageOne
        , android.widget.ImageView imageTwo
        , android.widget.ImageView imageThree
        , android.widget.ImageView imageFour
        , android.widget.EditText searchInput
        , android.support.v7.widget.Toolbar toolbar
        , android.widget.TextView emptyText
        , android.widget.ImageView imageFive
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.searchInput = searchInput;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
        this.imageFive = imageFive;
    }
}
