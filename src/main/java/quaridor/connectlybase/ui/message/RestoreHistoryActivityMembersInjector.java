/*
 * Fills five fields of a RestoreHistoryActivity from javax.inject providers stored by the
 * constructor. One of them is a RestoreHelper, which no other injector in this package sets.
 * injectMembers forwards to injectFields, which calls get() once on each provider and writes each
 * value through a static setter. The restore helper is read first and the attachment manager last.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.handler.RestoreHelper;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.attachment.AttachmentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RestoreHistoryActivityMembersInjector implements MembersInjector<RestoreHistoryActivity> {
  private Provider<RestoreHelper> restoreHelperProvider;

  private Provider<ConnectlyApi> apiProvider;

  private Provider<MessageRepository> messageRepositoryProvider;

  private Provider<User> currentUserProvider;

  private Provider<AttachmentManager> attachmentManagerProvider;

  /**
   * Stores the five providers without calling them or checking them for null.
   */
  public RestoreHistoryActivityMembersInjector(Provider<RestoreHelper> restoreHelperProvider,
      Provider<ConnectlyApi> apiProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<User> currentUserProvider,
      Provider<AttachmentManager> attachmentManagerProvider) {
    this.restoreHelperProvider = restoreHelperProvider;
    this.apiProvider = apiProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.currentUserProvider = currentUserProvider;
    this.attachmentManagerProvider = attachmentManagerProvider;
  }

  @Override
  public void injectMembers(RestoreHistoryActivity instance) {
    injectFields(instance);
  }

  /**
   * A throw from restoreHelperProvider leaves all five fields unset. A later failure keeps the
   * fields that were written before it.
   */
  public void injectFields(RestoreHistoryActivity instance) {
    injectRestoreHelper(instance, restoreHelperProvider.get());
    injectApi(instance, apiProvider.get());
    injectMessageRepository(instance, messageRepositoryProvider.get());
    injectUser(instance, currentUserProvider.get());
    injectAttachmentManager(instance, attachmentManagerProvider.get());
  }

  public static void injectRestoreHelper(RestoreHistoryActivity instance,
      RestoreHelper restoreHelper) {
    instance.restoreHelper = restoreHelper;
  }

  /**
   * The ConnectlyApi is stored in historyApi, a field name that no other injector here uses.
   */
  public static void injectApi(RestoreHistoryActivity instance, ConnectlyApi historyApi) {
    instance.historyApi = historyApi;
  }

  public static void injectMessageRepository(RestoreHistoryActivity instance,
      MessageRepository messageRepository) {
    instance.messageRepository = messageRepository;
  }

  public static void injectUser(RestoreHistoryActivity instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  public static void injectAttachmentManager(RestoreHistoryActivity instance,
      AttachmentManager attachmentManager) {
    instance.attachmentManager = attachmentManager;
  }
}
