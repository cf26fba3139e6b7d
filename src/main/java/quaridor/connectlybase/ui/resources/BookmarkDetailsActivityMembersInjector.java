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
 * Sets ten fields of HirerachicalGroupBookmarkDetailsActivity. Setter names don't match what they
 * fill: setProviderHelper gets the MessageRepository, setPreferences the PersonalResourceProvider,
 * setErrorHandler the RealtimeEventHandler, setDataFormatter the UserProvider, and
 * setProviderService the AppSettingPermissionProvider. Match by parameter type when wiring.
 */
public final class BookmarkDetailsActivityMembersInjector implements MembersInjector {
  private Provider<ConnectlyApi> apiServiceProvider;

  private Provider<User> userProvider;

  private Provider<AttachmentManager> attachmentManagerProvider;

  private Provider<MainThreadBus> eventBusProvider;

  private Provider<GroupProvider> providerCacheProvider;

  private Provider<MessageRepository> providerHelperProvider;

  private Provider<PersonalResourceProvider> preferencesProvider;

  private Provider<RealtimeEventHandler> errorHandlerProvider;

  private Provider<UserProvider> dataFormatterProvider;

  private Provider<AppSettingPermissionProvider> providerServiceProvider;

  @Override
  public void injectMembers(Object instance) {
    // Throws ClassCastException for any other type of instance.
    injectFields((HirerachicalGroupBookmarkDetailsActivity) instance);
  }

  /**
   * Each setter is a plain field write, so the order here creates no dependency between steps.
   */
  public void injectFields(HirerachicalGroupBookmarkDetailsActivity instance) {
    setApiService(instance, apiServiceProvider.get());
    setUser(instance, userProvider.get());
    setAttachmentManager(instance, attachmentManagerProvider.get());
    setEventBus(instance, eventBusProvider.get());
    setProviderCache(instance, providerCacheProvider.get());
    setProviderHelper(instance, providerHelperProvider.get());
    setPreferences(instance, preferencesProvider.get());
    setErrorHandler(instance, errorHandlerProvider.get());
    setDataFormatter(instance, dataFormatterProvider.get());
    setProviderService(instance, providerServiceProvider.get());
  }

  public static void setApiService(HirerachicalGroupBookmarkDetailsActivity instance,
      ConnectlyApi apiService) {
    instance.apiService = apiService;
  }

  public static void setUser(HirerachicalGroupBookmarkDetailsActivity instance, User user) {
    instance.currentUser = user;
  }

  public static void setAttachmentManager(HirerachicalGroupBookmarkDetailsActivity instance,
      AttachmentManager attachmentManager) {
    instance.attachmentManager = attachmentManager;
  }

  public static void setEventBus(HirerachicalGroupBookmarkDetailsActivity instance,
      MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void setProviderCache(HirerachicalGroupBookmarkDetailsActivity instance,
      GroupProvider providerCache) {
    instance.groupProvider = providerCache;
  }

  public static void setProviderHelper(HirerachicalGroupBookmarkDetailsActivity instance,
      MessageRepository providerHelper) {
    instance.messageProvider = providerHelper;
  }

  public static void setPreferences(HirerachicalGroupBookmarkDetailsActivity instance,
      PersonalResourceProvider preferences) {
    instance.personalResourceProvider = preferences;
  }

  public static void setErrorHandler(HirerachicalGroupBookmarkDetailsActivity instance,
      RealtimeEventHandler errorHandler) {
    instance.resourceUpdateHandler = errorHandler;
  }

  public static void setDataFormatter(HirerachicalGroupBookmarkDetailsActivity instance,
      UserProvider dataFormatter) {
    instance.userProvider = dataFormatter;
  }

  public static void setProviderService(HirerachicalGroupBookmarkDetailsActivity instance,
      AppSettingPermissionProvider providerService) {
    // Code reading networkStatus gets the AppSettingPermissionProvider.
    instance.networkStatus = providerService;
  }
}
