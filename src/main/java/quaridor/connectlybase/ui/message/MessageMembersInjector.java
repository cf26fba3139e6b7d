/*
 * Fills the dependency fields of a ChatFragment by implementing Dagger's MembersInjector. The
 * constructor stores one javax.inject.Provider per dependency. injectMembers hands off to
 * injectAll, which calls get() on each provider once and passes the result to a matching static
 * setter that assigns one field on the fragment. Providers are read at injection time, not at
 * construction, so every injection asks each provider again. The static setters can also be called
 * on their own to set a single field without touching the other providers.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.CalendarEventsProvider;
import quaridor.connectlybase.data.provider.ChatProvider;
import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelper;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.data.socket.SocketManager;
import quaridor.connectlybase.util.AppPreferences;
import quaridor.connectlybase.util.SoundPlayer;
import quaridor.connectlybase.util.VoiceRecorder;
import quaridor.connectlybase.data.api.LinkPreviewApi;

import android.os.Handler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageMembersInjector implements MembersInjector<ChatFragment> {
    /**
     * Each provider field is assigned once in the constructor and read only in injectAll; nothing
     * here is resolved until a fragment is injected.
     */
    private javax.inject.Provider<User> userProvider;
    private javax.inject.Provider<MessageRepository> messageProviderProvider;
    private javax.inject.Provider<SocketManager> socketProvider;
    private javax.inject.Provider<UserProvider> userProviderProvider;
    private javax.inject.Provider<MainThreadBus> eventBusProvider;
    private javax.inject.Provider<AppPreferences> settingsProvider;
    private javax.inject.Provider<Handler> mainHandlerProvider;
    private javax.inject.Provider<AttachmentManager> attachmentManagerProvider;
    private javax.inject.Provider<SoundPlayer> soundPlayerProvider;
    private javax.inject.Provider<VoiceRecorder> voiceRecorderProvider;
    private javax.inject.Provider<GroupProvider> groupProviderProvider;
    private javax.inject.Provider<ConnectlyApi> apiServiceProvider;
    private javax.inject.Provider<PersonalResourceProvider> personalResourceProviderProvider;
    private javax.inject.Provider<ChatProvider> chatProviderProvider;
    private javax.inject.Provider<ConnectlyDatabaseHelper> databaseHelperProvider;
    /**
     * Written with the imported short name, this is the same javax.inject.Provider type as the
     * fields around it.
     */
    private Provider<CalendarEventsProvider> calendarProviderProvider;
    private javax.inject.Provider<LinkPreviewApi> linkApiProvider;
    private javax.inject.Provider<AppSettingPermissionProvider> storageSettingsProvider;

    /**
     * Every argument has a different type parameter, so the compiler rejects a provider passed in
     * the wrong position. No argument is checked for null here, so a null provider fails only
     * later, when injectAll calls get() on it.
     */
    public MessageMembersInjector(
            Provider<User> userProvider,
            Provider<MessageRepository> messageProviderProvider,
            Provider<SocketManager> socketProvider,
            Provider<UserProvider> userProviderProvider,
            Provider<MainThreadBus> eventBusProvider,
            Provider<AppPreferences> settingsProvider,
            Provider<Handler> mainHandlerProvider,
            Provider<AttachmentManager> attachmentManagerProvider,
            Provider<SoundPlayer> soundPlayerProvider,
            Provider<VoiceRecorder> voiceRecorderProvider,
            Provider<GroupProvider> groupProviderProvider,
            Provider<ConnectlyApi> apiServiceProvider,
            Provider<PersonalResourceProvider> personalResourceProviderProvider,
            Provider<ChatProvider> chatProviderProvider,
            Provider<ConnectlyDatabaseHelper> databaseHelperProvider,
            Provider<CalendarEventsProvider> calendarProviderProvider,
            Provider<LinkPreviewApi> linkApiProvider,
            Provider<AppSettingPermissionProvider> storageSettingsProvider) {
        this.userProvider = userProvider;
        this.messageProviderProvider = messageProviderProvider;
        this.socketProvider = socketProvider;
        this.userProviderProvider = userProviderProvider;
        this.eventBusProvider = eventBusProvider;
        this.settingsProvider = settingsProvider;
        this.mainHandlerProvider = mainHandlerProvider;
        this.attachmentManagerProvider = attachmentManagerProvider;
        this.soundPlayerProvider = soundPlayerProvider;
        this.voiceRecorderProvider = voiceRecorderProvider;
        this.groupProviderProvider = groupProviderProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.personalResourceProviderProvider = personalResourceProviderProvider;
        this.chatProviderProvider = chatProviderProvider;
        this.databaseHelperProvider = databaseHelperProvider;
        this.calendarProviderProvider = calendarProviderProvider;
        this.linkApiProvider = linkApiProvider;
        this.storageSettingsProvider = storageSettingsProvider;
    }

    /**
     * Called through Dagger's MembersInjector contract; it adds nothing beyond injectAll.
     */
    @Override
    public void injectMembers(ChatFragment instance) {
        injectAll(instance);
    }

    /**
     * Resolves the eighteen providers in declaration order, one setter per provider. If a provider
     * throws, the fields set before it stay set on the fragment and the ones after it keep their
     * old values. Whatever get() returns, null included, is stored unchecked.
     */
    public void injectAll(ChatFragment instance) {
        injectUser(instance, userProvider.get());
        injectMessageProvider(instance, messageProviderProvider.get());
        injectSocket(instance, socketProvider.get());
        injectUserProvider(instance, userProviderProvider.get());
        injectEventBus(instance, eventBusProvider.get());
        injectSettings(instance, settingsProvider.get());
        injectMainHandler(instance, mainHandlerProvider.get());
        injectAttachmentManager(instance, attachmentManagerProvider.get());
        injectSoundPlayer(instance, soundPlayerProvider.get());
        injectVoiceRecorder(instance, voiceRecorderProvider.get());
        injectGroupProvider(instance, groupProviderProvider.get());
        injectApiService(instance, apiServiceProvider.get());
        injectPersonalResourceProvider(instance, personalResourceProviderProvider.get());
        injectChatProvider(instance, chatProviderProvider.get());
        injectDatabaseHelper(instance, databaseHelperProvider.get());
        injectCalendarProvider(instance, calendarProviderProvider.get());
        injectLinkApi(instance, linkApiProvider.get());
        injectStorageSettings(instance, storageSettingsProvider.get());
    }

    /**
     * Each static setter writes a ChatFragment field directly, so those fields must be reachable
     * from this package; the value is stored exactly as given, with no null check.
     */
    public static void injectUser(ChatFragment instance, User user) {
        instance.user = user;
    }

    public static void injectMessageProvider(ChatFragment instance, MessageRepository messageProvider) {
        instance.messageProvider = messageProvider;
    }

    public static void injectSocket(ChatFragment instance, SocketManager socket) {
        instance.socket = socket;
    }

    public static void injectUserProvider(ChatFragment instance, UserProvider userProvider) {
        instance.userProvider = userProvider;
    }

    public static void injectEventBus(ChatFragment instance, MainThreadBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectSettings(ChatFragment instance, AppPreferences settings) {
        instance.settings = settings;
    }

    public static void injectMainHandler(ChatFragment instance, Handler mainHandler) {
        instance.mainHandler = mainHandler;
    }

    public static void injectAttachmentManager(ChatFragment instance, AttachmentManager attachmentManager) {
        instance.attachmentManager = attachmentManager;
    }

    public static void injectSoundPlayer(ChatFragment instance, SoundPlayer soundPlayer) {
        instance.soundPlayer = soundPlayer;
    }

    public static void injectVoiceRecorder(ChatFragment instance, VoiceRecorder voiceRecorder) {
        instance.voiceRecorder = voiceRecorder;
    }

    public static void injectGroupProvider(ChatFragment instance, GroupProvider groupProvider) {
        // GroupProvider goes into the fragment's groupProvider field, set apart from the
        // UserProvider written by injectUserProvider.
        instance.groupProvider= groupProvider;
    }

    public static void injectApiService(ChatFragment instance, ConnectlyApi apiService) {
        instance.apiService = apiService;
    }

    public static void injectPersonalResourceProvider(ChatFragment instance, PersonalResourceProvider personalResourceProvider) {
        instance.personalResourceProvider = personalResourceProvider;
    }

    public static void injectChatProvider(ChatFragment instance, ChatProvider chatProvider) {
        instance.chatProvider = chatProvider;
    }

    public static void injectDatabaseHelper(ChatFragment instance, ConnectlyDatabaseHelper databaseHelper) {
        instance.databaseHelper = databaseHelper;
    }

    /**
     * The CalendarEventsProvider is the one dependency whose field type is declared with the short
     * Provider name above.
     */
    public static void injectCalendarProvider(ChatFragment instance, CalendarEventsProvider calendarProvider) {
        instance.calendarProvider = calendarProvider;
    }

    public static void injectLinkApi(ChatFragment instance, LinkPreviewApi linkApi) {
        instance.linkApi= linkApi;
    }

    /**
     * The AppSettingPermissionProvider ends up in the fragment field named storageSettings, so
     * code reading that field gets this provider.
     */
    public static void injectStorageSettings(ChatFragment instance, AppSettingPermissionProvider storageSettings) {
        instance.storageSettings= storageSettings;
    }
}
