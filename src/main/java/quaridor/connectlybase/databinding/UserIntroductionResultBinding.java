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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Binding for the list_item_user_introduction_result layout: the views and variables its screen uses.
 */
public abstract class UserIntroductionResultBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView titleView;
    public final RecyclerView responseList;
    public final LinearLayout peopleLayout;
    public final TextView nameView;
    public final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    public final TextView errorText;

    protected UserIntroductionResultBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , TextView titleView
            , RecyclerView responseList
            , LinearLayout peopleLayout
            , TextView nameView
            , LinearLayout rootLayout
            , RecyclerView recyclerView
            , ProgressBar progressBar
            , TextView errorText) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.responseList = responseList;
        this.peopleLayout = peopleLayout;
        this.nameView = nameView;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.errorText = errorText;
    }

    public static UserIntroductionResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static UserIntroductionResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<UserIntroductionResultBinding>inflate(inflater, R.layout.list_item_user_introduction_result, root, attachToRoot, bindingComponent);
    }

    public static UserIntroductionResultBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<UserIntroductionResultBinding>inflate(inflater, R.layout.list_item_user_introduction_result, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static UserIntroductionResultBinding bind(View view) {
        return DataBindingUtil.<UserIntroductionResultBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
