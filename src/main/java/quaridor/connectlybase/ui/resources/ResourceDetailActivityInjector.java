/*
 * Dagger members injector for ResourceDetailActivity. It keeps one provider per dependency, and
 * injectMembers writes each provider's value into the matching activity field through a static
 * setter. Dependencies are resolved in the order injectFields lists them, one get() call per field
 * on each injection. The setters are public and static, so a single field can also be set directly
 * without going through the providers.
 */
package quaridor.connectlybase.ui.resources;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.handler.RealtimeEventHandler;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ten fields of ResourceDetailActivity. Every field is written directly, so none can be
 * private.
 */
public final class ResourceDetailActivityInjector
        implements MembersInjector<ResourceDetailActivity> {

  private Provider<ConnectlyApi> apiServiceProvider;
  private Provider<User> currentUserProvider;
  private Provider<AttachmentManager> attachmentManagerProvider;
  private Provider<MainThreadBus> eventBusProvider;
  private Provider<GroupProvider> groupProviderProvider;
  private Provider<MessageRepository> messageProviderProvider;
  private Provider<PersonalResourceProvider> personalResourceProviderProvider;
  private Provider<RealtimeEventHandler> resourceHandlerProvider;
  private Provider<UserProvider> userProviderProvider;
  private Provider<AppSettingPermissionProvider> settingsProviderProvider;

  /**
   * Only stores the ten providers; none is asked for a value until injectMembers runs.
   */
  public ResourceDetailActivityInjector(Provider<ConnectlyApi> apiServiceProvider,
      Provider<User> currentUserProvider,
      Provider<AttachmentManager> attachmentManagerProvider,
      Provider<MainThreadBus> eventBusProvider,
      Provider<GroupProvider> groupProviderProvider,
      Provider<MessageRepository> messageProviderProvider,
      Provider<PersonalResourceProvider> personalResourceProviderProvider,
      Provider<RealtimeEventHandler> resourceHandlerProvider,
      Provider<UserProvider> userProviderProvider,
      Provider<AppSettingPermissionProvider> settingsProviderProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.currentUserProvider = currentUserProvider;
    this.attachmentManagerProvider = attachmentManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.groupProviderProvider = groupProviderProvider;
    this.messageProviderProvider = messageProviderProvider;
    this.personalResourceProviderProvider = personalResourceProviderProvider;
    this.resourceHandlerProvider = resourceHandlerProvider;
    this.userProviderProvider = userProviderProvider;
    this.settingsProviderProvider = settingsProviderProvider;
  }

  @Override
  public void injectMembers(ResourceDetailActivity instance) {
    injectFields(instance);
  }

  /**
   * Every injection calls get() again on each provider, so whether two activities share an
   * instance depends on each provider's scope.
   */
  public void injectFields(ResourceDetailActivity instance) {
    setApiService(instance, apiServiceProvider.get());
    setCurrentUser(instance, currentUserProvider.get());
    setAttachmentManager(instance, attachmentManagerProvider.get());
    setEventBus(instance, eventBusProvider.get());
    setGroupProvider(instance, groupProviderProvider.get());
    setMessageProvider(instance, messageProviderProvider.get());
    setPersonalResourceProvider(instance, personalResourceProviderProvider.get());
    setResourceHandler(instance, resourceHandlerProvider.get());
    setUserProvider(instance, userProviderProvider.get());
    setSettingsProvider(instance, settingsProviderProvider.get());
  }

  /**
   * Writes the field directly, replacing any earlier value.
   */
  public static void setApiService(ResourceDetailActivity instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }

  public static void setCurrentUser(ResourceDetailActivity instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  public static void setAttachmentManager(ResourceDetailActivity instance, AttachmentManager attachmentManager) {
    instance.attachmentManager = attachmentManager;
  }

  public static void setEventBus(ResourceDetailActivity instance, MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void setGroupProvider(ResourceDetailActivity instance, GroupProvider groupProvider) {
    instance.groupProvider = groupProvider;
  }

  public static void setMessageProvider(ResourceDetailActivity instance, MessageRepository messageProvider) {
    instance.messageProvider = messageProvider;
  }

  public static void setPersonalResourceProvider(ResourceDetailActivity instance, PersonalResourceProvider personalResourceProvider) {
    instance.personalResourceProvider = personalResourceProvider;
  }

  /**
   * The resourceHandler field receives a RealtimeEventHandler.
   */
  public static void setResourceHandler(ResourceDetailActivity instance, RealtimeEventHandler resourceHandler) {
    instance.resourceHandler = resourceHandler;
  }

  public static void setUserProvider(ResourceDetailActivity instance, UserProvider userProvider) {
    instance.userProvider = userProvider;
  }

  /**
   * settingsProvider receives an AppSettingPermissionProvider.
   */
  public static void setSettingsProvider(ResourceDetailActivity instance, AppSettingPermissionProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }
}
