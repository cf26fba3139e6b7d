/*
 * Keeps final references to fourteen views of the activity_add_group_type layout. These are a
 * toolbar, labels, three type check boxes, a join-form check box and button, a next button, and a
 * member-limit input with its wrapper. Nothing here links the check boxes or reads the input. The
 * factories only inflate the layout or bind an existing root through DataBindingUtil, using the
 * default component unless one is passed.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Binding for the activity_add_group_type layout: the views and variables its screen uses.
 */
public abstract class ActivityAddGroupTypeBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final TextView publicTypeText;
    public final TextView privateTypeText;
    public final TextView hiddenTypeText;
    public final TextView joinFormHintText;
    public final android.support.design.widget.TextInputLayout memberLimitLayout;
    /**
     * joinFormSwitch and joinFormButton are independent views. Nothing in this binding enables or
     * hides the button based on the checked state.
     */
    public final CheckBox joinFormSwitch;
    public final Button joinFormButton;
    public final Button nextButton;
    /**
     * All three are CheckBox views, which do not exclude one another the way RadioButtons in a
     * RadioGroup do. Keeping at most one of them checked falls to the caller.
     */
    public final CheckBox publicTypeRadio;
    public final CheckBox privateTypeRadio;
    public final CheckBox hiddenTypeRadio;
    /**
     * Only the view is held, and its text comes back as characters. Turning it into a number, and
     * handling a blank field before parsing, is the caller's job.
     */
    public final EditText memberLimitInput;

    /**
     * Fourteen view arguments follow root and localFieldCount, in field order. Five are TextViews,
     * four are CheckBoxes and two are Buttons, so swapping two of the same type in a subclass call
     * compiles without complaint.
     */
    protected ActivityAddGroupTypeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , TextView toolbarTitle
            , TextView publicTypeText
            , TextView privateTypeText
            , TextView hiddenTypeText
            , TextView joinFormHintText
            , android.support.design.widget.TextInputLayout memberLimitLayout
            , CheckBox joinFormSwitch
            , Button joinFormButton
            , Button nextButton
            , CheckBox publicTypeRadio
            , CheckBox privateTypeRadio
            , CheckBox hiddenTypeRadio
            , EditText memberLimitInput) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.publicTypeText = publicTypeText;
        this.privateTypeText = privateTypeText;
        this.hiddenTypeText = hiddenTypeText;
        this.joinFormHintText = joinFormHintText;
        this.memberLimitLayout = memberLimitLayout;
        this.joinFormSwitch = joinFormSwitch;
        this.joinFormButton = joinFormButton;
        this.nextButton = nextButton;
        this.publicTypeRadio = publicTypeRadio;
        this.privateTypeRadio = privateTypeRadio;
        this.hiddenTypeRadio = hiddenTypeRadio;
        this.memberLimitInput = memberLimitInput;
    }

    public static ActivityAddGroupTypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAddGroupTypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityAddGroupTypeBinding>inflate(inflater, R.layout.activity_add_group_type, root, attachToRoot, bindingComponent);
    }

    public static ActivityAddGroupTypeBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<ActivityAddGroupTypeBinding>inflate(inflater, R.layout.activity_add_group_type, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view passed in must be the root of a data-binding layout. The layout is resolved from
     * the view, not from activity_add_group_type directly.
     */
    public static ActivityAddGroupTypeBinding bind(View view) {
        return DataBindingUtil.<ActivityAddGroupTypeBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
