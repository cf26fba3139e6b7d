/*
 * Writes the API client, group provider and current user into an AddResourceActivity's fields.
 * DaggerResourcesComponent calls the static setters directly with values from DataComponent.
 * injectMembers casts its argument to AddResourceActivity, so any other type throws
 * ClassCastException.
 */
package quaridor.connectlybase.ui.resources;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.GroupProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddResourceMembersInjector implements MembersInjector {
  private Provider<ConnectlyApi> apiServiceProvider;

  private Provider<GroupProvider> groupProviderProvider;

  private Provider<User> userProvider;

  @Override
  public void injectMembers(Object instance) {
    injectFields((AddResourceActivity) instance);
  }

  /**
   * Pulls one value from each provider and assigns them in declaration order through the static
   * setters.
   */
  public void injectFields(AddResourceActivity instance) {
    setResourceApi(instance, apiServiceProvider.get());
    setGroupProvider(instance, groupProviderProvider.get());
    setUser(instance, userProvider.get());
  }

  public static void setResourceApi(AddResourceActivity instance, ConnectlyApi resourceApi) {
    instance.resourceApi = resourceApi;
  }

  public static void setGroupProvider(AddResourceActivity instance, GroupProvider groupProvider) {
    instance.groupProvider = groupProvider;
  }

  public static void setUser(AddResourceActivity instance, User user) {
    instance.currentUser = user;
  }
}
