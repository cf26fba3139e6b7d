/*
 * Assigns the details activity its API client, data providers, realtime event handler and settings
 * provider, one field per static setter. Each setter is a bare assignment, so the activity's
 * fields must be visible from this package. DaggerResourcesComponent calls the setters itself, in
 * the same order as injectFields, with values checked against null. The provider fields are read
 * only when injectMembers is used.
 */
package quaridor.connectlybase.ui.resources;

import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.handler.RealtimeEventHandler;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets ten fields of HirerachicalGroupBookmarkDetailsActivity.
 */
public final class BookmarkDetailsActivityMembersInjector implements MembersInjector {
  private Provider<ConnectlyApi> apiServiceProvider;

  private Provider<User> currentUserProvider;

  private Provider<AttachmentManager> attachmentManagerProvider;

  private Provider<MainThreadBus> eventBusProvider;

  private Provider<GroupProvider> groupProviderProvider;

  /**
   * Supplies a MessageRepository, even though the target field is named messageProvider.
   */
  private Provider<MessageRepository> messageProviderProvider;

  private Provider<PersonalResourceProvider> personalResourceProviderProvider;

  /**
   * Supplies the RealtimeEventHandler stored in the activity's resourceUpdateHandler field.
   */
  private Provider<RealtimeEventHandler> resourceUpdateHandlerProvider;

  /**
   * Supplies the UserProvider repository, which is distinct from currentUserProvider; that one
   * supplies a User value.
   */
  private Provider<UserProvider> userProviderProvider;

  private Provider<AppSettingPermissionProvider> settingsProviderProvider;

  @Override
  public void injectMembers(Object instance) {
    // The cast means a mismatched argument fails with ClassCastException before any field is
    // touched.
    injectFields((HirerachicalGroupBookmarkDetailsActivity) instance);
  }

  /**
   * Calls get() on the ten providers in sequence. If one throws, the fields set before it keep
   * their new values and the rest keep their old ones.
   */
  public void injectFields(HirerachicalGroupBookmarkDetailsActivity instance) {
    setApiService(instance, apiServiceProvider.get());
    setCurrentUser(instance, currentUserProvider.get());
    setAttachmentManager(instance, attachmentManagerProvider.get());
    setEventBus(instance, eventBusProvider.get());
    setGroupProvider(instance, groupProviderProvider.get());
    setMessageProvider(instance, messageProviderProvider.get());
    setPersonalResourceProvider(instance, personalResourceProviderProvider.get());
    setResourceUpdateHandler(instance, resourceUpdateHandlerProvider.get());
    setUserProvider(instance, userProviderProvider.get());
    setSettingsProvider(instance, settingsProviderProvider.get());
  }

  public static void setApiService(HirerachicalGroupBookmarkDetailsActivity instance,
      ConnectlyApi apiService) {
    instance.apiService = apiService;
  }

  /**
   * Stores the User object itself, not a provider, so the activity holds whatever instance was
   * supplied at injection time.
   */
  public static void setCurrentUser(HirerachicalGroupBookmarkDetailsActivity instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  public static void setAttachmentManager(HirerachicalGroupBookmarkDetailsActivity instance,
      AttachmentManager attachmentManager) {
    instance.attachmentManager = attachmentManager;
  }

  public static void setEventBus(HirerachicalGroupBookmarkDetailsActivity instance,
      MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void setGroupProvider(HirerachicalGroupBookmarkDetailsActivity instance,
      GroupProvider groupProvider) {
    instance.groupProvider = groupProvider;
  }

  public static void setMessageProvider(HirerachicalGroupBookmarkDetailsActivity instance,
      MessageRepository messageProvider) {
    instance.messageProvider = messageProvider;
  }

  public static void setPersonalResourceProvider(HirerachicalGroupBookmarkDetailsActivity instance,
      PersonalResourceProvider personalResourceProvider) {
    instance.personalResourceProvider = personalResourceProvider;
  }

  /**
   * The handler lands in resourceUpdateHandler; DaggerResourcesComponent fills it from
   * getRealtimeEventHandler().
   */
  public static void setResourceUpdateHandler(HirerachicalGroupBookmarkDetailsActivity instance,
      RealtimeEventHandler resourceUpdateHandler) {
    instance.resourceUpdateHandler = resourceUpdateHandler;
  }

  public static void setUserProvider(HirerachicalGroupBookmarkDetailsActivity instance,
      UserProvider userProvider) {
    instance.userProvider = userProvider;
  }

  /**
   * Last assignment in injectFields. Each setter writes a separate field, so none depends on
   * another having run first.
   */
  public static void setSettingsProvider(HirerachicalGroupBookmarkDetailsActivity instance,
      AppSettingPermissionProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }
}
