/*
 * Fills eight fields of a GroupMediaFragment3 from javax.inject providers stored at construction.
 * injectMembers hands the fragment to injectFields, which pulls one value per provider and writes
 * it through a static setter. It starts with the message repository and ends with the permission
 * provider. Each injection calls every provider again and overwrites fields that are already set,
 * so injecting one fragment twice replaces all eight references.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Covers the same seven types as the GroupMediaFragment2 injector plus
 * AppSettingPermissionProvider. The target fields are named differently (api, user, nameProvider,
 * personalResourceProvider, settings), so the setters of the two injectors cannot be swapped.
 */
public final class MessageReceiverMembersInjector implements MembersInjector<GroupMediaFragment3> {
  private Provider<MessageRepository> messageRepositoryProvider;

  private Provider<ConnectlyApi> apiProvider;

  private Provider<User> currentUserProvider;

  private Provider<UserProvider> userProvider;

  private Provider<MainThreadBus> eventBusProvider;

  private Provider<GroupProvider> groupProvider;

  private Provider<PersonalResourceProvider> resourceProvider;

  private Provider<AppSettingPermissionProvider> permissionProvider;

  /**
   * The eight generic types all differ, so the compiler rejects providers passed in the wrong
   * slots. Nothing else is validated.
   */
  public MessageReceiverMembersInjector(Provider<MessageRepository> messageRepositoryProvider,
      Provider<ConnectlyApi> apiProvider, Provider<User> currentUserProvider,
      Provider<UserProvider> userProvider, Provider<MainThreadBus> eventBusProvider,
      Provider<GroupProvider> groupProvider, Provider<PersonalResourceProvider> resourceProvider,
      Provider<AppSettingPermissionProvider> permissionProvider) {
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.apiProvider = apiProvider;
    this.currentUserProvider = currentUserProvider;
    this.userProvider = userProvider;
    this.eventBusProvider = eventBusProvider;
    this.groupProvider = groupProvider;
    this.resourceProvider = resourceProvider;
    this.permissionProvider = permissionProvider;
  }

  @Override
  public void injectMembers(GroupMediaFragment3 instance) {
    injectFields(instance);
  }

  /**
   * The first seven reads follow the same order as in the GroupMediaFragment2 injector. settings
   * is read last, so a failure in any earlier provider leaves settings unassigned.
   */
  public void injectFields(GroupMediaFragment3 instance) {
    injectMessageProvider(instance, messageRepositoryProvider.get());
    injectApi(instance, apiProvider.get());
    injectUser(instance, currentUserProvider.get());
    injectNameProvider(instance, userProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectGroupProvider(instance, groupProvider.get());
    injectPersonalResourceProvider(instance, resourceProvider.get());
    injectSettings(instance, permissionProvider.get());
  }

  /**
   * The MessageRepository is kept in a field named messageProvider.
   */
  public static void injectMessageProvider(GroupMediaFragment3 instance,
      MessageRepository messageProvider) {
    instance.messageProvider = messageProvider;
  }

  public static void injectApi(GroupMediaFragment3 instance, ConnectlyApi api) {
    instance.api = api;
  }

  public static void injectUser(GroupMediaFragment3 instance, User user) {
    instance.user = user;
  }

  public static void injectNameProvider(GroupMediaFragment3 instance, UserProvider nameProvider) {
    instance.nameProvider = nameProvider;
  }

  public static void injectEventBus(GroupMediaFragment3 instance, MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectGroupProvider(GroupMediaFragment3 instance, GroupProvider groupProvider) {
    instance.groupProvider = groupProvider;
  }

  public static void injectPersonalResourceProvider(GroupMediaFragment3 instance, PersonalResourceProvider personalResourceProvider) {
    instance.personalResourceProvider = personalResourceProvider;
  }

  /**
   * Writes the permission provider into settings, and a null value passes through unchanged.
   */
  public static void injectSettings(GroupMediaFragment3 instance,
      AppSettingPermissionProvider settings) {
    instance.settings = settings;
  }
}
