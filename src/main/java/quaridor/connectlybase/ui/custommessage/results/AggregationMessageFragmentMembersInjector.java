/*
 * Dagger members injector for AggregationMessageFragment. It keeps one Provider for each injected
 * field. injectMembers hands off to injectFields, which takes a fresh value from each Provider and
 * writes it through a matching static setter. The setters assign the fragment's package-private
 * fields directly, which is why this class sits in the fragment's package. A Provider may return a
 * new or a shared instance, so the injector itself keeps no values between calls.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.MessageResultsProvider;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AggregationMessageFragmentMembersInjector
    implements MembersInjector<AggregationMessageFragment> {
  /**
   * Every Provider field is assigned only in the constructor, one for each fragment field of the
   * same name.
   */
  private Provider<MessageResultsProvider> resultsProvider;

  private Provider<MessageRepository> messageRepository;

  private Provider<GroupProvider> groupProvider;

  private Provider<ConnectlyApi> apiService;

  private Provider<User> currentUser;

  private Provider<UserProvider> userProvider;

  private Provider<MainThreadBus> eventBus;

  /**
   * The seven Providers are passed in the same order in which injectFields applies them.
   */
  public AggregationMessageFragmentMembersInjector(
      Provider<MessageResultsProvider> resultsProvider,
      Provider<MessageRepository> messageRepository,
      Provider<GroupProvider> groupProvider,
      Provider<ConnectlyApi> apiService,
      Provider<User> currentUser,
      Provider<UserProvider> userProvider,
      Provider<MainThreadBus> eventBus) {
    this.resultsProvider = resultsProvider;
    this.messageRepository = messageRepository;
    this.groupProvider = groupProvider;
    this.apiService = apiService;
    this.currentUser = currentUser;
    this.userProvider = userProvider;
    this.eventBus = eventBus;
  }

  @Override
  public void injectMembers(AggregationMessageFragment instance) {
    injectFields(instance);
  }

  /**
   * All seven fields are set from their Providers on every call. The fragment dereferences each of
   * them without a null check, so none may be left unset. Field names follow the fragment's
   * fields.
   */
  public void injectFields(AggregationMessageFragment instance) {
    setResultsProvider(instance, resultsProvider.get());
    setMessageRepository(instance, messageRepository.get());
    setGroupProvider(instance, groupProvider.get());
    setApiService(instance, apiService.get());
    setCurrentUser(instance, currentUser.get());
    setUserProvider(instance, userProvider.get());
    setEventBus(instance, eventBus.get());
  }

  /**
   * Each static setter writes a single field and can be called on its own to set that dependency
   * without going through the Providers.
   */
  public static void setResultsProvider(
      AggregationMessageFragment instance, MessageResultsProvider resultsProvider) {
    instance.resultsProvider = resultsProvider;
  }

  public static void setMessageRepository(
      AggregationMessageFragment instance, MessageRepository messageRepository) {
    instance.messageRepository = messageRepository;
  }

  public static void setGroupProvider(
      AggregationMessageFragment instance, GroupProvider groupProvider) {
    instance.groupProvider = groupProvider;
  }

  public static void setApiService(
      AggregationMessageFragment instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }

  public static void setCurrentUser(
      AggregationMessageFragment instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  public static void setUserProvider(
      AggregationMessageFragment instance, UserProvider userProvider) {
    instance.userProvider = userProvider;
  }

  public static void setEventBus(
      AggregationMessageFragment instance, MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }
}
