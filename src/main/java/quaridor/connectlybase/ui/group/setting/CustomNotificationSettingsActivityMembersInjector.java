/*
 * Dagger member injector that sets the ringtone store field of a
 * CustomNotificationSettingsActivity from the provider given at construction. injectMembers casts
 * its argument, so passing any other type throws ClassCastException.
 */
package quaridor.connectlybase.ui.group.setting;

import quaridor.connectlybase.data.provider.NotificationRingtoneProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomNotificationSettingsActivityMembersInjector implements MembersInjector {
  private Provider<NotificationRingtoneProvider> provider;

  public CustomNotificationSettingsActivityMembersInjector(Provider<NotificationRingtoneProvider> provider) {
    this.provider = provider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectFields((CustomNotificationSettingsActivity) instance);
  }

  public void injectFields(CustomNotificationSettingsActivity instance) {
    // get() is called again on each injection, so the instance that is set depends on how the
    // provider is scoped.
    injectProvider(instance, provider.get());
  }

  public static void injectProvider(CustomNotificationSettingsActivity instance, NotificationRingtoneProvider ringtoneStore) {
    instance.ringtoneStore = ringtoneStore;
  }
}
