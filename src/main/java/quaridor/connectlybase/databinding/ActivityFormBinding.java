/*
 * Gives typed access to the seven views of the activity_add_resource layout. These are an
 * ImageView submitButton, a Button titleView, a FlowLayout for categories, a name input with its
 * TextInputLayout, a toolbar and an addCategoryButton label. Nothing here adds category views or
 * handles clicks. The factories only inflate the layout or bind a root inflated from it through
 * DataBindingUtil.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import org.apmem.tools.layouts.FlowLayout;

/**
 * Base of the activity_add_resource binding: its views and variables; CategoryFormBinding does the binding.
 */
public abstract class ActivityFormBinding extends ViewDataBinding {
    public final ImageView submitButton;
    public final Button titleView;
    /**
     * FlowLayout comes from the org.apmem.tools library. It lays its children out in rows that
     * wrap onto a new line when a row fills.
     */
    public final FlowLayout categoriesContainer;
    /**
     * A TextInputLayout wrapper. setError and setHint act on it, and getEditText() reaches the
     * inner field, or returns null if there is none.
     */
    public final TextInputLayout layoutName;
    public final EditText titleInput;
    public final Toolbar toolbar;
    public final TextView addCategoryButton;

    /**
     * The seven parameter types differ, so most misorderings fail to compile. addCategoryButton,
     * however, is typed TextView, which also accepts a Button or an EditText.
     */
    protected ActivityFormBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView submitButton
            , Button titleView
            , FlowLayout categoriesContainer
            , TextInputLayout layoutName
            , EditText titleInput
            , Toolbar toolbar
            , TextView addCategoryButton) {
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.titleView = titleView;
        this.categoriesContainer = categoriesContainer;
        this.layoutName = layoutName;
        this.titleInput = titleInput;
        this.toolbar = toolbar;
        this.addCategoryButton = addCategoryButton;
    }

    public static ActivityFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityFormBinding>inflate(inflater, R.layout.activity_add_resource, root, attachToRoot, bindingComponent);
    }

    /**
     * Passes a null parent and false, so the layout's root layout_* attributes are not applied
     * until the caller adds the view to a parent.
     */
    public static ActivityFormBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<ActivityFormBinding>inflate(inflater, R.layout.activity_add_resource, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFormBinding bind(View view) {
        return DataBindingUtil.<ActivityFormBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
