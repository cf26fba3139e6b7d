/*
 * Exposes the views of the activity_update_group layout as public final fields, covering the
 * form's text inputs, their TextInputLayout wrappers, the type radio buttons, the join-form
 * checkbox, a create button and the app bar parts. Only a concrete subclass can call the protected
 * constructor, which copies each mapped view into its field in the same order the fields are
 * declared. Instances come from the static inflate overloads or bind, all of which delegate to
 * DataBindingUtil. The overloads without a component use the default DataBindingComponent.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base of the activity_update_group binding: its views and variables; GroupEditBindingImpl does the binding.
 */
public abstract class ActivityUpdateGroupBinding extends ViewDataBinding {
    /**
     * Keeps its snake_case name, unlike the other fields, so code referring to it must use it as
     * spelled.
     */
    public final android.support.design.widget.AppBarLayout app_bar_layout;
    public final android.widget.ImageView headerIcon;
    /**
     * Typed with the imported TextView, the same class as the fully qualified
     * android.widget.TextView used elsewhere.
     */
    public final TextView categoryText;
    public final android.widget.CheckBox checkboxJoinForm;
    public final android.widget.Button createButton;
    /**
     * Held as a plain View, so only View methods are available without a cast.
     */
    public final android.view.View gradientTop;
    /**
     * The three EditText fields hold the typed values; the TextInputLayout fields below are their
     * separate container views, so hints or errors go on the layout objects.
     */
    public final android.widget.EditText groupDescription;
    public final android.widget.EditText groupMemberLimit;
    public final android.widget.EditText groupName;
    /**
     * A project view class rather than a framework widget; it appears here only as a field type.
     */
    public final quaridor.connectlybase.ui.view.SquareImageView groupProfile;
    /**
     * The three RadioButton fields are independent references; nothing in this class groups them
     * or tracks which one is checked.
     */
    public final android.widget.RadioButton secondTypeOption;
    public final android.widget.ImageView groupTypeInfo;
    public final android.widget.RadioButton firstTypeOption;
    public final android.widget.RadioButton thirdTypeOption;
    public final android.widget.ImageView joinFormInfo;
    /**
     * layoutCategory and layoutDetails are plain LinearLayout containers, distinct from the
     * TextInputLayout wrappers.
     */
    public final android.widget.LinearLayout layoutCategory;
    public final android.widget.LinearLayout layoutDetails;
    public final android.support.design.widget.TextInputLayout layoutGroupDescription;
    public final android.support.design.widget.TextInputLayout layoutGroupName;
    public final android.support.design.widget.TextInputLayout layoutMemberLimit;
    public final TextView memberLimitText;
    public final android.support.v7.widget.Toolbar toolbar;
    public final TextView toolbarTitle;

    /**
     * The parameter order matches the field order one for one, which a subclass must follow; each
     * view is stored without a null check.
     */
    protected ActivityUpdateGroupBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.support.design.widget.AppBarLayout app_bar_layout
            , android.widget.ImageView headerIcon
            , TextView categoryText
            , android.widget.CheckBox checkboxJoinForm
            , android.widget.Button createButton
            , android.view.View gradientTop
            , android.widget.EditText groupDescription
            , android.widget.EditText groupMemberLimit
            , android.widget.EditText groupName
            , quaridor.connectlybase.ui.view.SquareImageView groupProfile
            , android.widget.RadioButton secondTypeOption
            , android.widget.ImageView groupTypeInfo
            , android.widget.RadioButton firstTypeOption
            , android.widget.RadioButton thirdTypeOption
            , android.widget.ImageView joinFormInfo
            , android.widget.LinearLayout layoutCategory
            , android.widget.LinearLayout layoutDetails
            , android.support.design.widget.TextInputLayout layoutGroupDescription
            , android.support.design.widget.TextInputLayout layoutGroupName
            , android.support.design.widget.TextInputLayout layoutMemberLimit
            , TextView memberLimitText
            , android.support.v7.widget.Toolbar toolbar
            , TextView toolbarTitle) {
        super(bindingComponent, root, localFieldCount);
        this.app_bar_layout = app_bar_layout;
        this.headerIcon = headerIcon;
        this.categoryText = categoryText;
        this.checkboxJoinForm = checkboxJoinForm;
        this.createButton = createButton;
        this.gradientTop = gradientTop;
        this.groupDescription = groupDescription;
        this.groupMemberLimit = groupMemberLimit;
        this.groupName = groupName;
        this.groupProfile = groupProfile;
        this.secondTypeOption = secondTypeOption;
        this.groupTypeInfo = groupTypeInfo;
        this.firstTypeOption = firstTypeOption;
        this.thirdTypeOption = thirdTypeOption;
        this.joinFormInfo = joinFormInfo;
        this.layoutCategory = layoutCategory;
        this.layoutDetails = layoutDetails;
        this.layoutGroupDescription = layoutGroupDescription;
        this.layoutGroupName = layoutGroupName;
        this.layoutMemberLimit = layoutMemberLimit;
        this.memberLimitText = memberLimitText;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    public static ActivityUpdateGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUpdateGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The result is cast to this abstract type, so whatever binding DataBindingUtil creates
        // for the layout must extend it.
        return DataBindingUtil.<ActivityUpdateGroupBinding>inflate(inflater, R.layout.activity_update_group, root, attachToRoot, bindingComponent);
    }

    public static ActivityUpdateGroupBinding inflate(LayoutInflater inflater) {
        // Inflates detached, with a null parent, so the caller must add the root view to a
        // hierarchy itself.
        return DataBindingUtil.<ActivityUpdateGroupBinding>inflate(inflater, R.layout.activity_update_group, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUpdateGroupBinding bind(View view) {
        // Binds an existing view hierarchy inflated from activity_update_group rather than
        // creating a new one.
        return DataBindingUtil.<ActivityUpdateGroupBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
