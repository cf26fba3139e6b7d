/*
 * Dagger member injector that fills eight fields of MessageAttachmentsFragment, one per Provider
 * held here. injectMembers delegates to injectFields, which calls get() on every provider once per
 * call. Each value goes to a static setter that writes the fragment field directly. Setter and
 * field names do not always match: setUser writes currentUser and setApi writes apiService, while
 * the MessageRepository goes into the field named messageProvider.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects MessageAttachmentsFragment despite the class name.
 */
public final class ResultFragmentInjector implements MembersInjector<MessageAttachmentsFragment> {
  private Provider<User> user;

  private Provider<UserProvider> userProvider;

  private Provider<GroupProvider> groupProvider;

  private Provider<MessageRepository> messageProvider;

  private Provider<ConnectlyApi> apiProvider;

  private Provider<MainThreadBus> eventBusProvider;

  private Provider<AppSettingPermissionProvider> settingsProvider;

  private Provider<AttachmentManager> attachmentProvider;

  @Override
  public void injectMembers(MessageAttachmentsFragment instance) {
    injectFields(instance);
  }

  /**
   * Values are fetched and assigned in a fixed order, user first and attachment manager last. If
   * any provider throws, the fields after it are left unassigned.
   */
  public void injectFields(MessageAttachmentsFragment instance) {
    setUser(instance, user.get());
    setUserProvider(instance, userProvider.get());
    setGroupProvider(instance, groupProvider.get());
    setMessageProvider(instance, messageProvider.get());
    setApi(instance, apiProvider.get());
    setEventBus(instance, eventBusProvider.get());
    setSettingsProvider(instance, settingsProvider.get());
    setAttachmentManager(instance, attachmentProvider.get());
  }

  /**
   * The fragment keeps the injected User under the name currentUser.
   */
  public static void setUser(MessageAttachmentsFragment instance, User user) {
    instance.currentUser = user;
  }

  public static void setUserProvider(MessageAttachmentsFragment instance, UserProvider userProvider) {
    instance.userProvider = userProvider;
  }

  public static void setGroupProvider(MessageAttachmentsFragment instance, GroupProvider groupProvider) {
    instance.groupProvider = groupProvider;
  }

  public static void setMessageProvider(MessageAttachmentsFragment instance, MessageRepository messageProvider) {
    instance.messageProvider = messageProvider;
  }

  public static void setApi(MessageAttachmentsFragment instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }

  public static void setEventBus(MessageAttachmentsFragment instance, MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void setSettingsProvider(MessageAttachmentsFragment instance, AppSettingPermissionProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }

  public static void setAttachmentManager(MessageAttachmentsFragment instance, AttachmentManager attachmentManager) {
    instance.attachmentManager = attachmentManager;
  }
}
