/*
 * Dagger members injector for AggregationPeopleResponseActivity. It follows the same pattern as
 * the fragment's injector: injectMembers calls injectFields, which reads each of four Providers
 * and assigns the result through a static setter that writes a package-private field of the
 * activity.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AggregationPeopleResponseActivityMembersInjector
    implements MembersInjector<AggregationPeopleResponseActivity> {
  private Provider<GroupProvider> groupProviderProvider;

  private Provider<MessageRepository> messageRepositoryProvider;

  /**
   * Supplies the User for the activity's currentUser field, even though this Provider is called
   * userProvider.
   */
  private Provider<User> userProvider;

  private Provider<AppSettingPermissionProvider> permissionProviderProvider;

  /**
   * The four Providers are stored in the same order in which injectFields reads them.
   */
  public AggregationPeopleResponseActivityMembersInjector(
      Provider<GroupProvider> groupProviderProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<User> userProvider,
      Provider<AppSettingPermissionProvider> permissionProviderProvider) {
    this.groupProviderProvider = groupProviderProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.userProvider = userProvider;
    this.permissionProviderProvider = permissionProviderProvider;
  }

  @Override
  public void injectMembers(AggregationPeopleResponseActivity instance) {
    injectFields(instance);
  }

  /**
   * Each Provider is read once per call, and the value is stored as it comes.
   */
  public void injectFields(AggregationPeopleResponseActivity instance) {
    setGroupProvider(instance, groupProviderProvider.get());
    setMessageRepository(instance, messageRepositoryProvider.get());
    setUser(instance, userProvider.get());
    setPermissionProvider(instance, permissionProviderProvider.get());
  }

  public static void setGroupProvider(
      AggregationPeopleResponseActivity instance, GroupProvider groupProvider) {
    instance.groupProvider = groupProvider;
  }

  public static void setMessageRepository(
      AggregationPeopleResponseActivity instance, MessageRepository messageRepository) {
    instance.messageRepository = messageRepository;
  }

  /**
   * This setter is named setUser but writes the activity's currentUser field.
   */
  public static void setUser(AggregationPeopleResponseActivity instance, User user) {
    instance.currentUser = user;
  }

  public static void setPermissionProvider(
      AggregationPeopleResponseActivity instance, AppSettingPermissionProvider permissionProvider) {
    instance.permissionProvider = permissionProvider;
  }
}
