/*
 * Dagger members injector that fills the four @Inject fields of ResourceCategoryBrowserFragment
 * from providers. injectMembers delegates to injectFields, which asks each provider once and hands
 * the result to a static setter for that field.
 */
package quaridor.connectlybase.ui.resources;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResourceCategoryBrowserFragmentInjector implements MembersInjector<ResourceCategoryBrowserFragment> {

  private Provider<ConnectlyApi> apiServiceProvider;
  private Provider<User> currentUserProvider;
  private Provider<UserProvider> userRepositoryProvider;
  private Provider<MainThreadBus> eventBusProvider;

  /**
   * Only stores the providers; no dependency is resolved until injectMembers is called.
   */
  public ResourceCategoryBrowserFragmentInjector(Provider<ConnectlyApi> apiServiceProvider,
      Provider<User> currentUserProvider, Provider<UserProvider> userRepositoryProvider,
      Provider<MainThreadBus> eventBusProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.currentUserProvider = currentUserProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(ResourceCategoryBrowserFragment instance) {
    injectFields(instance);
  }

  /**
   * Calls get() on each provider on every injection, so whether instances are shared depends on
   * how each provider is scoped.
   */
  public void injectFields(ResourceCategoryBrowserFragment instance) {
    injectApiService(instance, apiServiceProvider.get());
    injectCurrentUser(instance, currentUserProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  /**
   * The static setters write the fragment's package-private fields directly and can be used on
   * their own, without providers.
   */
  public static void injectApiService(ResourceCategoryBrowserFragment instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }

  public static void injectCurrentUser(ResourceCategoryBrowserFragment instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  public static void injectUserRepository(ResourceCategoryBrowserFragment instance, UserProvider userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectEventBus(ResourceCategoryBrowserFragment instance, MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }
}
