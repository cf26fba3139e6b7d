/*
 * Fills the seven dependency fields of an AttachmentService after the service object exists, since
 * those fields are set from outside rather than through a constructor. Each field has a static
 * setter that writes it directly. injectFields calls all the setters in turn, each with a value
 * fetched from its provider. The fields must be visible within this package for these writes to
 * compile.
 */
package quaridor.connectlybase.data.attachment;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.socket.SocketManager;
import quaridor.connectlybase.util.AppPreferences;

import android.os.Handler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttachmentServiceMembersInjector implements MembersInjector<AttachmentService> {
  private Provider<ConnectlyApi> apiProvider;

  private Provider<MessageRepository> repositoryProvider;

  private Provider<MainThreadBus> eventBusProvider;

  private Provider<SocketManager> socketServiceProvider;

  private Provider<Handler> mainHandlerProvider;

  private Provider<AppPreferences> preferencesProvider;

  private Provider<AttachmentManager> attachmentManagerProvider;

  public AttachmentServiceMembersInjector(
      Provider<ConnectlyApi> apiProvider,
      Provider<MessageRepository> repositoryProvider,
      Provider<MainThreadBus> eventBusProvider,
      Provider<SocketManager> socketServiceProvider,
      Provider<Handler> mainHandlerProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<AttachmentManager> attachmentManagerProvider) {
    this.apiProvider = apiProvider;
    this.repositoryProvider = repositoryProvider;
    this.eventBusProvider = eventBusProvider;
    this.socketServiceProvider = socketServiceProvider;
    this.mainHandlerProvider = mainHandlerProvider;
    this.preferencesProvider = preferencesProvider;
    this.attachmentManagerProvider = attachmentManagerProvider;
  }

  /**
   * Entry point required by MembersInjector; it does nothing beyond injectFields.
   */
  @Override
  public void injectMembers(AttachmentService attachmentService) {
    injectFields(attachmentService);
  }

  /**
   * Each provider is queried once per call, so a provider that builds new objects gives every
   * service its own. The order runs from the API service to the attachment manager.
   */
  public void injectFields(AttachmentService attachmentService) {
    setApiService(attachmentService, apiProvider.get());
    setRepository(attachmentService, repositoryProvider.get());
    setEventBus(attachmentService, eventBusProvider.get());
    setSocketService(attachmentService, socketServiceProvider.get());
    setHandler(attachmentService, mainHandlerProvider.get());
    setPreferences(attachmentService, preferencesProvider.get());
    setAttachmentManager(attachmentService, attachmentManagerProvider.get());
  }

  /**
   * The setters are static so that a field can be set without holding providers.
   * DaggerAttachmentComponent uses them with values taken straight from its parent component.
   */
  public static void setApiService(AttachmentService instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }

  /**
   * The repository is stored in the field named messageProvider.
   */
  public static void setRepository(AttachmentService instance, MessageRepository messageProvider) {
    instance.messageProvider = messageProvider;
  }

  public static void setEventBus(AttachmentService instance, MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void setSocketService(AttachmentService instance, SocketManager socketService) {
    instance.socketService = socketService;
  }

  public static void setHandler(AttachmentService instance, Handler mainHandler) {
    instance.mainHandler = mainHandler;
  }

  public static void setPreferences(AttachmentService instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void setAttachmentManager(AttachmentService instance,
      AttachmentManager attachmentManager) {
    instance.attachmentManager = attachmentManager;
  }
}
