/*
 * Fills nine fields of a PersonalChatActivity from javax.inject providers handed to the
 * constructor. It is the only injector in this package that also sets a ChatProvider, a
 * UserStatusProvider and an AnalyticsTracker. injectMembers forwards to injectFields, which calls
 * get() once per provider and writes each result through a static setter. It starts with the chat
 * provider and ends with the current user.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.data.provider.UserStatusProvider;
import quaridor.connectlybase.data.provider.ChatProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.ui.notification.AnalyticsTracker;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.provider.GroupProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalChatActivityMembersInjector implements MembersInjector<PersonalChatActivity> {
  /**
   * This holds a Provider of ChatProvider, not the ChatProvider itself, even though it shares its
   * name with the activity's field.
   */
  private Provider<ChatProvider> chatProvider;

  private Provider<UserProvider> userProvider;

  private Provider<MessageRepository> messageProvider;

  /**
   * This holds a javax.inject Provider, not the tracker itself. The tracker is obtained by calling
   * get() during injection.
   */
  private Provider<AnalyticsTracker> analyticsTracker;

  private Provider<UserStatusProvider> userStatusProvider;

  private Provider<MainThreadBus> eventBusProvider;

  private Provider<ConnectlyApi> chatApiServiceProvider;

  private Provider<GroupProvider> groupProvider;

  private Provider<User> currentUserProvider;

  /**
   * All nine generic types differ, so misplaced arguments fail to compile. The providers are
   * stored without being called.
   */
  public PersonalChatActivityMembersInjector(Provider<ChatProvider> chatProvider,
      Provider<UserProvider> userProvider, Provider<MessageRepository> messageProvider,
      Provider<AnalyticsTracker> analyticsTracker, Provider<UserStatusProvider> userStatusProvider,
      Provider<MainThreadBus> eventBusProvider, Provider<ConnectlyApi> chatApiServiceProvider,
      Provider<GroupProvider> groupProvider, Provider<User> currentUserProvider) {
    this.chatProvider = chatProvider;
    this.userProvider = userProvider;
    this.messageProvider = messageProvider;
    this.analyticsTracker = analyticsTracker;
    this.userStatusProvider = userStatusProvider;
    this.eventBusProvider = eventBusProvider;
    this.chatApiServiceProvider = chatApiServiceProvider;
    this.groupProvider = groupProvider;
    this.currentUserProvider = currentUserProvider;
  }

  @Override
  public void injectMembers(PersonalChatActivity instance) {
    injectFields(instance);
  }

  /**
   * The current user is read last. A throw from any other provider leaves currentUser unassigned,
   * while a throw from currentUserProvider still leaves the other eight fields set.
   */
  public void injectFields(PersonalChatActivity instance) {
    injectChatProvider(instance, chatProvider.get());
    injectUserProvider(instance, userProvider.get());
    injectMessageProvider(instance, messageProvider.get());
    injectAnalyticsTracker(instance, analyticsTracker.get());
    injectUserStatusProvider(instance, userStatusProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectApi(instance, chatApiServiceProvider.get());
    injectGroupProvider(instance, groupProvider.get());
    injectUser(instance, currentUserProvider.get());
  }

  public static void injectChatProvider(PersonalChatActivity instance, ChatProvider chatProvider) {
    instance.chatProvider = chatProvider;
  }

  public static void injectUserProvider(PersonalChatActivity instance, UserProvider userProvider) {
    instance.userProvider = userProvider;
  }

  public static void injectMessageProvider(PersonalChatActivity instance,
      MessageRepository messageProvider) {
    instance.messageProvider = messageProvider;
  }

  public static void injectAnalyticsTracker(PersonalChatActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectUserStatusProvider(PersonalChatActivity instance,
      UserStatusProvider userStatusProvider) {
    instance.userStatusProvider = userStatusProvider;
  }

  public static void injectEventBus(PersonalChatActivity instance, MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }

  /**
   * The ConnectlyApi goes into chatApiService, even though the setter is named injectApi.
   */
  public static void injectApi(PersonalChatActivity instance, ConnectlyApi chatApiService) {
    instance.chatApiService = chatApiService;
  }

  public static void injectGroupProvider(PersonalChatActivity instance, GroupProvider groupProvider) {
    instance.groupProvider = groupProvider;
  }

  public static void injectUser(PersonalChatActivity instance, User currentUser) {
    instance.currentUser = currentUser;
  }
}
