package quaridor.connectlybase.data.handler;

import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.PersonalResourceFolderProvider;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for RestoreHelper. Setter names follow the provider names, not the fields; for
 * example, setProfileProvider writes userProvider.
 */
public final class RestoreHelperMembersInjector implements MembersInjector
{

  private Provider<UserProvider> profileProvider;

  private Provider<GroupProvider> messageProvider;

  private Provider<PersonalResourceProvider> restoreStatusProvider;

  private Provider<PersonalResourceFolderProvider> contactProvider;

  private Provider<MessageRepository> historyProvider;

  @Override
  public void injectMembers(Object o) {
    // Any object that is not a RestoreHelper fails with a ClassCastException.
    injectFields(((RestoreHelper) o));
  }

  /**
   * Each provider is resolved once per call, in order. A provider that throws leaves the later
   * fields unset.
   */
  public void injectFields(RestoreHelper instance) {
    setProfileProvider(instance, profileProvider.get());
    setMessageProvider(instance, messageProvider.get());
    setRestoreStatusProvider(instance, restoreStatusProvider.get());
    setContactProvider(instance, contactProvider.get());
    setHistoryProvider(instance, historyProvider.get());
  }

  /**
   * These setters are static so RestoreHelperFactory can call them. The target fields must stay
   * package-visible.
   */
  public static void setProfileProvider(RestoreHelper instance, UserProvider profileProvider) {
    instance.userProvider = profileProvider;
  }

  public static void setMessageProvider(RestoreHelper instance, GroupProvider messageProvider) {
    instance.messageProvider = messageProvider;
  }

  public static void setRestoreStatusProvider(RestoreHelper instance,
    PersonalResourceProvider restoreStatusProvider) {
    instance.restoreStatusProvider = restoreStatusProvider;
  }

  public static void setContactProvider(RestoreHelper instance,
    PersonalResourceFolderProvider contactProvider) {
    instance.contactProvider = contactProvider;
  }

  public static void setHistoryProvider(RestoreHelper instance,
    MessageRepository historyProvider) {
    instance.historyProvider = historyProvider;
  }
}
