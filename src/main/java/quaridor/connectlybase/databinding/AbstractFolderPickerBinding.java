/*
 * Gives typed handles on the toolbar, title, RecyclerView and two buttons of the
 * activity_select_folder layout. The handles come from inflating that layout or from binding a
 * view already inflated from it. Every factory goes through DataBindingUtil, which builds the
 * concrete subclass. The protected constructor only stores the views that subclass supplies and
 * forwards the root view and field count to ViewDataBinding.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Binding for the activity_select_folder layout: the views and variables its screen uses.
 */
public abstract class AbstractFolderPickerBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView title;
    /**
     * Only the RecyclerView instance is kept. This class attaches no adapter, so the list shows no
     * rows until the caller sets one.
     */
    public final RecyclerView folders;
    public final Button cancelButton;
    public final Button selectFolderButton;

    protected AbstractFolderPickerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , TextView title
            , RecyclerView folders
            , Button cancelButton
            , Button selectFolderButton) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.title = title;
        this.folders = folders;
        this.cancelButton = cancelButton;
        this.selectFolderButton = selectFolderButton;
    }

    public static AbstractFolderPickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true, the inflated view is added to root at once. With false, root only
     * supplies layout parameters, and the caller must add binding.getRoot() to a parent itself.
     */
    public static AbstractFolderPickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AbstractFolderPickerBinding>inflate(inflater, R.layout.activity_select_folder, root, attachToRoot, bindingComponent);
    }

    /**
     * The parent is null here, so the root element's layout_* attributes are not applied. The view
     * gets default layout parameters when it is later added to a parent.
     */
    public static AbstractFolderPickerBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<AbstractFolderPickerBinding>inflate(inflater, R.layout.activity_select_folder, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static AbstractFolderPickerBinding bind(View view) {
        return DataBindingUtil.<AbstractFolderPickerBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
