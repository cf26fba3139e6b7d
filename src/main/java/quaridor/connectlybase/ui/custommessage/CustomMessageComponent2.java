package quaridor.connectlybase.ui.custommessage;

import quaridor.connectlybase.data.DataComponent;
import quaridor.connectlybase.ui.custommessage.response.AnnouncementDialogActivity;
import quaridor.connectlybase.ui.custommessage.response.AnnouncementDialogActivityMembersInjector;
import quaridor.connectlybase.ui.custommessage.response.MultiChecklistTaskResponseActivity;
import quaridor.connectlybase.ui.custommessage.response.MultiChecklistTaskResponseActivityMembersInjector;
import quaridor.connectlybase.ui.custommessage.response.SingleChecklistTaskResponseActivity;
import quaridor.connectlybase.ui.custommessage.response.SingleChecklistTaskResponseActivityMembersInjector;
import quaridor.connectlybase.ui.custommessage.response.SingleMultiPollDialog;
import quaridor.connectlybase.ui.custommessage.response.SingleMultiPollDialogMembersInjector;
import quaridor.connectlybase.ui.custommessage.response.UnitValueDialog;
import quaridor.connectlybase.ui.custommessage.response.UnitValueDialogMembersInjector;
import quaridor.connectlybase.ui.custommessage.results.AggregationMessageFragment;
import quaridor.connectlybase.ui.custommessage.results.AggregationMessageFragmentMembersInjector;
import quaridor.connectlybase.ui.custommessage.results.AggregationPeopleResponseActivity;
import quaridor.connectlybase.ui.custommessage.results.AggregationPeopleResponseActivityMembersInjector;
import quaridor.connectlybase.ui.custommessage.results.AggregationResultFragment;
import quaridor.connectlybase.ui.custommessage.results.AggregationResultFragmentInjector;
import quaridor.connectlybase.ui.custommessage.results.AnnouncementFragment;
import quaridor.connectlybase.ui.custommessage.results.AnnouncementResultFragmentMembersInjector;
import quaridor.connectlybase.ui.custommessage.results.BaseFragmentMembersInjector;
import quaridor.connectlybase.ui.custommessage.results.CustomFormPeopleInjector;
import quaridor.connectlybase.ui.custommessage.results.CustomFormPeopleResponseActivity;
import quaridor.connectlybase.ui.custommessage.results.CustomFormResponsesFragment;
import quaridor.connectlybase.ui.custommessage.results.CustomFormResultDetailActivity;
import quaridor.connectlybase.ui.custommessage.results.EventResponseByPeopleActivity;
import quaridor.connectlybase.ui.custommessage.results.EventResponseByPeopleResultsInjector;
import quaridor.connectlybase.ui.custommessage.results.EventResponseChartActivity;
import quaridor.connectlybase.ui.custommessage.results.EventResponseChartResultsInjector;
import quaridor.connectlybase.ui.custommessage.results.LikeDislikePollResultFragment;
import quaridor.connectlybase.ui.custommessage.results.LikeDislikePollResultFragmentInjector;
import quaridor.connectlybase.ui.custommessage.results.LikeDislikeResponseChartActivity;
import quaridor.connectlybase.ui.custommessage.results.LikeDislikeResponseChartActivity_MembersInjector;
import quaridor.connectlybase.ui.custommessage.results.LikeDislikeResponsePeopleActivity;
import quaridor.connectlybase.ui.custommessage.results.LikeDislikeResponsePeopleActivity_MembersInjector;
import quaridor.connectlybase.ui.custommessage.results.MessageAttachmentsFragment;
import quaridor.connectlybase.ui.custommessage.results.MessageResultActivity;
import quaridor.connectlybase.ui.custommessage.results.MessageResultActivity_MembersInjector;
import quaridor.connectlybase.ui.custommessage.results.MessageResultFragment;
import quaridor.connectlybase.ui.custommessage.results.MessageResultFragment2;
import quaridor.connectlybase.ui.custommessage.results.MessageResultFragment2MembersInjector;
import quaridor.connectlybase.ui.custommessage.results.OpinionPollFragment;
import quaridor.connectlybase.ui.custommessage.results.PollResponseChartActivity;
import quaridor.connectlybase.ui.custommessage.results.PollResponseChartActivity_MembersInjector;
import quaridor.connectlybase.ui.custommessage.results.PollResponsePeopleActivity;
import quaridor.connectlybase.ui.custommessage.results.PollResponsePeopleActivity_MembersInjector;
import quaridor.connectlybase.ui.custommessage.results.PollViewResponseActivity;
import quaridor.connectlybase.ui.custommessage.results.ResultFragmentInjector;
import quaridor.connectlybase.ui.custommessage.results.ResultsPageInjector;
import quaridor.connectlybase.ui.custommessage.results.TaskResultsInjector;
import quaridor.connectlybase.ui.custommessage.results.UserIntroductionFragment;
import quaridor.connectlybase.ui.custommessage.results.UserIntroductionFragmentInjector;
import dagger.internal.Preconditions;

