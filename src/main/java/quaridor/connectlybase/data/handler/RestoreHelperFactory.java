package quaridor.connectlybase.data.handler;

import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.PersonalResourceFolderProvider;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a RestoreHelper through its constructor and then sets its fields with the static setters
 * of RestoreHelperMembersInjector.
 */
public final class RestoreHelperFactory implements Factory
{

  private final Provider<UserProvider> profileProvider;

  private final Provider<GroupProvider> messageProvider;

  private final Provider<PersonalResourceProvider> restoreStatusProvider;

  private final Provider<PersonalResourceFolderProvider> contactProvider;

  private final Provider<MessageRepository> historyProvider;

  public RestoreHelperFactory(Provider<UserProvider> profileProvider,
    Provider<GroupProvider> messageProvider,
    Provider<PersonalResourceProvider> restoreStatusProvider,
    Provider<PersonalResourceFolderProvider> contactProvider,
    Provider<MessageRepository> historyProvider) {  
    this.profileProvider = profileProvider;
    this.messageProvider = messageProvider;
    this.restoreStatusProvider = restoreStatusProvider;
    this.contactProvider = contactProvider;
    this.historyProvider = historyProvider;
  }

  /**
   * Returns Object because the Factory type is raw; callers cast the result to RestoreHelper.
   */
  @Override
  public Object get() {  
    return createRestoreHelper();
  }

  /**
   * Every call creates a new instance and asks each provider again; nothing is cached here.
   */
  public RestoreHelper createRestoreHelper() { 
    RestoreHelper instance = new RestoreHelper();
    RestoreHelperMembersInjector.setProfileProvider(instance, profileProvider.get());
    RestoreHelperMembersInjector.setMessageProvider(instance, messageProvider.get());
    RestoreHelperMembersInjector.setRestoreStatusProvider(instance, restoreStatusProvider.get());
    RestoreHelperMembersInjector.setContactProvider(instance, contactProvider.get());
    RestoreHelperMembersInjector.setHistoryProvider(instance, historyProvider.get());
    return instance;
  }

  public static Factory<RestoreHelper> create(
      Provider<UserProvider> profileProvider, 
      Provider<GroupProvider> messageProvider, 
      Provider<PersonalResourceProvider> restoreStatusProvider, 
      Provider<PersonalResourceFolderProvider> contactProvider, 
      Provider<MessageRepository> historyProvider) {  
    // Providers are stored as given, with no null check. A null provider fails only when get is
    // called.
    return new RestoreHelperFactory(profileProvider, messageProvider, restoreStatusProvider, contactProvider, historyProvider);
  }
}
