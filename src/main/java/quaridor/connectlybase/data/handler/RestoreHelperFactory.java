/*
 * Dagger factory for RestoreHelper. It holds five providers, and each call to get or
 * createRestoreHelper builds a new helper and fills its fields through
 * RestoreHelperMembersInjector's static setters, so field writes go through one shared place.
 */
package quaridor.connectlybase.data.handler;

import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.PersonalResourceFolderProvider;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestoreHelperFactory implements Factory
{

  private final Provider<UserProvider> userProvider;

  private final Provider<GroupProvider> groupProvider;

  private final Provider<PersonalResourceProvider> personalResourceProvider;

  private final Provider<PersonalResourceFolderProvider> personalResourceFolderProvider;

  private final Provider<MessageRepository> messageRepository;

  public RestoreHelperFactory(Provider<UserProvider> userProvider,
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
   * Returns a new RestoreHelper on every call; nothing is cached here.
   */
  @Override
  public Object get() {  
    return createRestoreHelper();
  }

  /**
   * Calls each provider when this method runs, so a new helper picks up whatever instances the
   * providers return at that moment, in the order listed.
   */
  public RestoreHelper createRestoreHelper() { 
    RestoreHelper instance = new RestoreHelper();
    RestoreHelperMembersInjector.setUserProvider(instance, userProvider.get());
    RestoreHelperMembersInjector.setGroupProvider(instance, groupProvider.get());
    RestoreHelperMembersInjector.setPersonalResourceProvider(instance, personalResourceProvider.get());
    RestoreHelperMembersInjector.setPersonalResourceFolderProvider(instance, personalResourceFolderProvider.get());
    RestoreHelperMembersInjector.setMessageRepository(instance, messageRepository.get());
    return instance;
  }

  /**
   * Static entry point for the component; it simply wraps the five providers in a new factory,
   * typed as Factory<RestoreHelper>.
   */
  public static Factory<RestoreHelper> create(
      Provider<UserProvider> userProvider, 
      Provider<GroupProvider> groupProvider, 
      Provider<PersonalResourceProvider> personalResourceProvider, 
      Provider<PersonalResourceFolderProvider> personalResourceFolderProvider, 
      Provider<MessageRepository> messageRepository) {  
    return new RestoreHelperFactory(userProvider, groupProvider, personalResourceProvider, personalResourceFolderProvider, messageRepository);
  }
}
