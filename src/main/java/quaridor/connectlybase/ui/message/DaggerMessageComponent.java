package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.data.DataComponent;
import dagger.internal.Preconditions;

/**
 * Member injector for the message screens. It holds no bindings of its own. Every object it hands
 * out comes from the DataComponent given to the Builder. Each inject call asks that component
 * again instead of keeping a copy here. Adding a screen takes a method on MessageComponent, an
 * override here and a private helper that lists its fields.
 */
public final class DaggerMessageComponent implements MessageComponent {
  /**
   * Set once in initialize and never reassigned. It is non-null because Builder.build refuses to
   * construct without it.
   */
  private DataComponent dataComponent;

  /**
   * Private, so instances come only from Builder.build, which has already checked that
   * dataComponent is set.
   */
  private DaggerMessageComponent(Builder builder) {
    

    initialize(builder);

  }

  /**
   * Each call returns a fresh, empty Builder. Its build fails until setDataComponent has been
   * called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The reference is copied at construction. Calling setDataComponent again on the same Builder
   * later does not change a component that was already built.
   */
  private void initialize(final Builder builder) {

    this.dataComponent = builder.dataComponent;
  }

  /**
   * Each public inject fills fields on an instance the caller already created; nothing is
   * constructed here. The value returned by the private helper is discarded.
   */
  @Override
  public void inject(ChatFragment chatFragment) {
    injectBase(chatFragment);
  }

  @Override
  public void inject(GroupMediaFragment groupMediaFragment) {
    injectGroupMediaFragment(groupMediaFragment);
  }

  @Override
  public void inject(ImagePreviewActivity imagePreviewActivity) {
    injectImagePreview(imagePreviewActivity);
  }

  @Override
  public void inject(GroupMediaFragment3 groupMediaFragment3) {
    injectGroupMediaFragment3(groupMediaFragment3);
  }

  @Override
  public void inject(MessageForwardActivity messageForwardActivity) {
    injectMessageForward(messageForwardActivity);
  }

  @Override
  public void inject(MessageInfoActivity messageInfoActivity) {
    injectMessageInfo(messageInfoActivity);
  }

  @Override
  public void inject(MultiImagePreviewActivity multiImagePreviewActivity) {
    injectMultiImagePreview(multiImagePreviewActivity);
  }

  @Override
  public void inject(PersonalChatActivity personalChatActivity) {
    injectPersonalChat(personalChatActivity);
  }

  @Override
  public void inject(PostAttachmentPreviewActivity postAttachmentPreviewActivity) {
    injectPostAttachmentPreview(postAttachmentPreviewActivity);
  }

  @Override
  public void inject(RestoreHistoryActivity restoreHistoryActivity) {
    injectRestoreHistory(restoreHistoryActivity);
  }

  @Override
  public void inject(GroupMediaFragment2 groupMediaFragment2) {
    injectGroupMediaFragment2(groupMediaFragment2);
  }

  @Override
  public void inject(ReplyMessageDialog replyMessageDialog) {
    injectReplyMessageDialog(replyMessageDialog);
  }

  @Override
  public void inject(MultiImageViewActivity multiImageViewActivity) {
    injectMultiImageView(multiImageViewActivity);
  }

