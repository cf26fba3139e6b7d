/*
 * Wires dependencies into the group screens and fragments, pulling every object from one
 * DataComponent. A caller builds the component with builder().dataComponent(dc).build(), then
 * calls the inject overload that matches the screen. Each overload hands off to a private helper,
 * which asks dataComponent for each dependency in turn. The helper checks each value with
 * Preconditions.checkNotNull, which throws NullPointerException on null, and passes it to a static
 * setter on that screen's injector class. The dataComponent field is the only state, and every
 * helper reads it.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.data.DataComponent;
import quaridor.connectlybase.ui.group.addgroup.AddGroupNameActivity;
import quaridor.connectlybase.ui.group.addgroup.AddGroupNameActivityMembersInjector;
import quaridor.connectlybase.ui.group.addgroup.ChatThemePreviewActivity;
import quaridor.connectlybase.ui.group.addgroup.ChatThemePreviewActivityMembersInjector;
import quaridor.connectlybase.ui.group.addgroup.SelectChatThemeActivity;
import quaridor.connectlybase.ui.group.addgroup.SelectChatThemeActivityMembersInjector;
import quaridor.connectlybase.ui.group.setting.CustomNotificationSettingsActivity;
import quaridor.connectlybase.ui.group.setting.CustomNotificationSettingsActivityMembersInjector;
import quaridor.connectlybase.ui.group.setting.GroupBlockedUsersActivity;
import quaridor.connectlybase.ui.group.setting.GroupBlockedUsersActivityMembersInjector;
import quaridor.connectlybase.ui.group.setting.GroupPrivacySettingsActivity;
import quaridor.connectlybase.ui.group.setting.GroupPrivacySettingsActivityMembersInjector;
import quaridor.connectlybase.ui.group.setting.GroupSettingsActivity;
import quaridor.connectlybase.ui.group.setting.GroupSettingsActivityMembersInjector;
import dagger.internal.Preconditions;

/**
 * Injects the group screens with dependencies taken from the data component.
 */
public final class GroupComponent implements GroupComponent2 {
    /**
     * Assigned once from the builder and never changed afterwards. build() and dataComponent
     * both reject null, so the inject helpers use it without a null check.
     */
    private DataComponent dataComponent;

    /**
     * Private so that only Builder.build can create an instance, and build does so only after
     * confirming the builder holds a non-null DataComponent.
     */
    private GroupComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Returns a new, empty builder each time. Calling build on it before dataComponent throws
     * IllegalStateException rather than producing a component with nothing to draw from.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The reference is copied at construction. Calling dataComponent on the same builder later
     * affects only components built after that, not this one.
     */
    private void initialize(final Builder builder) {
        this.dataComponent = builder.dataComponent;
    }

    /**
     * Each public inject overload forwards to a private helper and ignores the instance the helper
     * returns, since that is the same object that was passed in. If any getter returns null, the
     * screen ends up partly injected.
     */
    @Override
    public void inject(AddGroupNameActivity addGroupNameActivity) {
        injectAddGroupNameActivity(addGroupNameActivity);
    }

    @Override
    public void inject(ChatThemePreviewActivity chatThemePreviewActivity) {
        injectChatThemePreviewActivity(chatThemePreviewActivity);
    }

    @Override
    public void inject(SelectChatThemeActivity selectChatThemeActivity) {
        injectSelectChatThemeActivity(selectChatThemeActivity);
    }

    @Override
    public void inject(GroupInvitesFragment groupInvitesFragment) {
        injectGroupInvitesFragment(groupInvitesFragment);
    }

    @Override
    public void inject(CustomNotificationSettingsActivity customNotificationSettingsActivity) {
        injectCustomNotificationSettingsActivity(customNotificationSettingsActivity);
    }

    @Override
    public void inject(GroupListFragment groupListFragment) {
        injectGroupListFragment(groupListFragment);
    }

    @Override
    public void inject(GroupBlockedUsersActivity groupBlockedUsersActivity) {
        injectGroupBlockedUsersActivity(groupBlockedUsersActivity);
    }

