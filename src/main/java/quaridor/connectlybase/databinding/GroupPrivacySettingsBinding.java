/*
 * Abstract binding for the activity_group_privacy_settings layout that exposes a toolbar, the
 * settings rows and their title and hint texts as public final fields. It also holds one bindable
 * variable, a BasicGroup. A subclass constructor supplies the views; callers then call setGroup,
 * which the subclass implements, and can read the value back with getGroup. Some rows are typed as
 * plain View and others as TextView, so only the TextView ones can have text set through these
 * fields. The static inflate and bind overloads reach DataBindingUtil with
 * R.layout.activity_group_privacy_settings, using the default DataBindingComponent when none is
 * given.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import quaridor.connectlybase.data.api.model.BasicGroup;

/**
 * Binding for the activity_group_privacy_settings layout: the views and variables its screen uses.
 */
public abstract class GroupPrivacySettingsBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView blockedUsers;
    public final View autoDestructMessages;
    public final View memberMobileRow;
    public final TextView personalChatRow;
    public final TextView groupChatRow;
    public final View memberDirectoryRow;
    public final View infoVisibilityRow;
    public final View infoEditRow;
    public final View createdByVisibilityRow;
    public final TextView memberMobileTitle;
    public final TextView memberMobileHint;
    public final TextView memberDirectoryTitle;
    public final TextView memberDirectoryHint;
    public final TextView infoVisibilityTitle;
    public final TextView infoEditTitle;
    public final TextView infoEditHint;
    public final TextView createdByVisibilityTitle;
    public final TextView createdByVisibilityHint;
    @Bindable
    protected BasicGroup mGroup;

    /**
     * Parameters follow field order, and many share a type, such as the nine TextView title and
     * hint arguments. A swapped argument would compile and bind the wrong view.
     */
    protected GroupPrivacySettingsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , TextView blockedUsers
            , View autoDestructMessages
            , View memberMobileRow
            , TextView personalChatRow
            , TextView groupChatRow
            , View memberDirectoryRow
            , View infoVisibilityRow
            , View infoEditRow
            , View createdByVisibilityRow
            , TextView memberMobileTitle
            , TextView memberMobileHint
            , TextView memberDirectoryTitle
            , TextView memberDirectoryHint
            , TextView infoVisibilityTitle
            , TextView infoEditTitle
            , TextView infoEditHint
            , TextView createdByVisibilityTitle
            , TextView createdByVisibilityHint) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.blockedUsers = blockedUsers;
        this.autoDestructMessages = autoDestructMessages;
        this.memberMobileRow = memberMobileRow;
        this.personalChatRow = personalChatRow;
        this.groupChatRow = groupChatRow;
        this.memberDirectoryRow = memberDirectoryRow;
        this.infoVisibilityRow = infoVisibilityRow;
        this.infoEditRow = infoEditRow;
        this.createdByVisibilityRow = createdByVisibilityRow;
        this.memberMobileTitle = memberMobileTitle;
        this.memberMobileHint = memberMobileHint;
        this.memberDirectoryTitle = memberDirectoryTitle;
        this.memberDirectoryHint = memberDirectoryHint;
        this.infoVisibilityTitle = infoVisibilityTitle;
        this.infoEditTitle = infoEditTitle;
        this.infoEditHint = infoEditHint;
        this.createdByVisibilityTitle = createdByVisibilityTitle;
        this.createdByVisibilityHint = createdByVisibilityHint;
    }

    /**
     * Abstract here; the subclass defines what setting the group does.
     */
    public abstract void setGroup(BasicGroup group);

    /**
     * Returns the last stored group, or null if none has been stored.
     */
    public BasicGroup getGroup() {
        return mGroup;
    }

    public static GroupPrivacySettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate overload ends here, where DataBindingUtil inflates the layout and returns its
     * binding.
     */
    public static GroupPrivacySettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<GroupPrivacySettingsBinding>inflate(inflater, R.layout.activity_group_privacy_settings, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and no attachment, using the default component.
     */
    public static GroupPrivacySettingsBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<GroupPrivacySettingsBinding>inflate(inflater, R.layout.activity_group_privacy_settings, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view already inflated from this layout.
     */
    public static GroupPrivacySettingsBinding bind(View view) {
        return DataBindingUtil.<GroupPrivacySettingsBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
