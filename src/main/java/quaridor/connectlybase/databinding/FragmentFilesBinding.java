/*
 * Gives typed access to the file list and empty-state text of the files layout, with static
 * factories that create the binding. Each inflate overload and bind end in DataBindingUtil, which
 * returns the concrete subclass whose constructor assigns the two final fields.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Binding for the fragment_files layout: the views and variables its screen uses.
 */
public abstract class FragmentFilesBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor from the view under the fileList id.
     */
    public final quaridor.connectlybase.ui.view.RecyclerViewEmptySupport fileList;
    public final TextView emptyText;

    protected FragmentFilesBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , quaridor.connectlybase.ui.view.RecyclerViewEmptySupport fileList
            , TextView emptyText) {
        super(bindingComponent, root, localFieldCount);
        this.fileList = fileList;
        this.emptyText = emptyText;
    }

    /**
     * Uses the default binding component and forwards to the four-argument overload.
     */
    public static FragmentFilesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFilesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentFilesBinding>inflate(inflater, R.layout.fragment_files, root, attachToRoot, bindingComponent);
    }

    /**
     * No parent and attachToRoot false, so attaching getRoot() is left to the caller.
     */
    public static FragmentFilesBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<FragmentFilesBinding>inflate(inflater, R.layout.fragment_files, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an already inflated view of this layout instead of inflating one.
     */
    public static FragmentFilesBinding bind(View view) {
        return DataBindingUtil.<FragmentFilesBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
