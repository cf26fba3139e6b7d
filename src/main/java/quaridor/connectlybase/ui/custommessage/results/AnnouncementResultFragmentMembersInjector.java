/*
 * Dagger members injector that fills an AnnouncementFragment's dataProvider and user fields from
 * two providers. injectMembers casts the instance, then injectFields asks each provider for a
 * value and writes it through static setters that assign the package-visible fields directly.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.MessageResultsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnnouncementResultFragmentMembersInjector implements MembersInjector {
  private Provider<MessageResultsProvider> dataProvider;

  private Provider<User> user;

  public AnnouncementResultFragmentMembersInjector(
      Provider<MessageResultsProvider> dataProvider, Provider<User> user) {
    this.dataProvider = dataProvider;
    this.user = user;
  }

  @Override
  public void injectMembers(Object instance) {
    // Passing any other type fails here with ClassCastException.
    injectFields((AnnouncementFragment) instance);
  }

  public void injectFields(AnnouncementFragment instance) {

    setDataProvider(instance, dataProvider.get());

    setUser(instance, user.get());
  }

  public static void setDataProvider(AnnouncementFragment instance,
                                     MessageResultsProvider dataProvider) {
    instance.dataProvider = dataProvider;
  }

  public static void setUser(AnnouncementFragment instance, User user) {
    instance.user = user;
  }
}
