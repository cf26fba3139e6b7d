/*
 * Fills four fields of HirerachicalGroupBookmarkActivity: the API client, the main-thread event
 * bus, the attachment manager and the settings permission provider. DaggerResourcesComponent uses
 * only the static setters and feeds each a null-checked value from DataComponent. injectMembers
 * instead goes through injectFields and the provider fields.
 */
package quaridor.connectlybase.ui.resources;

import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookmarkActivityMembersInjector implements MembersInjector {
  private Provider<ConnectlyApi> apiServiceProvider;

  private Provider<MainThreadBus> eventBusProvider;

  private Provider<AttachmentManager> attachmentManagerProvider;

  private Provider<AppSettingPermissionProvider> settingsProviderProvider;

  @Override
  public void injectMembers(Object instance) {
    // The cast makes any argument that is not a HirerachicalGroupBookmarkActivity fail with
    // ClassCastException.
    injectFields((HirerachicalGroupBookmarkActivity) instance);
  }

  /**
   * Each provider is asked for its value once per call, and each value goes straight into the
   * activity's package-visible field with no null check here.
   */
  public void injectFields(HirerachicalGroupBookmarkActivity instance) {
    setApiService(instance, apiServiceProvider.get());
    setEventBus(instance, eventBusProvider.get());
    setAttachmentManager(instance, attachmentManagerProvider.get());
    setSettingsProvider(instance, settingsProviderProvider.get());
  }

  public static void setApiService(HirerachicalGroupBookmarkActivity instance,
      ConnectlyApi apiService) {
    instance.apiService = apiService;
  }

  public static void setEventBus(HirerachicalGroupBookmarkActivity instance, MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void setAttachmentManager(HirerachicalGroupBookmarkActivity instance,
      AttachmentManager attachmentManager) {
    instance.attachmentManager = attachmentManager;
  }

  public static void setSettingsProvider(HirerachicalGroupBookmarkActivity instance,
      AppSettingPermissionProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }
}
