/*
 * Sets the user field of an AttachCustomFormActivity. injectFields takes one User from the stored
 * Provider per injection and hands it to the static injectUser, which assigns it directly.
 */
package quaridor.connectlybase.ui.custommessage;

import quaridor.connectlybase.data.api.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttachCustomFormActivityMembersInjector
    implements MembersInjector<AttachCustomFormActivity> {
  private Provider<User> userProvider;

  public AttachCustomFormActivityMembersInjector(Provider<User> userProvider) {
    this.userProvider = userProvider;
  }

  @Override
  public void injectMembers(AttachCustomFormActivity instance) {
    injectFields(instance);
  }

  public void injectFields(AttachCustomFormActivity instance) {
    injectUser(instance, userProvider.get());
  }

  public static void injectUser(AttachCustomFormActivity instance, User user) {
    instance.user = user;
  }
}
