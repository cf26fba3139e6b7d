/*
 * Fills the fields of the message screens with values from a single DataComponent. The Builder
 * collects that DataComponent, build refuses to go on without it, and the constructor copies it
 * into this component's only field. Each public inject overload forwards to a private helper. That
 * helper calls DataComponent getters one by one, passes each result through
 * Preconditions.checkNotNull so a null becomes a NullPointerException with the given message, and
 * hands the value to a static setter on a per-screen members-injector class. Nothing is cached
 * here, so every inject call asks the DataComponent afresh for every value.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.data.DataComponent;
import dagger.internal.Preconditions;

/**
 * Instances can only come from Builder.build, because the constructor is private. Each public
 * inject method returns void and discards the helper's return value, so callers only see the side
 * effect on the object they pass in.
 */
public final class DaggerMessageComponent implements MessageComponent {
  /**
   * This is the only state the component holds and the source of every injected value. It is
   * assigned once, in initialize. Each helper dereferences it directly, which is safe because
   * build never constructs a component while it is null.
   */
  private DataComponent dataComponent;

  /**
   * Only Builder.build calls this constructor, and only after checking that the builder's
   * dataComponent is set. That check is what lets the helpers below skip their own null check on
   * the field.
   */
  private DaggerMessageComponent(Builder builder) {
    

    initialize(builder);

  }

  /**
   * Each call returns a fresh, empty Builder. Its build fails until dataComponent has been
   * called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The reference is copied at construction. Calling dataComponent again on the same Builder
   * later does not change a component that was already built.
   */
  private void initialize(final Builder builder) {

    this.dataComponent = builder.dataComponent;
  }

  /**
   * ChatFragment is routed to injectBase rather than to a helper named after the type. That helper
   * injects the largest set of values in this component.
   */
  @Override
  public void inject(ChatFragment chatFragment) {
    injectBase(chatFragment);
  }

  /**
   * GroupMediaFragment uses GroupMediaFragmentMembersInjector, whose setters are named set...
   * rather than inject...
   */
  @Override
  public void inject(GroupMediaFragment groupMediaFragment) {
    injectGroupMediaFragment(groupMediaFragment);
  }

  @Override
  public void inject(ImagePreviewActivity imagePreviewActivity) {
    injectImagePreview(imagePreviewActivity);
  }

  /**
   * GroupMediaFragment3 is filled through MessageReceiverMembersInjector, not through an injector
   * named after it.
   */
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

  /**
   * GroupMediaFragment2 is filled through ChatMembersInjector.
   */
  @Override
  public void inject(GroupMediaFragment2 groupMediaFragment2) {
    injectGroupMediaFragment2(groupMediaFragment2);
  }

  /**
   * ReplyMessageDialog is filled through ChatViewMembersInjector.
   */
  @Override
  public void inject(ReplyMessageDialog replyMessageDialog) {
    injectReplyMessageDialog(replyMessageDialog);
  }

  @Override
  public void inject(MultiImageViewActivity multiImageViewActivity) {
    injectMultiImageView(multiImageViewActivity);
  }

