/*
 * Dagger members injector that fills the api, groupProvider and chatThemeProvider fields of a
 * GroupImagePreviewActivity. injectMembers casts the instance, injectFields takes one value from
 * each stored Provider in that order, and static setters assign the fields directly from this
 * package.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.provider.ChatThemeProvider;
import quaridor.connectlybase.data.provider.GroupProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupImagePreviewActivityMembersInjector implements MembersInjector {
  private Provider<ConnectlyApi> apiProvider;
  private Provider<GroupProvider> groupProviderProvider;
  private Provider<ChatThemeProvider> chatThemeProviderProvider;

  public GroupImagePreviewActivityMembersInjector(Provider<ConnectlyApi> apiProvider,
      Provider<GroupProvider> groupProviderProvider,
      Provider<ChatThemeProvider> chatThemeProviderProvider) {
    this.apiProvider = apiProvider;
    this.groupProviderProvider = groupProviderProvider;
    this.chatThemeProviderProvider = chatThemeProviderProvider;
  }

  /**
   * An argument that is not a GroupImagePreviewActivity fails the cast before any provider is
   * asked for a value.
   */
  @Override
  public void injectMembers(Object instance) {
    injectFields((GroupImagePreviewActivity) instance);
  }

  public void injectFields(GroupImagePreviewActivity instance) {
    injectApi(instance, apiProvider.get());
    injectGroupProvider(instance, groupProviderProvider.get());
    injectChatThemeProvider(instance, chatThemeProviderProvider.get());
  }

  /**
   * Static setters let one field be assigned without constructing the injector or its providers.
   */
  public static void injectApi(GroupImagePreviewActivity instance, ConnectlyApi api) {
    instance.api = api;
  }

  public static void injectGroupProvider(GroupImagePreviewActivity instance, GroupProvider groupProvider) {
    instance.groupProvider = groupProvider;
  }

  public static void injectChatThemeProvider(GroupImagePreviewActivity instance, ChatThemeProvider chatThemeProvider) {
    instance.chatThemeProvider = chatThemeProvider;
  }
}
