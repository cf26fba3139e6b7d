/*
 * Fills the five injected fields of an existing RestoreHelper from Dagger providers. injectMembers
 * and injectFields resolve each provider once per call and pass the value to a static setter. The
 * factory calls those static setters directly, so a helper built there never needs an instance of
 * this class.
 */
package quaridor.connectlybase.data.handler;

import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.PersonalResourceFolderProvider;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for RestoreHelper. Each setter writes the field it is named after.
 */
public final class RestoreHelperMembersInjector implements MembersInjector
{

  private Provider<UserProvider> userProvider;

  private Provider<GroupProvider> groupProvider;

  private Provider<PersonalResourceProvider> personalResourceProvider;

  private Provider<PersonalResourceFolderProvider> personalResourceFolderProvider;

  private Provider<MessageRepository> messageRepository;

  /**
   * The providers are stored without being called; nothing is resolved until injectFields runs.
   */
  public RestoreHelperMembersInjector(
      Provider<UserProvider> userProvider,
      Provider<GroupProvider> groupProvider,
      Provider<PersonalResourceProvider> personalResourceProvider,
      Provider<PersonalResourceFolderProvider> personalResourceFolderProvider,
      Provider<MessageRepository> messageRepository) {
    this.userProvider = userProvider;
    this.groupProvider = groupProvider;
    this.personalResourceProvider = personalResourceProvider;
    this.personalResourceFolderProvider = personalResourceFolderProvider;
    this.messageRepository = messageRepository;
  }

  /**
   * The cast throws ClassCastException for any object that is not a RestoreHelper.
   */
  @Override
  public void injectMembers(Object o) {
    injectFields(((RestoreHelper) o));
  }

  /**
   * Calling this again on the same helper overwrites every field with fresh values from the
   * providers.
   */
  public void injectFields(RestoreHelper instance) {
    setUserProvider(instance, userProvider.get());
    setGroupProvider(instance, groupProvider.get());
    setPersonalResourceProvider(instance, personalResourceProvider.get());
    setPersonalResourceFolderProvider(instance, personalResourceFolderProvider.get());
    setMessageRepository(instance, messageRepository.get());
  }

  /**
   * Direct field writes require RestoreHelper's injected fields to stay package-visible.
   */
  public static void setUserProvider(RestoreHelper instance, UserProvider userProvider) {
    instance.userProvider = userProvider;
  }

  public static void setGroupProvider(RestoreHelper instance, GroupProvider groupProvider) {
    instance.groupProvider = groupProvider;
  }

  public static void setPersonalResourceProvider(RestoreHelper instance,
    PersonalResourceProvider personalResourceProvider) {
    instance.personalResourceProvider = personalResourceProvider;
  }

  public static void setPersonalResourceFolderProvider(RestoreHelper instance,
    PersonalResourceFolderProvider personalResourceFolderProvider) {
    instance.personalResourceFolderProvider = personalResourceFolderProvider;
  }

  public static void setMessageRepository(RestoreHelper instance,
    MessageRepository messageRepository) {
    instance.messageRepository = messageRepository;
  }
}
