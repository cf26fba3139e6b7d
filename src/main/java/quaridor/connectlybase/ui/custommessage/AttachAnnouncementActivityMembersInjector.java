/*
 * Supplies an AttachAnnouncementActivity with an AttachmentManager and a ConnectlyApi. create only
 * wraps the constructor. injectMembers delegates to injectFields, which calls get() once on each
 * stored Provider, the attachment manager first. Each value goes to a static setter that writes
 * the activity field directly.
 */
package quaridor.connectlybase.ui.custommessage;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.attachment.AttachmentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttachAnnouncementActivityMembersInjector
    implements MembersInjector<AttachAnnouncementActivity> {
  private Provider<AttachmentManager> attachmentManager;

  private Provider<ConnectlyApi> apiService;

  public AttachAnnouncementActivityMembersInjector(
      Provider<AttachmentManager> attachmentManager, Provider<ConnectlyApi> apiService) {
    this.attachmentManager = attachmentManager;
    this.apiService = apiService;
  }

  public static MembersInjector<AttachAnnouncementActivity> create(
      Provider<AttachmentManager> attachmentManager, Provider<ConnectlyApi> apiService) {
    return new AttachAnnouncementActivityMembersInjector(attachmentManager, apiService);
  }

  @Override
  public void injectMembers(AttachAnnouncementActivity instance) {
    injectFields(instance);
  }

  public void injectFields(AttachAnnouncementActivity instance) {
    injectAttachmentManager(instance, attachmentManager.get());
    injectApi(instance, apiService.get());
  }

  public static void injectAttachmentManager(
      AttachAnnouncementActivity instance, AttachmentManager attachmentManager) {
    instance.attachmentManager = attachmentManager;
  }

  /**
   * The Provider is kept as apiService, but its value lands in the activity field named api.
   */
  public static void injectApi(
      AttachAnnouncementActivity instance, ConnectlyApi api) {
    instance.api = api;
  }
}
