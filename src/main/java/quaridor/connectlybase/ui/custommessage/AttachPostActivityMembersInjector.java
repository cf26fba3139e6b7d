/*
 * Supplies an AttachPostActivity with an AttachmentManager and a ConnectlyApi. injectMembers
 * delegates to injectFields, which calls get() once on each Provider, the attachment store first.
 * Each value is passed to a static setter that assigns the activity field.
 */
package quaridor.connectlybase.ui.custommessage;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.attachment.AttachmentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttachPostActivityMembersInjector
    implements MembersInjector<AttachPostActivity> {
  private Provider<AttachmentManager> attachmentStore;

  private Provider<ConnectlyApi> apiService;

  public AttachPostActivityMembersInjector(
      Provider<AttachmentManager> attachmentStore, Provider<ConnectlyApi> apiService) {
    this.attachmentStore = attachmentStore;
    this.apiService = apiService;
  }

  @Override
  public void injectMembers(AttachPostActivity instance) {
    injectFields(instance);
  }

  public void injectFields(AttachPostActivity instance) {
    injectAttachmentStore(instance, attachmentStore.get());
    injectApiService(instance, apiService.get());
  }

  /**
   * The activity field holding the AttachmentManager is named attachmentStore, so both this setter
   * and the Provider keep that name.
   */
  public static void injectAttachmentStore(
      AttachPostActivity instance, AttachmentManager attachmentStore) {
    instance.attachmentStore = attachmentStore;
  }

  public static void injectApiService(AttachPostActivity instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }
}