    @Override
    public void inject(GroupDetailActivity groupDetailActivity) {
        injectGroupDetailActivity(groupDetailActivity);
    }

    @Override
    public void inject(GroupImagePreviewActivity groupImagePreviewActivity) {
        injectGroupImagePreviewActivity(groupImagePreviewActivity);
    }

    @Override
    public void inject(GroupInvitesFragment2 groupInvitesFragment) {
        // This second invites fragment receives the API service, event bus, notification manager
        // and user provider. GroupInvitesFragment receives only the event bus.
        injectGroupInvitesFragment2(groupInvitesFragment);
    }

    @Override
    public void inject(PendingInvitesFragment pendingInvitesFragment) {
        injectPendingInvitesFragment(pendingInvitesFragment);
    }

    @Override
    public void inject(GroupMemberInviteActivity groupMemberInviteActivity) {
        injectGroupMemberInviteActivity(groupMemberInviteActivity);
    }

    @Override
    public void inject(GroupOverviewActivity groupOverviewActivity) {
        injectGroupOverviewActivity(groupOverviewActivity);
    }

    @Override
    public void inject(GroupPrivacySettingsActivity groupPrivacySettingsActivity) {
        injectGroupPrivacySettingsActivity(groupPrivacySettingsActivity);
    }

    @Override
    public void inject(GroupSettingsActivity groupSettingsActivity) {
        injectGroupSettingsActivity(groupSettingsActivity);
    }

    @Override
    public void inject(GroupSubscriberActivity groupSubscriberActivity) {
        injectGroupSubscriberActivity(groupSubscriberActivity);
    }

    /**
     * The GroupListFragment2 overload goes to injectGroupFragment, which uses
     * GroupFragmentMembersInjector. GroupListFragment uses GroupListFragmentMembersInjector, so
     * the two list fragments are wired by separate injector classes.
     */
    @Override
    public void inject(GroupListFragment2 groupFragment) {
        injectGroupFragment(groupFragment);
    }

    @Override
    public void inject(SubgroupActivity subgroupActivity) {
        injectSubgroupActivity(subgroupActivity);
    }

    @Override
    public void inject(UpdateGroupActivity updateGroupActivity) {
        injectUpdateGroupActivity(updateGroupActivity);
    }

    @Override
    public void inject(MyGroupActivity myGroupActivity) {
        injectMyGroupActivity(myGroupActivity);
    }

    @Override
    public void inject(TalukaListFragment talukaListFragment) {
        injectTalukaListFragment(talukaListFragment);
    }

    @Override
    public void inject(TalukaTypeFragment talukaTypeFragment) {
    }