  /**
   * Sets 18 fields on ChatFragment through MessageMembersInjector, one getter per field. The calls
   * run top to bottom, and each getter result passes through checkNotNull first. So if
   * getMessageProvider() returns null, the NullPointerException comes after user, account provider
   * and session manager are set and before any later field. The fragment is then left half filled.
   */
  private ChatFragment injectBase(ChatFragment instance) {
    MessageMembersInjector.injectUser(instance,
        Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    MessageMembersInjector.injectAccountProvider(instance,
        Preconditions.checkNotNull(dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method")
    );
    MessageMembersInjector.injectSessionManager(instance,
        Preconditions.checkNotNull(dataComponent.getSocketService(), "Cannot return null from a non-@Nullable component method"));
    MessageMembersInjector.injectMessageProvider(instance,
        Preconditions.checkNotNull(dataComponent.getMessageProvider(), "Cannot return null from a non-@Nullable component method")
    );
    MessageMembersInjector.injectListenerRegistry(instance, Preconditions.checkNotNull(dataComponent.getListenerRegistry(), "Cannot return null from a non-@Nullable component method"));
    MessageMembersInjector.injectDbHelper(instance,
        Preconditions.checkNotNull(dataComponent.getChatCache(), "Cannot return null from a non-@Nullable component method"));
    MessageMembersInjector.injectMainHandler(instance,
        Preconditions.checkNotNull(dataComponent.getMainHandler(), "Cannot return null from a non-@Nullable component method"));
    MessageMembersInjector.injectAttachmentManager(instance,
        Preconditions.checkNotNull(dataComponent.getAttachmentService(), "Cannot return null from a non-@Nullable component method")
    );
    MessageMembersInjector.injectAppSettings(instance,
        Preconditions.checkNotNull(dataComponent.getAppSettings(), "Cannot return null from a non-@Nullable component method"));
    // Setter and getter names differ in several places; here injectAnalytics takes
    // getSyncManager(). A field always receives the value from the getter in the same call,
    // whatever the setter is named. The same holds in every helper below.
    MessageMembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(dataComponent.getSyncManager(), "Cannot return null from a non-@Nullable component method"));
    MessageMembersInjector.injectGroupRepository(instance,
        Preconditions.checkNotNull(dataComponent.getGroupRepository(), "Cannot return null from a non-@Nullable component method"));
    MessageMembersInjector.injectPreferences(instance,
        Preconditions.checkNotNull(dataComponent.getPreferences(), "Cannot return null from a non-@Nullable component method"));
    MessageMembersInjector.injectGroupProvider(instance,
        Preconditions.checkNotNull(dataComponent.getPersonalResourceProvider(), "Cannot return null from a non-@Nullable component method")
    );
    MessageMembersInjector.injectContactRepository(instance,
        Preconditions.checkNotNull(dataComponent.getContactRepository(), "Cannot return null from a non-@Nullable component method")
    );
    MessageMembersInjector.injectMessageDao(instance,
        Preconditions.checkNotNull(dataComponent.getMessageDao(), "Cannot return null from a non-@Nullable component method"));
    MessageMembersInjector.injectChatRepository(instance, Preconditions.checkNotNull(dataComponent.getChatRepository(), "Cannot return null from a non-@Nullable component method"));
    MessageMembersInjector.injectRoomProvider(instance,
        Preconditions.checkNotNull(dataComponent.getRoomProvider(), "Cannot return null from a non-@Nullable component method"));
    MessageMembersInjector.injectChatProvider(instance,
        Preconditions.checkNotNull(dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Eight fields. setMessageDownloadProvider receives getPreferences(), and setMessageRepository
   * receives getChatProvider().
   */
  private GroupMediaFragment injectGroupMediaFragment(GroupMediaFragment instance) {
    GroupMediaFragmentMembersInjector.setApiService(instance,
        Preconditions.checkNotNull(dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method")
    );
    GroupMediaFragmentMembersInjector.setMessageDownloadProvider(instance,
        Preconditions.checkNotNull(dataComponent.getPreferences(), "Cannot return null from a non-@Nullable component method")
    );
    GroupMediaFragmentMembersInjector.setCurrentUser(instance,
        Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    GroupMediaFragmentMembersInjector.setUserProvider(instance,
        Preconditions.checkNotNull(dataComponent.getMessageProvider(), "Cannot return null from a non-@Nullable component method"));
    GroupMediaFragmentMembersInjector.setEventBus(instance,
        Preconditions.checkNotNull(dataComponent.getListenerRegistry(), "Cannot return null from a non-@Nullable component method")
    );
    GroupMediaFragmentMembersInjector.setGroupRepository(instance,
        Preconditions.checkNotNull(dataComponent.getGroupRepository(), "Cannot return null from a non-@Nullable component method")
    );
    GroupMediaFragmentMembersInjector.setResourceProvider(instance,
        Preconditions.checkNotNull(dataComponent.getPersonalResourceProvider(), "Cannot return null from a non-@Nullable component method")
    );
    GroupMediaFragmentMembersInjector.setMessageRepository(instance,
        Preconditions.checkNotNull(dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method")
    );
    return instance;
  }

  /**
   * Six fields. This activity receives nothing from getListenerRegistry(), getSocketService() or
   * getAttachmentService().
   */
  private ImagePreviewActivity injectImagePreview(ImagePreviewActivity instance) {
    ImagePreviewActivityMembersInjector.injectRepository(instance,
        Preconditions.checkNotNull(dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method")
    );
    ImagePreviewActivityMembersInjector.injectUser(instance,
        Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    ImagePreviewActivityMembersInjector.injectAccount(instance,
        Preconditions.checkNotNull(dataComponent.getMessageProvider(), "Cannot return null from a non-@Nullable component method")
    );
    ImagePreviewActivityMembersInjector.injectApi(instance,
        Preconditions.checkNotNull(dataComponent.getPreferences(), "Cannot return null from a non-@Nullable component method")
    );
    ImagePreviewActivityMembersInjector.injectAttachments(instance,
        Preconditions.checkNotNull(dataComponent.getPersonalResourceProvider(), "Cannot return null from a non-@Nullable component method")
    );
    ImagePreviewActivityMembersInjector.injectSession(instance,
        Preconditions.checkNotNull(dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method")
    );
    return instance;
  }

  /**
   * Eight fields, read from the same getters in the same order as injectGroupMediaFragment, but
   * set through this fragment's own injector class.
   */
  private GroupMediaFragment3 injectGroupMediaFragment3(GroupMediaFragment3 instance) {
    GroupMediaFragment3MembersInjector.injectApi(instance,
        Preconditions.checkNotNull(dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method")
    );
    GroupMediaFragment3MembersInjector.injectPreferences(instance,
        Preconditions.checkNotNull(dataComponent.getPreferences(), "Cannot return null from a non-@Nullable component method")
    );
    GroupMediaFragment3MembersInjector.injectUser(instance,
        Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method")
    );
    GroupMediaFragment3MembersInjector.injectAccount(instance,
        Preconditions.checkNotNull(dataComponent.getMessageProvider(), "Cannot return null from a non-@Nullable component method")
    );
    GroupMediaFragment3MembersInjector.injectStore(instance,
        Preconditions.checkNotNull(dataComponent.getListenerRegistry(), "Cannot return null from a non-@Nullable component method")
    );
    GroupMediaFragment3MembersInjector.injectSession(instance,
        Preconditions.checkNotNull(dataComponent.getGroupRepository(), "Cannot return null from a non-@Nullable component method")
    );
    GroupMediaFragment3MembersInjector.injectResources(instance,
        Preconditions.checkNotNull(dataComponent.getPersonalResourceProvider(), "Cannot return null from a non-@Nullable component method")
    );
    GroupMediaFragment3MembersInjector.injectChatProvider(instance,
        Preconditions.checkNotNull(dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method")
    );
    return instance;
  }

  /**
   * Six fields. This is the only helper besides injectBase that reads getSocketService().
   */
  private MessageForwardActivity injectMessageForward(MessageForwardActivity instance) {
    MessageForwardActivityMembersInjector.injectUser(instance,
        Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method")
    );
    MessageForwardActivityMembersInjector.injectRepository(instance,
        Preconditions.checkNotNull(dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method")
    );
    MessageForwardActivityMembersInjector.injectAttachments(instance,
        Preconditions.checkNotNull(dataComponent.getSocketService(), "Cannot return null from a non-@Nullable component method")
    );
    MessageForwardActivityMembersInjector.injectStore(instance,
        Preconditions.checkNotNull(dataComponent.getAttachmentService(), "Cannot return null from a non-@Nullable component method")
    );
    MessageForwardActivityMembersInjector.injectSession(instance,
        Preconditions.checkNotNull(dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method")
    );
    MessageForwardActivityMembersInjector.injectGroupRepository(instance,
        Preconditions.checkNotNull(dataComponent.getGroupRepository(), "Cannot return null from a non-@Nullable component method")
    );
    return instance;
  }

  /**
   * Eight fields. injectAccount receives getUser() and injectSettings receives
   * getAttachmentService().
   */
  private MessageInfoActivity injectMessageInfo(MessageInfoActivity instance) {
    MessageInfoActivityMembersInjector.injectPreferences(instance,
        Preconditions.checkNotNull(dataComponent.getPreferences(), "Cannot return null from a non-@Nullable component method")
    );
    MessageInfoActivityMembersInjector.injectAccount(instance,
        Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method")
    );
    MessageInfoActivityMembersInjector.injectAttachments(instance,
        Preconditions.checkNotNull(dataComponent.getMessageProvider(), "Cannot return null from a non-@Nullable component method")
    );
    MessageInfoActivityMembersInjector.injectSettings(instance,
        Preconditions.checkNotNull(dataComponent.getAttachmentService(), "Cannot return null from a non-@Nullable component method")
    );
    MessageInfoActivityMembersInjector.injectStore(instance,
        Preconditions.checkNotNull(dataComponent.getGroupRepository(), "Cannot return null from a non-@Nullable component method")
    );
    MessageInfoActivityMembersInjector.injectApi(instance,
        Preconditions.checkNotNull(dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method")
    );
    MessageInfoActivityMembersInjector.injectListenerRegistry(instance,
        Preconditions.checkNotNull(dataComponent.getListenerRegistry(), "Cannot return null from a non-@Nullable component method")
    );
    MessageInfoActivityMembersInjector.injectSession(instance,
        Preconditions.checkNotNull(dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method")
    );
    return instance;
  }

  /**
   * Three fields, the smallest set here: user, message provider and chat provider.
   */
  private MultiImagePreviewActivity injectMultiImagePreview(MultiImagePreviewActivity instance) {
    MultiImagePreviewActivityMembersInjector.injectUser(instance,
        Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method")
    );
    MultiImagePreviewActivityMembersInjector.injectAccount(instance,
        Preconditions.checkNotNull(dataComponent.getMessageProvider(), "Cannot return null from a non-@Nullable component method")
    );
    MultiImagePreviewActivityMembersInjector.injectRepository(instance,
        Preconditions.checkNotNull(dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method")
    );
    return instance;
  }

  /**
   * Nine fields. This is the only place that reads getMessageQueue() and getSessionStore(). Unlike
   * most helpers, it does not receive getChatProvider().
   */
  private PersonalChatActivity injectPersonalChat(PersonalChatActivity instance) {
    PersonalChatActivityMembersInjector.injectSettings(instance,
        Preconditions.checkNotNull(dataComponent.getContactRepository(), "Cannot return null from a non-@Nullable component method")
    );
    PersonalChatActivityMembersInjector.injectAccount(instance,
        Preconditions.checkNotNull(dataComponent.getMessageProvider(), "Cannot return null from a non-@Nullable component method")
    );
    PersonalChatActivityMembersInjector.injectApi(instance,
        Preconditions.checkNotNull(dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method")
    );
    // A null from getMessageQueue() stops injection here, after settings, account and api are set.
    PersonalChatActivityMembersInjector.injectMessageQueue(instance,
        Preconditions.checkNotNull(dataComponent.getMessageQueue(), "Cannot return null from a non-@Nullable component method")
    );
    PersonalChatActivityMembersInjector.injectSessionStore(instance,
        Preconditions.checkNotNull(dataComponent.getSessionStore(), "Cannot return null from a non-@Nullable component method")
    );
    PersonalChatActivityMembersInjector.injectStore(instance,
        Preconditions.checkNotNull(dataComponent.getListenerRegistry(), "Cannot return null from a non-@Nullable component method")
    );
    PersonalChatActivityMembersInjector.injectPreferences(instance,
        Preconditions.checkNotNull(dataComponent.getPreferences(), "Cannot return null from a non-@Nullable component method")
    );
    PersonalChatActivityMembersInjector.injectSession(instance,
        Preconditions.checkNotNull(dataComponent.getGroupRepository(), "Cannot return null from a non-@Nullable component method")
    );
    PersonalChatActivityMembersInjector.injectUser(instance,
        Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method")
    );
    return instance;
  }

  /**
   * Seven fields. injectSession receives getPersonalResourceProvider(), not a session object.
   */
  private PostAttachmentPreviewActivity injectPostAttachmentPreview(
      PostAttachmentPreviewActivity instance) {
    PostAttachmentPreviewActivityMembersInjector.injectUser(instance,
        Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method")
    );
    PostAttachmentPreviewActivityMembersInjector.injectAccount(instance,
        Preconditions.checkNotNull(dataComponent.getMessageProvider(), "Cannot return null from a non-@Nullable component method")
    );
    PostAttachmentPreviewActivityMembersInjector.injectPreferences(instance,
        Preconditions.checkNotNull(dataComponent.getPreferences(), "Cannot return null from a non-@Nullable component method")
    );
    PostAttachmentPreviewActivityMembersInjector.injectStore(instance,
        Preconditions.checkNotNull(dataComponent.getGroupRepository(), "Cannot return null from a non-@Nullable component method")
    );
    PostAttachmentPreviewActivityMembersInjector.injectApi(instance,
        Preconditions.checkNotNull(dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method")
    );
    PostAttachmentPreviewActivityMembersInjector.injectSession(instance,
        Preconditions.checkNotNull(dataComponent.getPersonalResourceProvider(), "Cannot return null from a non-@Nullable component method")
    );
    PostAttachmentPreviewActivityMembersInjector.injectChatProvider(instance,
        Preconditions.checkNotNull(dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method")
    );
    return instance;
  }

  /**
   * Five fields, starting with getHistoryService(), which no other helper reads. If it returns
   * null, the activity ends up with none of the five set.
   */
  private RestoreHistoryActivity injectRestoreHistory(RestoreHistoryActivity instance) {
    RestoreHistoryActivityMembersInjector.injectHistoryService(instance,
        Preconditions.checkNotNull(dataComponent.getHistoryService(), "Cannot return null from a non-@Nullable component method")
    );
    RestoreHistoryActivityMembersInjector.injectPreferences(instance,
        Preconditions.checkNotNull(dataComponent.getPreferences(), "Cannot return null from a non-@Nullable component method")
    );
    RestoreHistoryActivityMembersInjector.injectApi(instance,
        Preconditions.checkNotNull(dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method")
    );
    RestoreHistoryActivityMembersInjector.injectUser(instance,
        Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method")
    );
    RestoreHistoryActivityMembersInjector.injectAttachments(instance,
        Preconditions.checkNotNull(dataComponent.getAttachmentService(), "Cannot return null from a non-@Nullable component method")
    );
    return instance;
  }

  /**
   * GroupMediaFragment2 is filled through ChatMembersInjector. It gets seven fields: the
   * GroupMediaFragment3 set without getChatProvider().
   */
  private GroupMediaFragment2 injectGroupMediaFragment2(GroupMediaFragment2 instance) {
    ChatMembersInjector.injectApi(instance,
        Preconditions.checkNotNull(dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method")
    );
    ChatMembersInjector.injectPreferences(instance,
        Preconditions.checkNotNull(dataComponent.getPreferences(), "Cannot return null from a non-@Nullable component method")
    );
    ChatMembersInjector.injectUser(instance,
        Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method")
    );
    ChatMembersInjector.injectAccount(instance,
        Preconditions.checkNotNull(dataComponent.getMessageProvider(), "Cannot return null from a non-@Nullable component method")
    );
    ChatMembersInjector.injectStore(instance,
        Preconditions.checkNotNull(dataComponent.getListenerRegistry(), "Cannot return null from a non-@Nullable component method")
    );
    ChatMembersInjector.injectSession(instance,
        Preconditions.checkNotNull(dataComponent.getGroupRepository(), "Cannot return null from a non-@Nullable component method")
    );
    ChatMembersInjector.injectResources(instance,
        Preconditions.checkNotNull(dataComponent.getPersonalResourceProvider(), "Cannot return null from a non-@Nullable component method")
    );
    return instance;
  }

  /**
   * Six fields. injectAttachments receives getListenerRegistry() and injectSettings receives
   * getAttachmentService().
   */
  private ReplyMessageDialog injectReplyMessageDialog(ReplyMessageDialog instance) {
    ReplyMessageDialogMembersInjector.injectUser(instance,
        Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method")
    );
    ReplyMessageDialogMembersInjector.injectRepository(instance,
        Preconditions.checkNotNull(dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method")
    );
    ReplyMessageDialogMembersInjector.injectAccount(instance,
        Preconditions.checkNotNull(dataComponent.getMessageProvider(), "Cannot return null from a non-@Nullable component method")
    );
    ReplyMessageDialogMembersInjector.injectSettings(instance,
        Preconditions.checkNotNull(dataComponent.getAttachmentService(), "Cannot return null from a non-@Nullable component method")
    );
    ReplyMessageDialogMembersInjector.injectAttachments(instance,
        Preconditions.checkNotNull(dataComponent.getListenerRegistry(), "Cannot return null from a non-@Nullable component method")
    );
    ReplyMessageDialogMembersInjector.injectSession(instance,
        Preconditions.checkNotNull(dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method")
    );
    return instance;
  }

  /**
   * Six fields. getListenerRegistry() goes to injectRepository and getApiService() to
   * injectSession.
   */
  private MultiImageViewActivity injectMultiImageView(MultiImageViewActivity instance) {
    MultiImageViewActivityMembersInjector.injectUser(instance,
        Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method")
    );
    MultiImageViewActivityMembersInjector.injectAccount(instance,
        Preconditions.checkNotNull(dataComponent.getMessageProvider(), "Cannot return null from a non-@Nullable component method")
    );
    MultiImageViewActivityMembersInjector.injectAttachments(instance,
        Preconditions.checkNotNull(dataComponent.getAttachmentService(), "Cannot return null from a non-@Nullable component method")
    );
    MultiImageViewActivityMembersInjector.injectRepository(instance,
        Preconditions.checkNotNull(dataComponent.getListenerRegistry(), "Cannot return null from a non-@Nullable component method")
    );
    MultiImageViewActivityMembersInjector.injectSession(instance,
        Preconditions.checkNotNull(dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method")
    );
    MultiImageViewActivityMembersInjector.injectSettings(instance,
        Preconditions.checkNotNull(dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method")
    );
    return instance;
  }

  /**
   * Collects the one required input. build may be called more than once. Each call makes a new
   * component that shares the same DataComponent.
   */
  public static final class Builder {
    private DataComponent dataComponent;

    /**
     * Private; obtain a Builder through DaggerMessageComponent.builder().
     */
    private Builder() {
    }

    public MessageComponent build() {
      // setDataComponent already rejects null, so this check fires only when the setter was never
      // called. The message then reads "quaridor.connectlybase.data.DataComponent must be set".
      if (dataComponent == null) {
        throw new IllegalStateException(DataComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMessageComponent(this);
    }

    /**
     * Calling it again replaces the earlier value for any later build. It returns this so calls
     * can be chained, as in builder().setDataComponent(data).build().
     */
    public Builder setDataComponent(DataComponent dataComponent) {
      // A null argument throws NullPointerException here at the call site, not later in build.
      this.dataComponent = Preconditions.checkNotNull(dataComponent);
      return this;
    }
  }
}
