/*
 * Dagger member injector for UserIntroductionFragment. injectMembers passes to injectFields, which
 * reads each of the three providers once and assigns the results through static setters that write
 * the fragment's fields directly.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.MessageResultsProvider;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserIntroductionFragmentInjector implements MembersInjector<UserIntroductionFragment> {
  private Provider<MessageResultsProvider> messageProvider;

  private Provider<User> user;

  private Provider<UserProvider> userProvider;

  @Override
  public void injectMembers(UserIntroductionFragment instance) {
    injectFields(instance);
  }

  /**
   * The order is messageProvider, user, then userProvider. Each call asks the providers again
   * rather than reusing earlier values.
   */
  public void injectFields(UserIntroductionFragment instance) {
    setMessageProvider(instance, messageProvider.get());
    setUser(instance, user.get());
    setUserProvider(instance, userProvider.get());
  }

  public static void setMessageProvider(UserIntroductionFragment instance, MessageResultsProvider messageProvider) {
    instance.messageProvider = messageProvider;
  }

  public static void setUser(UserIntroductionFragment instance, User user) {
    instance.user = user;
  }

  public static void setUserProvider(UserIntroductionFragment instance, UserProvider userProvider) {
    instance.userProvider = userProvider;
  }
}
