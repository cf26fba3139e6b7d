/*
 * Gives typed access to three views of the fragment_user_introduction layout: a plain
 * RecyclerView, a ProgressBar and an error text view. The static inflate and bind methods call
 * DataBindingUtil with R.layout.fragment_user_introduction. DataBindingUtil creates the concrete
 * binding and hands the found views to this constructor, which keeps them in final fields.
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
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Binding for the fragment_user_introduction layout: the views and variables its screen uses.
 */
public abstract class FragmentUserIntroductionBinding extends ViewDataBinding {
    /**
     * This is a plain RecyclerView, unlike the RecyclerViewEmptySupport lists used by other
     * layouts in this package.
     */
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    public final TextView errorText;

    /**
     * Views are stored in argument order: recyclerView, then progressBar, then errorText.
     */
    protected FragmentUserIntroductionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RecyclerView recyclerView
            , ProgressBar progressBar
            , TextView errorText) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.errorText = errorText;
    }

    /**
     * Delegates to the four-argument overload with the default DataBindingComponent.
     */
    public static FragmentUserIntroductionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated hierarchy is added to root. Otherwise root only supplies
     * its layout parameters.
     */
    public static FragmentUserIntroductionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentUserIntroductionBinding>inflate(inflater, R.layout.fragment_user_introduction, root, attachToRoot, bindingComponent);
    }

    /**
     * No parent is given, so the caller must attach the returned root view itself.
     */
    public static FragmentUserIntroductionBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<FragmentUserIntroductionBinding>inflate(inflater, R.layout.fragment_user_introduction, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of a fragment_user_introduction hierarchy.
     */
    public static FragmentUserIntroductionBinding bind(View view) {
        return DataBindingUtil.<FragmentUserIntroductionBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
