/*
 * Dagger members injector that fills the fragment's seven injected fields. The constructor keeps
 * one Provider per dependency. injectMembers delegates to injectFields, which calls get() on each
 * provider and hands the value to a static setter that writes the fragment's package-visible field
 * directly. The fragment calls this through its activity's component in setUpViews, and onCreate
 * needs these fields set.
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

public final class LikeDislikePollResultFragmentInjector
  implements MembersInjector<LikeDislikePollResultFragment> {
  private Provider<MessageResultsProvider> resultsProvider;
  private Provider<MessageRepository> messageProvider;
  private Provider<GroupProvider> groupProvider;
  private Provider<ConnectlyApi> messageApi;
  private Provider<User> currentUser;
  private Provider<UserProvider> userProvider;
  private Provider<MainThreadBus> eventBus;

  /**
   * Stores the providers without calling them, so no dependency is resolved until injection.
   */
  public LikeDislikePollResultFragmentInjector(Provider<MessageResultsProvider> resultsProvider,
      Provider<MessageRepository> messageProvider, Provider<GroupProvider> groupProvider,
      Provider<ConnectlyApi> messageApi, Provider<User> currentUser,
      Provider<UserProvider> userProvider, Provider<MainThreadBus> eventBus) {
    this.resultsProvider = resultsProvider;
    this.messageProvider = messageProvider;
    this.groupProvider = groupProvider;
    this.messageApi = messageApi;
    this.currentUser = currentUser;
    this.userProvider = userProvider;
    this.eventBus = eventBus;
  }

  @Override
  public void injectMembers(LikeDislikePollResultFragment instance) {
    injectFields(instance);
  }

  /**
   * Each call takes a new get() from every provider, and the fields are assigned in declaration
   * order.
   */
  public void injectFields(LikeDislikePollResultFragment instance) {
    setResultsProvider(instance, resultsProvider.get());
    setMessageProvider(instance, messageProvider.get());
    setGroupProvider(instance, groupProvider.get());
    setMessageApi(instance, messageApi.get());
    setCurrentUser(instance, currentUser.get());
    setUserProvider(instance, userProvider.get());
    setEventBus(instance, eventBus.get());
  }

  /**
   * The static setters can assign the fields because the injector is in the fragment's package and
   * those fields have no access modifier.
   */
  public static void setResultsProvider(LikeDislikePollResultFragment instance,
      MessageResultsProvider resultsProvider) {
    instance.resultsProvider = resultsProvider;
  }

  public static void setMessageProvider(LikeDislikePollResultFragment instance,
      MessageRepository messageProvider) {
    instance.messageProvider = messageProvider;
  }

  public static void setGroupProvider(LikeDislikePollResultFragment instance,
      GroupProvider groupProvider) {
    instance.groupProvider = groupProvider;
  }

  public static void setMessageApi(LikeDislikePollResultFragment instance,
      ConnectlyApi messageApi) {
    instance.messageApi = messageApi;
  }

  public static void setCurrentUser(LikeDislikePollResultFragment instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  public static void setUserProvider(LikeDislikePollResultFragment instance,
      UserProvider userProvider) {
    instance.userProvider = userProvider;
  }

  public static void setEventBus(LikeDislikePollResultFragment instance, MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }
}