/**
 * Fills the fields of the custom-message screens, dialogs and fragments from one DataComponent.
 * Nothing is cached here: each inject call asks DataComponent's getters again, so whether two
 * screens share an object depends only on what those getters return. Instances are created only
 * through builder().build(), which guarantees a non-null dataComponent.
 */
public final class CustomMessageComponent2 implements CustomMessageComponent {
    /**
     * Assigned once during construction and never reassigned. It is non-null because build()
     * refuses to construct without it.
     */
    private DataComponent dataComponent;

    /**
     * Private so that the null check in build() cannot be bypassed.
     */
    private CustomMessageComponent2(CustomMessageComponentBuilder customMessageComponentBuilder) {
        initialize(customMessageComponentBuilder);
    }

    /**
     * Entry point for creating a component. Set dataComponent(...) before build(), or build()
     * throws IllegalStateException.
     */
    public static CustomMessageComponentBuilder builder() {
        return new CustomMessageComponentBuilder();
    }

    /**
     * Reads the builder's field once. Setting a different DataComponent on the same builder
     * afterwards does not change this component; only a later build() picks it up.
     */
    private void initialize(final CustomMessageComponentBuilder customMessageComponentBuilder) {
        this.dataComponent = customMessageComponentBuilder.dataComponent;
    }

    @Override
    public void injectMessageResult(MessageResultActivity messageResultActivity) {
        // The private overload is chosen by the parameter's declared type at compile time. A
        // subclass passed here still gets exactly the MessageResultActivity set of fields. The
        // returned instance is ignored.
        injectMembers(messageResultActivity);
    }

    @Override
    public void injectLikeDislikePollResultFragment(LikeDislikePollResultFragment likeDislikePollResultFragment) {
        injectMembers(likeDislikePollResultFragment);
    }

    @Override
    public void injectMessageResultFragment(MessageResultFragment messageResultFragment) {
        injectMembers(messageResultFragment);
    }

    @Override
    public void injectAnnouncementFragment(AnnouncementFragment announcementFragment) {
        injectMembers(announcementFragment);
    }

    @Override
    public void injectOpinionPollFragment(OpinionPollFragment opinionPollFragment) {
        injectMembers(opinionPollFragment);
    }

    @Override
    public void injectAggregationMessageFragment(AggregationMessageFragment aggregationMessageFragment) {
        injectMembers(aggregationMessageFragment);
    }

    @Override
    public void injectMessageResultFragment2(MessageResultFragment2 messageResultFragment2) {
        injectMembers(messageResultFragment2);
    }

    @Override
    public void injectAttachAggregation(AttachAggregationActivity attachAggregationActivity) {
        injectMembers(attachAggregationActivity);
    }

    @Override
    public void injectAttachAnnouncement(AttachAnnouncementActivity attachAnnouncementActivity) {
        injectMembers(attachAnnouncementActivity);
    }

    @Override
    public void injectAttachEvent(AttachEventActivity attachEventActivity) {
        injectMembers(attachEventActivity);
    }

    @Override
    public void injectAttachLikeDislike(AttachLikeDislikeActivity attachLikeDislikeActivity) {
        injectMembers(attachLikeDislikeActivity);
    }

    @Override
    public void injectAttachPost(AttachPostActivity attachPostActivity) {
        injectMembers(attachPostActivity);
    }

    @Override
    public void injectAttachSingleMultiChoice(AttachSingleMultiChoiceActivity attachSingleMultiChoiceActivity) {
        injectMembers(attachSingleMultiChoiceActivity);
    }

    @Override
    public void injectAttachTask(AttachTaskActivity attachTaskActivity) {
        injectMembers(attachTaskActivity);
    }

    @Override
    public void injectUnitValueDialog(UnitValueDialog unitValueDialog) {
        injectMembers(unitValueDialog);
    }

    @Override
    public void injectAnnouncementDialog(AnnouncementDialogActivity announcementDialogActivity) {
        injectMembers(announcementDialogActivity);
    }

    @Override
    public void injectMultiChecklistTaskResponse(MultiChecklistTaskResponseActivity multiChecklistTaskResponseActivity) {
        injectMembers(multiChecklistTaskResponseActivity);
    }

    @Override
    public void injectSingleChecklistTaskResponse(SingleChecklistTaskResponseActivity singleChecklistTaskResponseActivity) {
        injectMembers(singleChecklistTaskResponseActivity);
    }

    @Override
    public void injectSingleMultiPollDialog(SingleMultiPollDialog singleMultiPollDialog) {
        injectMembers(singleMultiPollDialog);
    }

    @Override
    public void injectAttachCustomForm(AttachCustomFormActivity attachCustomFormActivity) {
        injectMembers(attachCustomFormActivity);
    }

    @Override
    public void injectUserIntroductionFragment(UserIntroductionFragment userIntroductionFragment) {
        injectMembers(userIntroductionFragment);
    }

    @Override
    public void injectCustomFormResponsesFragment(CustomFormResponsesFragment customFormResponsesFragment) {
        injectMembers(customFormResponsesFragment);
    }