  /**
   * Injects eighteen values, one setter call per value, each right after its getter. If any getter
   * returns null, checkNotNull throws at that step. The fields set before it stay set and the ones
   * after it stay unset, leaving the fragment partly injected. Example: a null from
   * getVoiceRecorder leaves user through soundPlayer filled, and groupProvider onward empty.
   */
  private ChatFragment injectBase(ChatFragment instance) {
    MessageMembersInjector.injectUser(instance,
        Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    MessageMembersInjector.injectMessageProvider(instance,
        Preconditions.checkNotNull(dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
    MessageMembersInjector.injectSocket(instance,
        Preconditions.checkNotNull(dataComponent.getSocketService(), "Cannot return null from a non-@Nullable component method"));
    MessageMembersInjector.injectUserProvider(instance,
        Preconditions.checkNotNull(dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
    MessageMembersInjector.injectEventBus(instance,
        Preconditions.checkNotNull(dataComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
    // The settings field receives getAppPreferences, which is a different getter from the
    // getAppSettingPermissionProvider value that goes into storageSettings at the end of this
    // helper.
    MessageMembersInjector.injectSettings(instance,
        Preconditions.checkNotNull(dataComponent.getAppPreferences(), "Cannot return null from a non-@Nullable component method"));
    MessageMembersInjector.injectMainHandler(instance,
        Preconditions.checkNotNull(dataComponent.getHandler(), "Cannot return null from a non-@Nullable component method"));
    MessageMembersInjector.injectAttachmentManager(instance,
        Preconditions.checkNotNull(dataComponent.getAttachmentManager(), "Cannot return null from a non-@Nullable component method"));
    // The getter and setter names differ here: getSoundHelper feeds the field injected as
    // soundPlayer.
    MessageMembersInjector.injectSoundPlayer(instance,
        Preconditions.checkNotNull(dataComponent.getSoundHelper(), "Cannot return null from a non-@Nullable component method"));
    MessageMembersInjector.injectVoiceRecorder(instance,
        Preconditions.checkNotNull(dataComponent.getVoiceRecorder(), "Cannot return null from a non-@Nullable component method"));
    MessageMembersInjector.injectGroupProvider(instance,
        Preconditions.checkNotNull(dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
    MessageMembersInjector.injectApiService(instance,
        Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    MessageMembersInjector.injectPersonalResourceProvider(instance,
        Preconditions.checkNotNull(dataComponent.getPersonalResourceProvider(), "Cannot return null from a non-@Nullable component method"));
    MessageMembersInjector.injectChatProvider(instance,
        Preconditions.checkNotNull(dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method"));
    MessageMembersInjector.injectDatabaseHelper(instance,
        Preconditions.checkNotNull(dataComponent.getDatabaseHelper(), "Cannot return null from a non-@Nullable component method"));
    MessageMembersInjector.injectCalendarProvider(instance,
        Preconditions.checkNotNull(dataComponent.getCalendarEventsProvider(), "Cannot return null from a non-@Nullable component method"));
    // linkApi is fed from getUrlMetaApi. Only this helper uses that getter.
    MessageMembersInjector.injectLinkApi(instance,
        Preconditions.checkNotNull(dataComponent.getUrlMetaApi(), "Cannot return null from a non-@Nullable component method"));
    MessageMembersInjector.injectStorageSettings(instance,
        Preconditions.checkNotNull(dataComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
    // Returns the same object it was given, which lets the call be used as an expression. The
    // inject overload ignores it.
    return instance;
  }

  /**
   * Injects eight values and leaves out socket, handler, attachment and sound dependencies. Note
   * that setGroupRepository receives getGroupProvider and setSettingsProvider receives
   * getAppSettingPermissionProvider.
   */
  private GroupMediaFragment injectGroupMediaFragment(GroupMediaFragment instance) {
    GroupMediaFragmentMembersInjector.setMessageRepository(instance,
        Preconditions.checkNotNull(dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
    GroupMediaFragmentMembersInjector.setApiService(instance,
        Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    GroupMediaFragmentMembersInjector.setCurrentUser(instance,
        Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    GroupMediaFragmentMembersInjector.setUserProvider(instance,
        Preconditions.checkNotNull(dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
    GroupMediaFragmentMembersInjector.setEventBus(instance,
        Preconditions.checkNotNull(dataComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
    GroupMediaFragmentMembersInjector.setGroupRepository(instance,
        Preconditions.checkNotNull(dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
    GroupMediaFragmentMembersInjector.setPersonalResourceProvider(instance,
        Preconditions.checkNotNull(dataComponent.getPersonalResourceProvider(), "Cannot return null from a non-@Nullable component method"));
    GroupMediaFragmentMembersInjector.setSettingsProvider(instance,
        Preconditions.checkNotNull(dataComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Runs the MultiImagePreviewActivity helper first, then six setters of its own. As a result,
   * getUser, getUserProvider and getAppSettingPermissionProvider are each called twice per inject.
   * If those getters return a new object on each call, the base-class fields and this class's
   * fields may hold different instances.
   */
  private ImagePreviewActivity injectImagePreview(ImagePreviewActivity instance) {
    // Passing the instance here compiles only because ImagePreviewActivity is a
    // MultiImagePreviewActivity. If this step throws, none of the six
    // ImagePreviewActivity-specific fields below are set.
    injectMultiImagePreview(instance);
    ImagePreviewActivityMembersInjector.injectMessageRepository(instance,
        Preconditions.checkNotNull(dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
    ImagePreviewActivityMembersInjector.injectCurrentUser(instance,
        Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    ImagePreviewActivityMembersInjector.injectUserRepository(instance,
        Preconditions.checkNotNull(dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
    ImagePreviewActivityMembersInjector.injectMessageApi(instance,
        Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    ImagePreviewActivityMembersInjector.injectPersonalResourceStore(instance,
        Preconditions.checkNotNull(dataComponent.getPersonalResourceProvider(), "Cannot return null from a non-@Nullable component method"));
    ImagePreviewActivityMembersInjector.injectSettingsStore(instance,
        Preconditions.checkNotNull(dataComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Injects eight values. The nameProvider setter receives getUserProvider, the same getter that
   * other helpers inject under names such as userProvider or userRepository.
   */
  private GroupMediaFragment3 injectGroupMediaFragment3(GroupMediaFragment3 instance) {
    MessageReceiverMembersInjector.injectMessageProvider(instance,
        Preconditions.checkNotNull(dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
    MessageReceiverMembersInjector.injectApi(instance,
        Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    MessageReceiverMembersInjector.injectUser(instance,
        Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    MessageReceiverMembersInjector.injectNameProvider(instance,
        Preconditions.checkNotNull(dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
    MessageReceiverMembersInjector.injectEventBus(instance,
        Preconditions.checkNotNull(dataComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
    MessageReceiverMembersInjector.injectGroupProvider(instance,
        Preconditions.checkNotNull(dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
    MessageReceiverMembersInjector.injectPersonalResourceProvider(instance,
        Preconditions.checkNotNull(dataComponent.getPersonalResourceProvider(), "Cannot return null from a non-@Nullable component method"));
    MessageReceiverMembersInjector.injectSettings(instance,
        Preconditions.checkNotNull(dataComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Injects six values. Apart from the chat fragment, this is the only screen that receives the
   * socket service. Its attachment helper comes from getAttachmentManager.
   */
  private MessageForwardActivity injectMessageForward(MessageForwardActivity instance) {
    MessageForwardActivityMembersInjector.injectUser(instance,
        Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    MessageForwardActivityMembersInjector.injectMessageStore(instance,
        Preconditions.checkNotNull(dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
    MessageForwardActivityMembersInjector.injectSocketClient(instance,
        Preconditions.checkNotNull(dataComponent.getSocketService(), "Cannot return null from a non-@Nullable component method"));
    MessageForwardActivityMembersInjector.injectAttachmentHelper(instance,
        Preconditions.checkNotNull(dataComponent.getAttachmentManager(), "Cannot return null from a non-@Nullable component method"));
    MessageForwardActivityMembersInjector.injectAppSettings(instance,
        Preconditions.checkNotNull(dataComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
    MessageForwardActivityMembersInjector.injectGroupStore(instance,
        Preconditions.checkNotNull(dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Injects eight values, in an order different from the other helpers. The order matters only for
   * which fields are already set when a null getter result throws partway through.
   */
  private MessageInfoActivity injectMessageInfo(MessageInfoActivity instance) {
    MessageInfoActivityMembersInjector.injectApi(instance,
        Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    MessageInfoActivityMembersInjector.injectUser(instance,
        Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    MessageInfoActivityMembersInjector.injectUserStore(instance,
        Preconditions.checkNotNull(dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
    MessageInfoActivityMembersInjector.injectAttachmentHelper(instance,
        Preconditions.checkNotNull(dataComponent.getAttachmentManager(), "Cannot return null from a non-@Nullable component method"));
    MessageInfoActivityMembersInjector.injectGroupStore(instance,
        Preconditions.checkNotNull(dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
    MessageInfoActivityMembersInjector.injectMessageStore(instance,
        Preconditions.checkNotNull(dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
    MessageInfoActivityMembersInjector.injectEventBus(instance,
        Preconditions.checkNotNull(dataComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
    MessageInfoActivityMembersInjector.injectAppSettings(instance,
        Preconditions.checkNotNull(dataComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Injects the three base values: user, user repository and app settings. The ImagePreview and
   * PostAttachmentPreview helpers also call this one first, so adding or removing a setter here
   * changes what those two screens receive as well.
   */
  private MultiImagePreviewActivity injectMultiImagePreview(MultiImagePreviewActivity instance) {
    MultiImagePreviewActivityMembersInjector.injectUser(instance,
        Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    MultiImagePreviewActivityMembersInjector.injectUserRepository(instance,
        Preconditions.checkNotNull(dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
    MultiImagePreviewActivityMembersInjector.injectAppSettings(instance,
        Preconditions.checkNotNull(dataComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Injects nine values. This is the only helper that uses getAnalyticsTracker and
   * getUserStatusProvider, and it takes getChatProvider, which otherwise only the chat fragment
   * receives. The user is injected last, so a null from any earlier getter leaves it unset.
   */
  private PersonalChatActivity injectPersonalChat(PersonalChatActivity instance) {
    PersonalChatActivityMembersInjector.injectChatProvider(instance,
        Preconditions.checkNotNull(dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method"));
    PersonalChatActivityMembersInjector.injectUserProvider(instance,
        Preconditions.checkNotNull(dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
    PersonalChatActivityMembersInjector.injectMessageProvider(instance,
        Preconditions.checkNotNull(dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
    PersonalChatActivityMembersInjector.injectAnalyticsTracker(instance,
        Preconditions.checkNotNull(dataComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    PersonalChatActivityMembersInjector.injectUserStatusProvider(instance,
        Preconditions.checkNotNull(dataComponent.getUserStatusProvider(), "Cannot return null from a non-@Nullable component method"));
    PersonalChatActivityMembersInjector.injectEventBus(instance,
        Preconditions.checkNotNull(dataComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
    PersonalChatActivityMembersInjector.injectApi(instance,
        Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    PersonalChatActivityMembersInjector.injectGroupProvider(instance,
        Preconditions.checkNotNull(dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
    PersonalChatActivityMembersInjector.injectUser(instance,
        Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Follows the same pattern as injectImagePreview: the three base-class values first, then seven
   * of its own. The user, user provider and app-settings getters therefore run twice for each
   * call.
   */
  private PostAttachmentPreviewActivity injectPostAttachmentPreview(
      PostAttachmentPreviewActivity instance) {
    injectMultiImagePreview(instance);
    PostAttachmentPreviewActivityMembersInjector.injectUser(instance,
        Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    PostAttachmentPreviewActivityMembersInjector.injectNameRepository(instance,
        Preconditions.checkNotNull(dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
    PostAttachmentPreviewActivityMembersInjector.injectApi(instance,
        Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    PostAttachmentPreviewActivityMembersInjector.injectGroupRepository(instance,
        Preconditions.checkNotNull(dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
    PostAttachmentPreviewActivityMembersInjector.injectMessageRepository(instance,
        Preconditions.checkNotNull(dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
    PostAttachmentPreviewActivityMembersInjector.injectPersonalResourceProvider(instance,
        Preconditions.checkNotNull(dataComponent.getPersonalResourceProvider(), "Cannot return null from a non-@Nullable component method"));
    PostAttachmentPreviewActivityMembersInjector.injectSettings(instance,
        Preconditions.checkNotNull(dataComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Injects five values. This is the only helper that reads getRestoreHelper, and it gets no event
   * bus or user provider.
   */
  private RestoreHistoryActivity injectRestoreHistory(RestoreHistoryActivity instance) {
    RestoreHistoryActivityMembersInjector.injectRestoreHelper(instance,
        Preconditions.checkNotNull(dataComponent.getRestoreHelper(), "Cannot return null from a non-@Nullable component method"));
    RestoreHistoryActivityMembersInjector.injectApi(instance,
        Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    RestoreHistoryActivityMembersInjector.injectMessageRepository(instance,
        Preconditions.checkNotNull(dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
    RestoreHistoryActivityMembersInjector.injectUser(instance,
        Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    RestoreHistoryActivityMembersInjector.injectAttachmentManager(instance,
        Preconditions.checkNotNull(dataComponent.getAttachmentManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Injects seven values. Unlike the GroupMediaFragment and GroupMediaFragment3 helpers, it sets
   * no settings provider.
   */
  private GroupMediaFragment2 injectGroupMediaFragment2(GroupMediaFragment2 instance) {
    ChatMembersInjector.injectMessageRepository(instance,
        Preconditions.checkNotNull(dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
    ChatMembersInjector.injectApi(instance,
        Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    ChatMembersInjector.injectUser(instance,
        Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    ChatMembersInjector.injectUserNameProvider(instance,
        Preconditions.checkNotNull(dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
    ChatMembersInjector.injectEventBus(instance,
        Preconditions.checkNotNull(dataComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
    ChatMembersInjector.injectGroupProvider(instance,
        Preconditions.checkNotNull(dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
    ChatMembersInjector.injectPersonalResourceProvider(instance,
        Preconditions.checkNotNull(dataComponent.getPersonalResourceProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Injects six values into the dialog. The attachment manager and app settings are set after the
   * user, message and user providers.
   */
  private ReplyMessageDialog injectReplyMessageDialog(ReplyMessageDialog instance) {
    ChatViewMembersInjector.injectUser(instance,
        Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    ChatViewMembersInjector.injectMessageProvider(instance,
        Preconditions.checkNotNull(dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
    ChatViewMembersInjector.injectUserProvider(instance,
        Preconditions.checkNotNull(dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
    ChatViewMembersInjector.injectAttachmentManager(instance,
        Preconditions.checkNotNull(dataComponent.getAttachmentManager(), "Cannot return null from a non-@Nullable component method"));
    ChatViewMembersInjector.injectEventBus(instance,
        Preconditions.checkNotNull(dataComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
    ChatViewMembersInjector.injectAppSettings(instance,
        Preconditions.checkNotNull(dataComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Injects six values. The transferManager field is fed from getAttachmentManager, the same
   * getter that other screens inject as attachmentManager or attachmentHelper.
   */
  private MultiImageViewActivity injectMultiImageView(MultiImageViewActivity instance) {
    MultiImageViewActivityMembersInjector.injectUser(instance,
        Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    MultiImageViewActivityMembersInjector.injectUserRepository(instance,
        Preconditions.checkNotNull(dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
    MultiImageViewActivityMembersInjector.injectTransferManager(instance,
        Preconditions.checkNotNull(dataComponent.getAttachmentManager(), "Cannot return null from a non-@Nullable component method"));
    MultiImageViewActivityMembersInjector.injectEventBus(instance,
        Preconditions.checkNotNull(dataComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
    MultiImageViewActivityMembersInjector.injectMessageRepository(instance,
        Preconditions.checkNotNull(dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
    MultiImageViewActivityMembersInjector.injectAppSettings(instance,
        Preconditions.checkNotNull(dataComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Holds the single required dependency until build. The constructor is private, so builder() is
   * the only way to obtain one.
   */
  public static final class Builder {
    /**
     * Stays null until the setter runs. Because the setter rejects null, a null here means only
     * "never set".
     */
    private DataComponent dataComponent;

    /**
     * Private, so outside code can create a Builder only through DaggerMessageComponent.builder().
     */
    private Builder() {
    }

    public MessageComponent build() {
      // dataComponent already rejects null, so this check fires only when the setter was never
      // called. The message then reads "quaridor.connectlybase.data.DataComponent must be set".
      if (dataComponent == null) {
        throw new IllegalStateException(DataComponent.class.getCanonicalName() + " must be set");
      }
      // The new component copies the reference from this builder. The builder can therefore be
      // used again, and two builds produce two separate components that read from the same
      // DataComponent.
      return new DaggerMessageComponent(this);
    }

    /**
     * Calling it again replaces the earlier value for any later build. It returns this so calls
     * can be chained, as in builder().dataComponent(data).build().
     */
    public Builder dataComponent(DataComponent dataComponent) {
      // checkNotNull is called without a message here. Passing null throws a NullPointerException
      // at this call, before build is ever reached, and leaves any value set earlier unchanged.
      this.dataComponent = Preconditions.checkNotNull(dataComponent);
      return this;
    }
  }
}
