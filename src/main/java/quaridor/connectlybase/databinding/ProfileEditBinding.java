/*
 * Holds the views of the activity_update_profile screen. These are a header with a KenBurnsView
 * image inside a DiagonalLayout, name, nickname, email and status EditTexts with their
 * TextInputLayouts, the profile picture with its progress overlay, and a toolbar. The single
 * bindable variable, the User, is written through the abstract setUser and read back through
 * getUser, so the subclass decides how the user fills the views. Static factories inflate the
 * layout or bind an existing root through DataBindingUtil with the default component.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base of the activity_update_profile binding: its views and variables; ProfileEditBindingImpl does the binding.
 */
public abstract class ProfileEditBinding extends ViewDataBinding {
    /**
     * KenBurnsView and DiagonalLayout are third-party view classes referenced by fully qualified
     * name, so this class compiles only with those libraries on the classpath.
     */
    public final com.flaviofaria.kenburnsview.KenBurnsView cardviewImage;
    public final android.widget.LinearLayout editGroupProfile;
    public final android.widget.EditText email;
    public final TextView emailInfo;
    public final android.widget.LinearLayout groupProfileContainer;
    public final android.widget.FrameLayout groupProfileLayout;
    public final com.github.florent37.diagonallayout.DiagonalLayout headerLayout;
    public final android.support.design.widget.TextInputLayout layoutEmail;
    public final android.support.design.widget.TextInputLayout layoutName;
    public final android.support.design.widget.TextInputLayout layoutNickName;
    public final android.support.design.widget.TextInputLayout layoutStatus;
    public final android.widget.EditText name;
    public final android.widget.EditText nickName;
    public final android.widget.ImageView profilePic;
    public final android.widget.FrameLayout profilePicProgress;
    public final android.widget.EditText status;
    public final android.widget.LinearLayout statusContainer;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.FrameLayout toolbarLayout;
    public final TextView toolbarTitle;
    /**
     * The field carries the m prefix, unlike the setUser and getUser accessors. Subclass code
     * refers to mUser, while callers use the accessors.
     */
    @Bindable
    protected quaridor.connectlybase.data.api.model.User mUser;

    /**
     * The twenty view arguments are stored one-to-one in the matching final fields without null
     * checks, so a null argument leaves its field null.
     */
    protected ProfileEditBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , com.flaviofaria.kenburnsview.KenBurnsView cardviewImage
            , android.widget.LinearLayout editGroupProfile
            , android.widget.EditText email
            , TextView emailInfo
            , android.widget.LinearLayout groupProfileContainer
            , android.widget.FrameLayout groupProfileLayout
            , com.github.florent37.diagonallayout.DiagonalLayout headerLayout
            , android.support.design.widget.TextInputLayout layoutEmail
            , android.support.design.widget.TextInputLayout layoutName
            , android.support.design.widget.TextInputLayout layoutNickName
            , android.support.design.widget.TextInputLayout layoutStatus
            , android.widget.EditText name
            , android.widget.EditText nickName
            , android.widget.ImageView profilePic
            , android.widget.FrameLayout profilePicProgress
            , android.widget.EditText status
            , android.widget.LinearLayout statusContainer
            , android.support.v7.widget.Toolbar toolbar
            , android.widget.FrameLayout toolbarLayout
            , TextView toolbarTitle) {
        super(bindingComponent, root, localFieldCount);
        this.cardviewImage = cardviewImage;
        this.editGroupProfile = editGroupProfile;
        this.email = email;
        this.emailInfo = emailInfo;
        this.groupProfileContainer = groupProfileContainer;
        this.groupProfileLayout = groupProfileLayout;
        this.headerLayout = headerLayout;
        this.layoutEmail = layoutEmail;
        this.layoutName = layoutName;
        this.layoutNickName = layoutNickName;
        this.layoutStatus = layoutStatus;
        this.name = name;
        this.nickName = nickName;
        this.profilePic = profilePic;
        this.profilePicProgress = profilePicProgress;
        this.status = status;
        this.statusContainer = statusContainer;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * getUser returns mUser, so an implementation that does not assign mUser leaves getUser
     * returning the previous value.
     */
    public abstract void setUser(quaridor.connectlybase.data.api.model.User User);

    /**
     * Returns null until a user has been stored, since mUser has no initializer.
     */
    public quaridor.connectlybase.data.api.model.User getUser() {
        return mUser;
    }

    public static ProfileEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * If attachToRoot is true, the inflated tree is added to root and root's layout params apply.
     * If it is false, root only supplies params and may be null.
     */
    public static ProfileEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ProfileEditBinding>inflate(inflater, R.layout.activity_update_profile, root, attachToRoot, bindingComponent);
    }

    public static ProfileEditBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<ProfileEditBinding>inflate(inflater, R.layout.activity_update_profile, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root of an activity_update_profile inflation, since DataBindingUtil picks
     * the binding class from that root's layout tag.
     */
    public static ProfileEditBinding bind(View view) {
        return DataBindingUtil.<ProfileEditBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