    @Override
    public void injectLikeList(LikeListActivity likeListActivity) {
        injectMembers(likeListActivity);
    }

    @Override
    public void injectPollResponseChart(PollResponseChartActivity pollResponseChartActivity) {
        injectMembers(pollResponseChartActivity);
    }

    @Override
    public void injectPollResponsePeople(PollResponsePeopleActivity pollResponsePeopleActivity) {
        injectMembers(pollResponsePeopleActivity);
    }

    @Override
    public void injectLikeDislikeResponseChart(LikeDislikeResponseChartActivity likeDislikeResponseChartActivity) {
        injectMembers(likeDislikeResponseChartActivity);
    }

    @Override
    public void injectLikeDislikeResponsePeople(LikeDislikeResponsePeopleActivity likeDislikeResponsePeopleActivity) {
        injectMembers(likeDislikeResponsePeopleActivity);
    }

    @Override
    public void injectEventResponseChart(EventResponseChartActivity eventResponseChartActivity) {
        injectMembers(eventResponseChartActivity);
    }

    @Override
    public void injectEventResponseByPeople(EventResponseByPeopleActivity eventResponseByPeopleActivity) {
        injectMembers(eventResponseByPeopleActivity);
    }

    @Override
    public void injectAnnouncementImageView(AnnouncementImageViewActivity announcementImageViewActivity) {
        injectMembers(announcementImageViewActivity);
    }

    @Override
    public void injectAggregationResultFragment(AggregationResultFragment aggregationResultFragment) {
        injectMembers(aggregationResultFragment);
    }

    @Override
    public void injectAggregationPeopleResponse(AggregationPeopleResponseActivity aggregationPeopleResponseActivity) {
        injectMembers(aggregationPeopleResponseActivity);
    }

    @Override
    public void injectCustomFormPeopleResponse(CustomFormPeopleResponseActivity customFormPeopleResponseActivity) {
        injectMembers(customFormPeopleResponseActivity);
    }

    @Override
    public void injectMessageAttachmentsFragment(MessageAttachmentsFragment messageAttachmentsFragment) {
        injectMembers(messageAttachmentsFragment);
    }

