/*
 * Fills the currentUser and userProvider fields of a UnitValueDialog from two Dagger providers. It
 * can be built with the constructor or with the static create factory, which just calls it.
 * injectMembers casts its argument and delegates to injectFields. injectFields reads each provider
 * once and assigns the values through static setters.
 */
package quaridor.connectlybase.ui.custommessage.response;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnitValueDialogMembersInjector implements MembersInjector {
  private Provider<User> currentUserProvider;
  private Provider<UserProvider> userRepositoryProvider;

  public UnitValueDialogMembersInjector(
      Provider<User> currentUserProvider, Provider<UserProvider> userRepositoryProvider) {
    this.currentUserProvider = currentUserProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static UnitValueDialogMembersInjector create(
      Provider<User> currentUserProvider, Provider<UserProvider> userRepositoryProvider) {
    return new UnitValueDialogMembersInjector(currentUserProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // Any instance that is not a UnitValueDialog causes a ClassCastException here.
    injectFields((UnitValueDialog) instance);
  }

  public void injectFields(UnitValueDialog instance) {
    injectCurrentUser(instance, currentUserProvider.get());
    // The provider stored as userRepositoryProvider fills the dialog's userProvider field, which
    // the dialog uses to look up a sender who is not the current user.
    injectUserProvider(instance, userRepositoryProvider.get());
  }

  public static void injectCurrentUser(UnitValueDialog instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  public static void injectUserProvider(UnitValueDialog instance, UserProvider userProvider) {
    instance.userProvider = userProvider;
  }
}
