/*
 * Dagger member injector for AggregationResultFragment. It keeps one Provider per injected field,
 * and each injectMembers call takes a value from each provider and assigns it through a matching
 * static setter. The setters write the fragment's package-private fields directly, so a caller can
 * also set a single dependency. create is a static factory that calls the constructor.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageResultsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AggregationResultFragmentInjector implements MembersInjector<AggregationResultFragment> {
  private Provider<MessageResultsProvider> messageProvider;

  private Provider<User> user;

  private Provider<GroupProvider> groupProvider;

  private Provider<ConnectlyApi> apiProvider;

  public AggregationResultFragmentInjector(Provider<MessageResultsProvider> messageProvider,
      Provider<User> user, Provider<GroupProvider> groupProvider, Provider<ConnectlyApi> apiProvider) {
    this.messageProvider = messageProvider;
    this.user = user;
    this.groupProvider = groupProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<AggregationResultFragment> create(
      Provider<MessageResultsProvider> messageProvider, Provider<User> user,
      Provider<GroupProvider> groupProvider, Provider<ConnectlyApi> apiProvider) {
    return new AggregationResultFragmentInjector(messageProvider, user, groupProvider, apiProvider);
  }

  @Override
  public void injectMembers(AggregationResultFragment instance) {
    injectFields(instance);
  }

  /**
   * get() is called on all four providers on each call, in the order messageProvider, user,
   * groupProvider, api. Whether a provider hands back a new or a shared instance depends on its
   * binding.
   */
  public void injectFields(AggregationResultFragment instance) {
    setMessageProvider(instance, messageProvider.get());
    setUser(instance, user.get());
    setGroupProvider(instance, groupProvider.get());
    setApi(instance, apiProvider.get());
  }

  public static void setMessageProvider(AggregationResultFragment instance, MessageResultsProvider messageProvider) {
    instance.messageProvider = messageProvider;
  }

  public static void setUser(AggregationResultFragment instance, User user) {
    instance.user = user;
  }

  public static void setGroupProvider(AggregationResultFragment instance, GroupProvider groupProvider) {
    instance.groupProvider = groupProvider;
  }

  /**
   * The ConnectlyApi is stored in the field named api.
   */
  public static void setApi(AggregationResultFragment instance, ConnectlyApi api) {
    instance.api = api;
  }
}