    /**
     * Gives the result activity only a user provider and the current user. It receives none of the
     * chat, message or API dependencies that the result fragments get.
     */
    private MessageResultActivity injectMembers(MessageResultActivity messageResultActivity) {
        // Each getter result is checked before it is handed to the setter. A null from
        // DataComponent throws NullPointerException with the message "Cannot return null from a
        // non-@Nullable component method". The fields set on earlier lines keep their values, so a
        // failure on the second line leaves the activity with a user provider but no user. Every
        // injectMembers overload below follows this pattern.
        MessageResultActivity_MembersInjector.injectUserProvider(messageResultActivity, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        MessageResultActivity_MembersInjector.injectUser(messageResultActivity, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        return messageResultActivity;
    }

    /**
     * Seven dependencies: data, message and chat providers, API service, user, user provider and
     * listener registry. There is no session provider or attachment service.
     */
    private LikeDislikePollResultFragment injectMembers(LikeDislikePollResultFragment likeDislikePollResultFragment) {
        LikeDislikePollResultFragmentInjector.injectDataProvider(likeDislikePollResultFragment, Preconditions.checkNotNull(this.dataComponent.getDataProvider(), "Cannot return null from a non-@Nullable component method"));
        LikeDislikePollResultFragmentInjector.injectMessageProvider(likeDislikePollResultFragment, Preconditions.checkNotNull(this.dataComponent.getMessageProvider(), "Cannot return null from a non-@Nullable component method"));
        LikeDislikePollResultFragmentInjector.injectChatProvider(likeDislikePollResultFragment, Preconditions.checkNotNull(this.dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method"));
        LikeDislikePollResultFragmentInjector.injectApiService(likeDislikePollResultFragment, Preconditions.checkNotNull(this.dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
        LikeDislikePollResultFragmentInjector.injectUser(likeDislikePollResultFragment, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        LikeDislikePollResultFragmentInjector.injectUserProvider(likeDislikePollResultFragment, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        LikeDislikePollResultFragmentInjector.injectListenerRegistry(likeDislikePollResultFragment, Preconditions.checkNotNull(this.dataComponent.getListenerRegistry(), "Cannot return null from a non-@Nullable component method"));
        return likeDislikePollResultFragment;
    }

    /**
     * This is the widest set in the class, nine dependencies. It is the only fragment here that
     * gets both a session provider and an attachment service alongside the listener registry. A
     * null from any of the nine getters stops injection at that line.
     */
    private MessageResultFragment injectMembers(MessageResultFragment messageResultFragment) {
        BaseFragmentMembersInjector.injectDataProvider(messageResultFragment, Preconditions.checkNotNull(this.dataComponent.getDataProvider(), "Cannot return null from a non-@Nullable component method"));
        BaseFragmentMembersInjector.injectUser(messageResultFragment, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        BaseFragmentMembersInjector.injectAttachmentService(messageResultFragment, Preconditions.checkNotNull(this.dataComponent.getAttachmentService(), "Cannot return null from a non-@Nullable component method"));
        BaseFragmentMembersInjector.injectUserProvider(messageResultFragment, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        BaseFragmentMembersInjector.injectChatProvider(messageResultFragment, Preconditions.checkNotNull(this.dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method"));
        BaseFragmentMembersInjector.injectMessageProvider(messageResultFragment, Preconditions.checkNotNull(this.dataComponent.getMessageProvider(), "Cannot return null from a non-@Nullable component method"));
        BaseFragmentMembersInjector.injectApiService(messageResultFragment, Preconditions.checkNotNull(this.dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
        BaseFragmentMembersInjector.injectListenerRegistry(messageResultFragment, Preconditions.checkNotNull(this.dataComponent.getListenerRegistry(), "Cannot return null from a non-@Nullable component method"));
        BaseFragmentMembersInjector.injectSessionProvider(messageResultFragment, Preconditions.checkNotNull(this.dataComponent.getSessionProvider(), "Cannot return null from a non-@Nullable component method"));
        return messageResultFragment;
    }

    /**
     * Only a data provider and the user are set. The announcement fragment gets no chat, message
     * or API access from this component.
     */
    private AnnouncementFragment injectMembers(AnnouncementFragment announcementFragment) {
        AnnouncementResultFragmentMembersInjector.injectDataProvider(announcementFragment, Preconditions.checkNotNull(this.dataComponent.getDataProvider(), "Cannot return null from a non-@Nullable component method"));
        AnnouncementResultFragmentMembersInjector.injectUser(announcementFragment, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        return announcementFragment;
    }

    /**
     * Uses ResultsPageInjector and receives the same seven dependencies as the like/dislike poll
     * fragment, in a different order.
     */
    private OpinionPollFragment injectMembers(OpinionPollFragment opinionPollFragment) {
        ResultsPageInjector.injectDataProvider(opinionPollFragment, Preconditions.checkNotNull(this.dataComponent.getDataProvider(), "Cannot return null from a non-@Nullable component method"));
        ResultsPageInjector.injectMessageProvider(opinionPollFragment, Preconditions.checkNotNull(this.dataComponent.getMessageProvider(), "Cannot return null from a non-@Nullable component method"));
        ResultsPageInjector.injectChatProvider(opinionPollFragment, Preconditions.checkNotNull(this.dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method"));
        ResultsPageInjector.injectUserProvider(opinionPollFragment, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        ResultsPageInjector.injectApiService(opinionPollFragment, Preconditions.checkNotNull(this.dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
        ResultsPageInjector.injectUser(opinionPollFragment, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        ResultsPageInjector.injectListenerRegistry(opinionPollFragment, Preconditions.checkNotNull(this.dataComponent.getListenerRegistry(), "Cannot return null from a non-@Nullable component method"));
        return opinionPollFragment;
    }

    /**
     * Same seven dependencies as the poll result fragments. A change to one of these sets usually
     * has to be mirrored in the others only if the screens are meant to stay alike; nothing here
     * enforces it.
     */
    private AggregationMessageFragment injectMembers(AggregationMessageFragment aggregationMessageFragment) {
        AggregationMessageFragmentMembersInjector.injectDataProvider(aggregationMessageFragment, Preconditions.checkNotNull(this.dataComponent.getDataProvider(), "Cannot return null from a non-@Nullable component method"));
        AggregationMessageFragmentMembersInjector.injectMessageProvider(aggregationMessageFragment, Preconditions.checkNotNull(this.dataComponent.getMessageProvider(), "Cannot return null from a non-@Nullable component method"));
        AggregationMessageFragmentMembersInjector.injectChatProvider(aggregationMessageFragment, Preconditions.checkNotNull(this.dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method"));
        AggregationMessageFragmentMembersInjector.injectApiService(aggregationMessageFragment, Preconditions.checkNotNull(this.dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
        AggregationMessageFragmentMembersInjector.injectUser(aggregationMessageFragment, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        AggregationMessageFragmentMembersInjector.injectUserProvider(aggregationMessageFragment, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        AggregationMessageFragmentMembersInjector.injectListenerRegistry(aggregationMessageFragment, Preconditions.checkNotNull(this.dataComponent.getListenerRegistry(), "Cannot return null from a non-@Nullable component method"));
        return aggregationMessageFragment;
    }

    /**
     * Same seven dependencies as MessageResultFragment2's siblings above, set through its own
     * injector.
     */
    private MessageResultFragment2 injectMembers(MessageResultFragment2 messageResultFragment2) {
        MessageResultFragment2MembersInjector.injectDataProvider(messageResultFragment2, Preconditions.checkNotNull(this.dataComponent.getDataProvider(), "Cannot return null from a non-@Nullable component method"));
        MessageResultFragment2MembersInjector.injectMessageProvider(messageResultFragment2, Preconditions.checkNotNull(this.dataComponent.getMessageProvider(), "Cannot return null from a non-@Nullable component method"));
        MessageResultFragment2MembersInjector.injectChatProvider(messageResultFragment2, Preconditions.checkNotNull(this.dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method"));
        MessageResultFragment2MembersInjector.injectUserProvider(messageResultFragment2, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        MessageResultFragment2MembersInjector.injectApiService(messageResultFragment2, Preconditions.checkNotNull(this.dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
        MessageResultFragment2MembersInjector.injectUser(messageResultFragment2, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        MessageResultFragment2MembersInjector.injectListenerRegistry(messageResultFragment2, Preconditions.checkNotNull(this.dataComponent.getListenerRegistry(), "Cannot return null from a non-@Nullable component method"));
        return messageResultFragment2;
    }

    /**
     * Each attach screen below receives only what it needs to submit. Most get just the API
     * service; announcement and post screens also get the attachment service.
     */
    private AttachAggregationActivity injectMembers(AttachAggregationActivity attachAggregationActivity) {
        AttachAggregationActivityMembersInjector.injectApiService(attachAggregationActivity, Preconditions.checkNotNull(this.dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
        return attachAggregationActivity;
    }

    /**
     * The attachment service is set before the API service. A null attachment service leaves the
     * API service unset.
     */
    private AttachAnnouncementActivity injectMembers(AttachAnnouncementActivity attachAnnouncementActivity) {
        AttachAnnouncementActivityMembersInjector.injectAttachmentService(attachAnnouncementActivity, Preconditions.checkNotNull(this.dataComponent.getAttachmentService(), "Cannot return null from a non-@Nullable component method"));
        AttachAnnouncementActivityMembersInjector.injectApiService(attachAnnouncementActivity, Preconditions.checkNotNull(this.dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
        return attachAnnouncementActivity;
    }

    private AttachEventActivity injectMembers(AttachEventActivity attachEventActivity) {
        AttachEventActivityMembersInjector.injectApiService(attachEventActivity, Preconditions.checkNotNull(this.dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
        return attachEventActivity;
    }

    private AttachLikeDislikeActivity injectMembers(AttachLikeDislikeActivity attachLikeDislikeActivity) {
        AttachLikeDislikeActivityMembersInjector.injectApiService(attachLikeDislikeActivity, Preconditions.checkNotNull(this.dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
        return attachLikeDislikeActivity;
    }

    /**
     * Same two dependencies and order as the announcement attach screen.
     */
    private AttachPostActivity injectMembers(AttachPostActivity attachPostActivity) {
        AttachPostActivityMembersInjector.injectAttachmentService(attachPostActivity, Preconditions.checkNotNull(this.dataComponent.getAttachmentService(), "Cannot return null from a non-@Nullable component method"));
        AttachPostActivityMembersInjector.injectApiService(attachPostActivity, Preconditions.checkNotNull(this.dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
        return attachPostActivity;
    }

    private AttachSingleMultiChoiceActivity injectMembers(AttachSingleMultiChoiceActivity attachSingleMultiChoiceActivity) {
        AttachSingleMultiChoiceActivityMembersInjector.injectApiService(attachSingleMultiChoiceActivity, Preconditions.checkNotNull(this.dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
        return attachSingleMultiChoiceActivity;
    }

    private AttachTaskActivity injectMembers(AttachTaskActivity attachTaskActivity) {
        AttachTaskActivityMembersInjector.injectApiService(attachTaskActivity, Preconditions.checkNotNull(this.dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
        return attachTaskActivity;
    }

    /**
     * Only the user and user provider are set.
     */
    private UnitValueDialog injectMembers(UnitValueDialog unitValueDialog) {
        UnitValueDialogMembersInjector.injectUser(unitValueDialog, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        UnitValueDialogMembersInjector.injectUserProvider(unitValueDialog, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        return unitValueDialog;
    }

    /**
     * The only target that receives a handler from DataComponent, together with user provider,
     * chat provider and user.
     */
    private AnnouncementDialogActivity injectMembers(AnnouncementDialogActivity announcementDialogActivity) {
        AnnouncementDialogActivityMembersInjector.injectUserProvider(announcementDialogActivity, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        AnnouncementDialogActivityMembersInjector.injectChatProvider(announcementDialogActivity, Preconditions.checkNotNull(this.dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method"));
        AnnouncementDialogActivityMembersInjector.injectHandler(announcementDialogActivity, Preconditions.checkNotNull(this.dataComponent.getHandler(), "Cannot return null from a non-@Nullable component method"));
        AnnouncementDialogActivityMembersInjector.injectUser(announcementDialogActivity, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        return announcementDialogActivity;
    }

    /**
     * The checklist response screens are the only targets that get the socket service. They also
     * get the user and message provider.
     */
    private MultiChecklistTaskResponseActivity injectMembers(MultiChecklistTaskResponseActivity multiChecklistTaskResponseActivity) {
        MultiChecklistTaskResponseActivityMembersInjector.injectUser(multiChecklistTaskResponseActivity, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        MultiChecklistTaskResponseActivityMembersInjector.injectSocketService(multiChecklistTaskResponseActivity, Preconditions.checkNotNull(this.dataComponent.getSocketService(), "Cannot return null from a non-@Nullable component method"));
        MultiChecklistTaskResponseActivityMembersInjector.injectMessageProvider(multiChecklistTaskResponseActivity, Preconditions.checkNotNull(this.dataComponent.getMessageProvider(), "Cannot return null from a non-@Nullable component method"));
        return multiChecklistTaskResponseActivity;
    }

    /**
     * Same three dependencies and order as the multi-checklist screen.
     */
    private SingleChecklistTaskResponseActivity injectMembers(SingleChecklistTaskResponseActivity singleChecklistTaskResponseActivity) {
        SingleChecklistTaskResponseActivityMembersInjector.injectUser(singleChecklistTaskResponseActivity, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        SingleChecklistTaskResponseActivityMembersInjector.injectSocketService(singleChecklistTaskResponseActivity, Preconditions.checkNotNull(this.dataComponent.getSocketService(), "Cannot return null from a non-@Nullable component method"));
        SingleChecklistTaskResponseActivityMembersInjector.injectMessageProvider(singleChecklistTaskResponseActivity, Preconditions.checkNotNull(this.dataComponent.getMessageProvider(), "Cannot return null from a non-@Nullable component method"));
        return singleChecklistTaskResponseActivity;
    }

    /**
     * Only the user and user provider are set, the same as the unit-value dialog.
     */
    private SingleMultiPollDialog injectMembers(SingleMultiPollDialog singleMultiPollDialog) {
        SingleMultiPollDialogMembersInjector.injectUser(singleMultiPollDialog, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        SingleMultiPollDialogMembersInjector.injectUserProvider(singleMultiPollDialog, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        return singleMultiPollDialog;
    }

    /**
     * The only attach screen that gets the user and no API service.
     */
    private AttachCustomFormActivity injectMembers(AttachCustomFormActivity attachCustomFormActivity) {
        AttachCustomFormActivityMembersInjector.injectUser(attachCustomFormActivity, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        return attachCustomFormActivity;
    }

    /**
     * Data provider, user and user provider; there are no chat or message dependencies.
     */
    private UserIntroductionFragment injectMembers(UserIntroductionFragment userIntroductionFragment) {
        UserIntroductionFragmentInjector.injectDataProvider(userIntroductionFragment, Preconditions.checkNotNull(this.dataComponent.getDataProvider(), "Cannot return null from a non-@Nullable component method"));
        UserIntroductionFragmentInjector.injectUser(userIntroductionFragment, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        UserIntroductionFragmentInjector.injectUserProvider(userIntroductionFragment, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        return userIntroductionFragment;
    }

    /**
     * Uses TaskResultsInjector and receives the same seven dependencies as the other result
     * fragments.
     */
    private CustomFormResponsesFragment injectMembers(CustomFormResponsesFragment customFormResponsesFragment) {
        TaskResultsInjector.injectDataProvider(customFormResponsesFragment, Preconditions.checkNotNull(this.dataComponent.getDataProvider(), "Cannot return null from a non-@Nullable component method"));
        TaskResultsInjector.injectUser(customFormResponsesFragment, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        TaskResultsInjector.injectUserProvider(customFormResponsesFragment, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        TaskResultsInjector.injectMessageProvider(customFormResponsesFragment, Preconditions.checkNotNull(this.dataComponent.getMessageProvider(), "Cannot return null from a non-@Nullable component method"));
        TaskResultsInjector.injectChatProvider(customFormResponsesFragment, Preconditions.checkNotNull(this.dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method"));
        TaskResultsInjector.injectApiService(customFormResponsesFragment, Preconditions.checkNotNull(this.dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
        TaskResultsInjector.injectListenerRegistry(customFormResponsesFragment, Preconditions.checkNotNull(this.dataComponent.getListenerRegistry(), "Cannot return null from a non-@Nullable component method"));
        return customFormResponsesFragment;
    }

    /**
     * Only the API service is set.
     */
    private LikeListActivity injectMembers(LikeListActivity likeListActivity) {
        LikeListActivityMembersInjector.injectApiService(likeListActivity, Preconditions.checkNotNull(this.dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
        return likeListActivity;
    }

    /**
     * Chart screens for polls and like/dislike get the chat provider and API service but no user.
     */
    private PollResponseChartActivity injectMembers(PollResponseChartActivity pollResponseChartActivity) {
        PollResponseChartActivity_MembersInjector.injectChatProvider(pollResponseChartActivity, Preconditions.checkNotNull(this.dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method"));
        PollResponseChartActivity_MembersInjector.injectApiService(pollResponseChartActivity, Preconditions.checkNotNull(this.dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
        return pollResponseChartActivity;
    }

    /**
     * People-list screens get the session provider instead of the API service. This one receives
     * the chat provider, user and session provider.
     */
    private PollResponsePeopleActivity injectMembers(PollResponsePeopleActivity pollResponsePeopleActivity) {
        PollResponsePeopleActivity_MembersInjector.injectChatProvider(pollResponsePeopleActivity, Preconditions.checkNotNull(this.dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method"));
        PollResponsePeopleActivity_MembersInjector.injectUser(pollResponsePeopleActivity, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        PollResponsePeopleActivity_MembersInjector.injectSessionProvider(pollResponsePeopleActivity, Preconditions.checkNotNull(this.dataComponent.getSessionProvider(), "Cannot return null from a non-@Nullable component method"));
        return pollResponsePeopleActivity;
    }

    /**
     * Same two dependencies as the poll chart screen.
     */
    private LikeDislikeResponseChartActivity injectMembers(LikeDislikeResponseChartActivity likeDislikeResponseChartActivity) {
        LikeDislikeResponseChartActivity_MembersInjector.injectChatProvider(likeDislikeResponseChartActivity, Preconditions.checkNotNull(this.dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method"));
        LikeDislikeResponseChartActivity_MembersInjector.injectApiService(likeDislikeResponseChartActivity, Preconditions.checkNotNull(this.dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
        return likeDislikeResponseChartActivity;
    }

    /**
     * Like the poll people screen, with the user provider added.
     */
    private LikeDislikeResponsePeopleActivity injectMembers(LikeDislikeResponsePeopleActivity likeDislikeResponsePeopleActivity) {
        LikeDislikeResponsePeopleActivity_MembersInjector.injectChatProvider(likeDislikeResponsePeopleActivity, Preconditions.checkNotNull(this.dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method"));
        LikeDislikeResponsePeopleActivity_MembersInjector.injectUserProvider(likeDislikeResponsePeopleActivity, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        LikeDislikeResponsePeopleActivity_MembersInjector.injectUser(likeDislikeResponsePeopleActivity, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        LikeDislikeResponsePeopleActivity_MembersInjector.injectSessionProvider(likeDislikeResponsePeopleActivity, Preconditions.checkNotNull(this.dataComponent.getSessionProvider(), "Cannot return null from a non-@Nullable component method"));
        return likeDislikeResponsePeopleActivity;
    }

    /**
     * The event chart also gets the message provider, unlike the poll and like/dislike charts.
     */
    private EventResponseChartActivity injectMembers(EventResponseChartActivity eventResponseChartActivity) {
        EventResponseChartResultsInjector.injectMessageProvider(eventResponseChartActivity, Preconditions.checkNotNull(this.dataComponent.getMessageProvider(), "Cannot return null from a non-@Nullable component method"));
        EventResponseChartResultsInjector.injectChatProvider(eventResponseChartActivity, Preconditions.checkNotNull(this.dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method"));
        EventResponseChartResultsInjector.injectApiService(eventResponseChartActivity, Preconditions.checkNotNull(this.dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
        return eventResponseChartActivity;
    }

    /**
     * The event people screen receives five dependencies: message, chat, user and session
     * providers, plus the user.
     */
    private EventResponseByPeopleActivity injectMembers(EventResponseByPeopleActivity eventResponseByPeopleActivity) {
        EventResponseByPeopleResultsInjector.injectMessageProvider(eventResponseByPeopleActivity, Preconditions.checkNotNull(this.dataComponent.getMessageProvider(), "Cannot return null from a non-@Nullable component method"));
        EventResponseByPeopleResultsInjector.injectChatProvider(eventResponseByPeopleActivity, Preconditions.checkNotNull(this.dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method"));
        EventResponseByPeopleResultsInjector.injectUserProvider(eventResponseByPeopleActivity, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        EventResponseByPeopleResultsInjector.injectUser(eventResponseByPeopleActivity, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        EventResponseByPeopleResultsInjector.injectSessionProvider(eventResponseByPeopleActivity, Preconditions.checkNotNull(this.dataComponent.getSessionProvider(), "Cannot return null from a non-@Nullable component method"));
        return eventResponseByPeopleActivity;
    }

    /**
     * User, user provider and session provider only.
     */
    private AnnouncementImageViewActivity injectMembers(AnnouncementImageViewActivity announcementImageViewActivity) {
        AnnouncementImageViewActivityMembersInjector.injectUser(announcementImageViewActivity, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        AnnouncementImageViewActivityMembersInjector.injectUserProvider(announcementImageViewActivity, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        AnnouncementImageViewActivityMembersInjector.injectSessionProvider(announcementImageViewActivity, Preconditions.checkNotNull(this.dataComponent.getSessionProvider(), "Cannot return null from a non-@Nullable component method"));
        return announcementImageViewActivity;
    }

    /**
     * Data provider, user, chat provider and API service; there is no message provider or listener
     * registry.
     */
    private AggregationResultFragment injectMembers(AggregationResultFragment aggregationResultFragment) {
        AggregationResultFragmentInjector.injectDataProvider(aggregationResultFragment, Preconditions.checkNotNull(this.dataComponent.getDataProvider(), "Cannot return null from a non-@Nullable component method"));
        AggregationResultFragmentInjector.injectUser(aggregationResultFragment, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        AggregationResultFragmentInjector.injectChatProvider(aggregationResultFragment, Preconditions.checkNotNull(this.dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method"));
        AggregationResultFragmentInjector.injectApiService(aggregationResultFragment, Preconditions.checkNotNull(this.dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
        return aggregationResultFragment;
    }

    /**
     * Chat and message providers, user and session provider; there is no API service.
     */
    private AggregationPeopleResponseActivity injectMembers(AggregationPeopleResponseActivity aggregationPeopleResponseActivity) {
        AggregationPeopleResponseActivityMembersInjector.injectChatProvider(aggregationPeopleResponseActivity, Preconditions.checkNotNull(this.dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method"));
        AggregationPeopleResponseActivityMembersInjector.injectMessageProvider(aggregationPeopleResponseActivity, Preconditions.checkNotNull(this.dataComponent.getMessageProvider(), "Cannot return null from a non-@Nullable component method"));
        AggregationPeopleResponseActivityMembersInjector.injectUser(aggregationPeopleResponseActivity, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        AggregationPeopleResponseActivityMembersInjector.injectSessionProvider(aggregationPeopleResponseActivity, Preconditions.checkNotNull(this.dataComponent.getSessionProvider(), "Cannot return null from a non-@Nullable component method"));
        return aggregationPeopleResponseActivity;
    }

    /**
     * Same four dependencies as the aggregation people screen, set in a different order.
     */
    private CustomFormPeopleResponseActivity injectMembers(CustomFormPeopleResponseActivity customFormPeopleResponseActivity) {
        CustomFormPeopleInjector.injectMessageProvider(customFormPeopleResponseActivity, Preconditions.checkNotNull(this.dataComponent.getMessageProvider(), "Cannot return null from a non-@Nullable component method"));
        CustomFormPeopleInjector.injectChatProvider(customFormPeopleResponseActivity, Preconditions.checkNotNull(this.dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method"));
        CustomFormPeopleInjector.injectUser(customFormPeopleResponseActivity, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        CustomFormPeopleInjector.injectSessionProvider(customFormPeopleResponseActivity, Preconditions.checkNotNull(this.dataComponent.getSessionProvider(), "Cannot return null from a non-@Nullable component method"));
        return customFormPeopleResponseActivity;
    }

    /**
     * Eight dependencies, the same set as MessageResultFragment minus the data provider. Here the
     * attachment service is set last, so a null from any earlier getter leaves it unset.
     */
    private MessageAttachmentsFragment injectMembers(MessageAttachmentsFragment messageAttachmentsFragment) {
        ResultFragmentInjector.injectUser(messageAttachmentsFragment, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        ResultFragmentInjector.injectUserProvider(messageAttachmentsFragment, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        ResultFragmentInjector.injectChatProvider(messageAttachmentsFragment, Preconditions.checkNotNull(this.dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method"));
        ResultFragmentInjector.injectMessageProvider(messageAttachmentsFragment, Preconditions.checkNotNull(this.dataComponent.getMessageProvider(), "Cannot return null from a non-@Nullable component method"));
        ResultFragmentInjector.injectApiService(messageAttachmentsFragment, Preconditions.checkNotNull(this.dataComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
        ResultFragmentInjector.injectListenerRegistry(messageAttachmentsFragment, Preconditions.checkNotNull(this.dataComponent.getListenerRegistry(), "Cannot return null from a non-@Nullable component method"));
        ResultFragmentInjector.injectSessionProvider(messageAttachmentsFragment, Preconditions.checkNotNull(this.dataComponent.getSessionProvider(), "Cannot return null from a non-@Nullable component method"));
        ResultFragmentInjector.injectAttachmentService(messageAttachmentsFragment, Preconditions.checkNotNull(this.dataComponent.getAttachmentService(), "Cannot return null from a non-@Nullable component method"));
        return messageAttachmentsFragment;
    }

    @Override
    public void injectCustomFormResultDetail(CustomFormResultDetailActivity customFormResultDetailActivity) {
    }

    @Override
    public void injectPollViewResponse(PollViewResponseActivity pollViewResponseActivity) {
    }

    /**
     * The dataComponent setter is optional to call but required before build(). Each builder comes
     * only from CustomMessageComponent2.builder().
     */
    public static final class CustomMessageComponentBuilder {
        private DataComponent dataComponent;

        /**
         * Private, so builders are obtained only through the static builder() method.
         */
        private CustomMessageComponentBuilder() {
        }

        public CustomMessageComponent build() {
            // This check catches a builder whose dataComponent(...) was never called. A null
            // passed to the setter fails earlier, inside dataComponent(...), so this is the only
            // path that reaches this exception. The message is the canonical class name followed
            // by " must be set", for example "quaridor.connectlybase.data.DataComponent must be
            // set".
            if (dataComponent == null) {
                throw new IllegalStateException(DataComponent.class.getCanonicalName() + " must be set");
            }
            // The builder is not reset after build. Calling build twice returns two separate
            // components that read from the same DataComponent.
            return new CustomMessageComponent2(this);
        }

        public CustomMessageComponentBuilder dataComponent(DataComponent dataComponent) {
            // Null is rejected here with NullPointerException, not deferred to build(). Calling
            // this again replaces the earlier value; the last value set before build() is used.
            this.dataComponent = Preconditions.checkNotNull(dataComponent);
            return this;
        }
    }
}
