/*
 * Dagger component interface whose generated implementation fills the @Inject members of the group
 * activities and fragments listed below, taking every binding it needs from the DataComponent it
 * depends on.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.data.DataComponent;
import quaridor.connectlybase.ui.group.addgroup.AddGroupNameActivity;
import quaridor.connectlybase.ui.group.addgroup.ChatThemePreviewActivity;
import quaridor.connectlybase.ui.group.addgroup.SelectChatThemeActivity;
import quaridor.connectlybase.ui.group.setting.CustomNotificationSettingsActivity;
import quaridor.connectlybase.ui.group.setting.GroupBlockedUsersActivity;
import quaridor.connectlybase.ui.group.setting.GroupPrivacySettingsActivity;
import quaridor.connectlybase.ui.group.setting.GroupSettingsActivity;

import dagger.Component;

/**
 * Listing DataComponent as a dependency means the generated builder must be handed a DataComponent
 * instance, and only the bindings that component exposes can be injected here.
 */
@Component(dependencies = DataComponent.class)
public interface GroupComponent2 {
    void inject(GroupDetailActivity activity);

    void inject(GroupImagePreviewActivity activity);

    void inject(GroupMemberInviteActivity activity);

    void inject(GroupOverviewActivity activity);

    void inject(GroupSubscriberActivity activity);

    void inject(MyGroupActivity activity);

    void inject(SubgroupActivity activity);

    void inject(UpdateGroupActivity activity);

    void inject(GroupInvitesFragment fragment);

    void inject(AddGroupNameActivity activity);

    void inject(ChatThemePreviewActivity activity);

    void inject(SelectChatThemeActivity activity);

    void inject(GroupListFragment fragment);

    void inject(GroupInvitesFragment2 fragment);

    void inject(PendingInvitesFragment fragment);

    void inject(GroupListFragment2 fragment);

    void inject(CustomNotificationSettingsActivity activity);

    void inject(GroupBlockedUsersActivity activity);

    void inject(GroupPrivacySettingsActivity activity);

    void inject(GroupSettingsActivity activity);

    void inject(TalukaListFragment fragment);

    void inject(TalukaTypeFragment fragment);
}
