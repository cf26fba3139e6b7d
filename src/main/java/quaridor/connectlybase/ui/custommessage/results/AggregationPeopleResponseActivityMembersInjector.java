package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for AggregationPeopleResponseActivity. Fields are assigned directly, so
 * the activity's fields must stay visible to this package.
 */
public final class AggregationPeopleResponseActivityMembersInjector
    implements MembersInjector<AggregationPeopleResponseActivity> {
  private Provider<GroupProvider> dataProvider;

  private Provider<MessageRepository> settingsProvider;

  private Provider<User> userProvider;

  private Provider<AppSettingPermissionProvider> sessionProvider;

  public AggregationPeopleResponseActivityMembersInjector(
      Provider<GroupProvider> dataProvider,
      Provider<MessageRepository> settingsProvider,
      Provider<User> userProvider,
      Provider<AppSettingPermissionProvider> sessionProvider) {
    this.dataProvider = dataProvider;
    this.settingsProvider = settingsProvider;
    this.userProvider = userProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public void injectMembers(AggregationPeopleResponseActivity instance) {
    injectFields(instance);
  }

  /**
   * Each Provider is read once per call, and the value is stored as it comes. Field names follow
   * the activity's fields, not the provider types; dataProvider holds a GroupProvider.
   */
  public void injectFields(AggregationPeopleResponseActivity instance) {
    setGroupProvider(instance, dataProvider.get());
    setMessageRepository(instance, settingsProvider.get());
    setUser(instance, userProvider.get());
    setPermissionProvider(instance, sessionProvider.get());
  }

  public static void setGroupProvider(
      AggregationPeopleResponseActivity instance, GroupProvider groupProvider) {
    instance.groupProvider = groupProvider;
  }

  public static void setMessageRepository(
      AggregationPeopleResponseActivity instance, MessageRepository messageRepository) {
    instance.messageRepository = messageRepository;
  }

  public static void setUser(AggregationPeopleResponseActivity instance, User user) {
    instance.currentUser = user;
  }

  public static void setPermissionProvider(
      AggregationPeopleResponseActivity instance, AppSettingPermissionProvider permissionProvider) {
    instance.permissionProvider = permissionProvider;
  }
}
