/*
 * Fills the currentUser and dataProvider fields of a SingleMultiPollDialog from two Dagger
 * providers. injectMembers casts its argument and delegates to injectFields. injectFields asks
 * each provider once and routes the values through static setters that assign the fields directly.
 */
package quaridor.connectlybase.ui.custommessage.response;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleMultiPollDialogMembersInjector implements MembersInjector {
  private Provider<User> currentUserProvider;
  private Provider<UserProvider> dataProviderProvider;

  public SingleMultiPollDialogMembersInjector(
      Provider<User> currentUserProvider, Provider<UserProvider> dataProviderProvider) {
    this.currentUserProvider = currentUserProvider;
    this.dataProviderProvider = dataProviderProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // Passing any other type makes this cast fail with ClassCastException.
    injectFields((SingleMultiPollDialog) instance);
  }

  public void injectFields(SingleMultiPollDialog instance) {
    injectCurrentUser(instance, currentUserProvider.get());
    injectDataProvider(instance, dataProviderProvider.get());
  }

  public static void injectCurrentUser(SingleMultiPollDialog instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  public static void injectDataProvider(SingleMultiPollDialog instance, UserProvider dataProvider) {
    // The UserProvider goes into dataProvider, which the dialog uses to look up a message sender
    // who is not the current user.
    instance.dataProvider = dataProvider;
  }
}