    /**
     * Sets the user first, then the group provider. If getUser returns null, NullPointerException
     * carries the component-method message, and the group provider is never requested or set.
     */
    private AddGroupNameActivity injectAddGroupNameActivity(
            AddGroupNameActivity instance) {
        AddGroupNameActivityMembersInjector.setUser(instance, Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        AddGroupNameActivityMembersInjector.setGroupProvider(instance, Preconditions.checkNotNull(dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Gets the API service and the group provider. SelectChatThemeActivity below takes the same
     * two getters in the same order, through its own injector class.
     */
    private ChatThemePreviewActivity injectChatThemePreviewActivity(
            ChatThemePreviewActivity instance) {
        ChatThemePreviewActivityMembersInjector.setApiService(instance, Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        ChatThemePreviewActivityMembersInjector.setGroupProvider(instance, Preconditions.checkNotNull(dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Mirrors the chat theme preview helper: getApi then getGroupProvider, with a null from the
     * first leaving both fields unset.
     */
    private SelectChatThemeActivity injectSelectChatThemeActivity(
            SelectChatThemeActivity instance) {
        SelectChatThemeActivityMembersInjector.setApiService(instance, Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        SelectChatThemeActivityMembersInjector.setGroupProvider(instance, Preconditions.checkNotNull(dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Uses GroupInvitesFragment_MembersInjector. The second invites fragment uses
     * GroupInvitesFragment_MembersInjector2, and mixing up the two classes would send values to
     * the wrong fragment type.
     */
    private GroupInvitesFragment injectGroupInvitesFragment(
            GroupInvitesFragment instance) {
        GroupInvitesFragment_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(dataComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private CustomNotificationSettingsActivity injectCustomNotificationSettingsActivity(
            CustomNotificationSettingsActivity instance) {
        // The ringtone provider is used only by this screen within this component.
        CustomNotificationSettingsActivityMembersInjector.injectProvider(instance, Preconditions.checkNotNull(dataComponent.getNotificationRingtoneProvider(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Sets the API and then the event bus. A null from getApi stops the helper before the event
     * bus is fetched.
     */
    private GroupListFragment injectGroupListFragment(
            GroupListFragment instance) {
        GroupListFragmentMembersInjector.injectApi(instance, Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        GroupListFragmentMembersInjector.injectEventBus(instance, Preconditions.checkNotNull(dataComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Only the API is injected, so this screen depends on a single getter of dataComponent.
     */
    private GroupBlockedUsersActivity injectGroupBlockedUsersActivity(
            GroupBlockedUsersActivity instance) {
        GroupBlockedUsersActivityMembersInjector.injectApi(instance, Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Ten fields are set in this order. Each argument is fetched and checked just before its own
     * setter. For example, if getAnalyticsTracker, the seventh getter, returns null, the first six
     * fields are already set and the last four stay unset when the exception propagates.
     */
    private GroupDetailActivity injectGroupDetailActivity(
            GroupDetailActivity instance) {
        // Nothing is cached here. Every inject call asks dataComponent again, so whether two
        // screens share one provider instance is decided by DataComponent alone.
        GroupDetailActivityMembersInjector.injectChatProvider(instance, Preconditions.checkNotNull(dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method"));
        GroupDetailActivityMembersInjector.injectGroupProvider(instance, Preconditions.checkNotNull(dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        GroupDetailActivityMembersInjector.injectMessageRepository(instance, Preconditions.checkNotNull(dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
        // The setter named injectGroupApi takes the result of getApi, the same getter other
        // screens here use for their API field.
        GroupDetailActivityMembersInjector.injectGroupApi(instance, Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        GroupDetailActivityMembersInjector.injectEventBus(instance, Preconditions.checkNotNull(dataComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
        GroupDetailActivityMembersInjector.injectUser(instance, Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        GroupDetailActivityMembersInjector.injectAnalyticsTracker(instance, Preconditions.checkNotNull(dataComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method"));
        GroupDetailActivityMembersInjector.injectChatThemeProvider(instance, Preconditions.checkNotNull(dataComponent.getChatThemeProvider(), "Cannot return null from a non-@Nullable component method"));
        // The setter named injectUserSession is fed from getUserSessionStore.
        GroupDetailActivityMembersInjector.injectUserSession(instance, Preconditions.checkNotNull(dataComponent.getUserSessionStore(), "Cannot return null from a non-@Nullable component method"));
        // This is the tenth and last setter, so it runs only if the nine getters before it all
        // returned non-null values.
        GroupDetailActivityMembersInjector.injectPermissionProvider(instance, Preconditions.checkNotNull(dataComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Gets the API, group provider and chat theme provider, in that order. UpdateGroupActivity is
     * the other screen here that takes the theme provider alongside the API and group provider.
     */
    private GroupImagePreviewActivity injectGroupImagePreviewActivity(
            GroupImagePreviewActivity instance) {
        GroupImagePreviewActivityMembersInjector.injectApi(instance, Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        GroupImagePreviewActivityMembersInjector.injectGroupProvider(instance, Preconditions.checkNotNull(dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        GroupImagePreviewActivityMembersInjector.injectChatThemeProvider(instance, Preconditions.checkNotNull(dataComponent.getChatThemeProvider(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private GroupInvitesFragment2 injectGroupInvitesFragment2(
            GroupInvitesFragment2 instance) {
        // Runs in the order API, event bus, notification manager, user provider. For example, if
        // getNotificationManager returns null, the API and event bus are already set, and the user
        // provider is never requested.
        GroupInvitesFragment_MembersInjector2.injectApiService(instance, Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        GroupInvitesFragment_MembersInjector2.injectEventBus(instance, Preconditions.checkNotNull(dataComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
        GroupInvitesFragment_MembersInjector2.injectNotificationManager(instance, Preconditions.checkNotNull(dataComponent.getNotificationManager(), "Cannot return null from a non-@Nullable component method"));
        GroupInvitesFragment_MembersInjector2.injectUserProvider(instance, Preconditions.checkNotNull(dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Uses PendingInvitesFragmentInjector, not a MembersInjector-named class. It takes the API,
     * event bus, notification manager and group provider, sharing the first three, in order, with
     * the second invites fragment.
     */
    private PendingInvitesFragment injectPendingInvitesFragment(
            PendingInvitesFragment instance) {
        PendingInvitesFragmentInjector.injectApi(instance, Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        PendingInvitesFragmentInjector.injectEventBus(instance, Preconditions.checkNotNull(dataComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
        PendingInvitesFragmentInjector.injectNotificationManager(instance, Preconditions.checkNotNull(dataComponent.getNotificationManager(), "Cannot return null from a non-@Nullable component method"));
        PendingInvitesFragmentInjector.injectGroupProvider(instance, Preconditions.checkNotNull(dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Calls both getUserProvider and getUser. These are separate getters feeding separate fields,
     * so neither can stand in for the other.
     */
    private GroupMemberInviteActivity injectGroupMemberInviteActivity(
            GroupMemberInviteActivity instance) {
        GroupMemberInviteActivityInjector.injectApi(instance, Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        GroupMemberInviteActivityInjector.injectUserProvider(instance, Preconditions.checkNotNull(dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        GroupMemberInviteActivityInjector.injectUser(instance, Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        GroupMemberInviteActivityInjector.injectGroupProvider(instance, Preconditions.checkNotNull(dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * The message repository and the group provider are both set as separate fields.
     * GroupDetailActivity does the same.
     */
    private GroupOverviewActivity injectGroupOverviewActivity(
            GroupOverviewActivity instance) {
        GroupOverviewActivityInjector.injectGroupApi(instance, Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        GroupOverviewActivityInjector.injectUser(instance, Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        GroupOverviewActivityInjector.injectMessageRepository(instance, Preconditions.checkNotNull(dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
        // The setter named injectGroupRepository is fed from getGroupProvider.
        GroupOverviewActivityInjector.injectGroupRepository(instance, Preconditions.checkNotNull(dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        GroupOverviewActivityInjector.injectEventBus(instance, Preconditions.checkNotNull(dataComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Injects the group provider, user and API, in that order. GroupSettingsActivity below uses
     * the same three getters in the same order.
     */
    private GroupPrivacySettingsActivity injectGroupPrivacySettingsActivity(
            GroupPrivacySettingsActivity instance) {
        GroupPrivacySettingsActivityMembersInjector.injectGroupProvider(instance, Preconditions.checkNotNull(dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        GroupPrivacySettingsActivityMembersInjector.injectUser(instance, Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        GroupPrivacySettingsActivityMembersInjector.injectApi(instance, Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Same getters and order as the privacy settings helper, but the API goes through a setter
     * named injectApiService.
     */
    private GroupSettingsActivity injectGroupSettingsActivity(
            GroupSettingsActivity instance) {
        GroupSettingsActivityMembersInjector.injectGroupProvider(instance, Preconditions.checkNotNull(dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        GroupSettingsActivityMembersInjector.injectUser(instance, Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        GroupSettingsActivityMembersInjector.injectApiService(instance, Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Besides the API, user, group provider and event bus, this screen is the only one other than
     * GroupDetailActivity that receives the permission provider.
     */
    private GroupSubscriberActivity injectGroupSubscriberActivity(
            GroupSubscriberActivity instance) {
        GroupSubscriberActivityInjector.injectApiService(instance, Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        GroupSubscriberActivityInjector.injectUser(instance, Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        GroupSubscriberActivityInjector.injectGroupProvider(instance, Preconditions.checkNotNull(dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        GroupSubscriberActivityInjector.injectEventBus(instance, Preconditions.checkNotNull(dataComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
        GroupSubscriberActivityInjector.injectPermissionProvider(instance, Preconditions.checkNotNull(dataComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * This injector exposes set-prefixed methods and takes the group provider, user and event bus.
     * A null group provider leaves all three unset.
     */
    private GroupListFragment2 injectGroupFragment(
            GroupListFragment2 instance) {
        GroupFragmentMembersInjector.setGroupProvider(instance, Preconditions.checkNotNull(dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        GroupFragmentMembersInjector.setUser(instance, Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        GroupFragmentMembersInjector.setEventBus(instance, Preconditions.checkNotNull(dataComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Only the group provider and user are set, the group provider first.
     */
    private SubgroupActivity injectSubgroupActivity(
            SubgroupActivity instance) {
        SubgroupActivityMembersInjector.setGroupProvider(instance, Preconditions.checkNotNull(dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        SubgroupActivityMembersInjector.setUser(instance, Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Sets the API, user and group provider, then sets the chat theme provider through a setter
     * named setThemeProvider.
     */
    private UpdateGroupActivity injectUpdateGroupActivity(
            UpdateGroupActivity instance) {
        UpdateGroupActivityMembersInjector.setApi(instance, Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        UpdateGroupActivityMembersInjector.setUser(instance, Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        UpdateGroupActivityMembersInjector.setGroupProvider(instance, Preconditions.checkNotNull(dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        UpdateGroupActivityMembersInjector.setThemeProvider(instance, Preconditions.checkNotNull(dataComponent.getChatThemeProvider(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private MyGroupActivity injectMyGroupActivity(MyGroupActivity instance) {
        // Reordering these calls changes which fields are set if a later getter returns null.
        MyGroupActivityInjector.injectGroupProvider(instance, Preconditions.checkNotNull(dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        MyGroupActivityInjector.injectUser(instance, Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        MyGroupActivityInjector.injectEventBus(instance, Preconditions.checkNotNull(dataComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
        MyGroupActivityInjector.injectGroupApi(instance, Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        // The user session store is shared only with GroupDetailActivity among the screens here.
        MyGroupActivityInjector.injectSessionStore(instance, Preconditions.checkNotNull(dataComponent.getUserSessionStore(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private TalukaListFragment injectTalukaListFragment(
            TalukaListFragment instance) {
        // The event bus is set before the API client, so a null from getTalukaApi still leaves the
        // event bus in place.
        TalukaListFragmentMembersInjector.setEventBus(instance, Preconditions.checkNotNull(dataComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
        // This is the only helper that calls getTalukaApi. Every other screen takes getApi,
        // so the two getters must not be swapped.
        TalukaListFragmentMembersInjector.setApiClient(instance, Preconditions.checkNotNull(dataComponent.getTalukaApi(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Collects the single DataComponent that the built component needs. A builder can be reused,
     * and each build call wraps whatever DataComponent is set at that moment.
     */
    public static final class Builder {
        /**
         * Stays null until dataComponent is called. Later calls replace it, so the last non-null
         * value passed in wins.
         */
        private DataComponent dataComponent;

        /**
         * Private, so instances come only from GroupComponent.builder.
         */
        private Builder() {}

        /**
         * Throws IllegalStateException naming DataComponent's canonical class name if
         * dataComponent was never called. The builder is not cleared, so repeated calls each
         * return a new component over the same DataComponent.
         */
        public GroupComponent2 build() {
            // Without this guard, the constructor would copy a null reference, and every later
            // inject call would fail on its first dataComponent access rather than here at build
            // time.
            if (dataComponent == null) {
                throw new IllegalStateException(
                        DataComponent.class.getCanonicalName() + " must be set");
            }
            return new GroupComponent(this);
        }

        /**
         * Returns this so the calls can be chained. Preconditions.checkNotNull throws
         * NullPointerException on null before the assignment runs, so a rejected call keeps any
         * DataComponent set earlier. For example, dataComponent(a) then dataComponent(null) leaves
         * a in place for build.
         */
        public Builder dataComponent(DataComponent dataComponent) {
            this.dataComponent = Preconditions.checkNotNull(dataComponent);
            return this;
        }
    }
}
