/*
 * Gives the custom-message screens, dialogs and fragments the shared services they need, all taken
 * from one DataComponent. A caller gets a builder from builder(), passes a DataComponent to it and
 * calls build(). build() rejects a builder with no DataComponent, and the constructor stores it in
 * the class's only field. Each public inject method then hands its argument to the private
 * injectMembers overload for that type. That overload reads each needed service from
 * dataComponent, checks it is not null, and passes it to a static setter on an injector class for
 * the target. Nothing is cached here, so every injection asks dataComponent again.
 */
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
import quaridor.connectlybase.ui.custommessage.results.MessageResultFragment_MembersInjector;

/**
 * Instances come only from CustomMessageComponentBuilder.build(), because the constructor is
 * private. The dataComponent field is written once in initialize and then only read, by every
 * injectMembers overload.
 */
public final class CustomMessageComponent2 implements CustomMessageComponent {
    /**
     * Source of every value this class injects. It is non-null once construction finishes: the
     * builder's setter rejects null, and build() rejects a builder whose setter was never called.
     */
    private DataComponent dataComponent;

    /**
     * Reached only from build(), after its null check, so initialize always gets a builder whose
     * dataComponent is set.
     */
    private CustomMessageComponent2(CustomMessageComponentBuilder customMessageComponentBuilder) {
        initialize(customMessageComponentBuilder);
    }

    /**
     * Each call returns a new builder with no DataComponent. dataComponent(...) must be called on
     * it before build(), or build() throws IllegalStateException.
     */
    public static CustomMessageComponentBuilder builder() {
        return new CustomMessageComponentBuilder();
    }

    /**
     * Copies the builder's reference into this instance. Calling dataComponent(...) on the same
     * builder later changes only the builder's field, so a component that is already built keeps
     * the DataComponent it started with.
     */
    private void initialize(final CustomMessageComponentBuilder customMessageComponentBuilder) {
        this.dataComponent = customMessageComponentBuilder.dataComponent;
    }

    /**
     * Each public inject method passes its argument to the injectMembers overload whose parameter
     * type matches. Java picks that overload at compile time from the declared parameter type. The
     * instance the overload returns is discarded here, so the caller sees only the setters' side
     * effects on the object it passed in.
     */
    @Override
    public void injectMessageResult(MessageResultActivity messageResultActivity) {
        injectMembers(messageResultActivity);
    }

    /**
     * Routes to the overload that supplies seven services; that same set of seven also goes to the
     * opinion poll, aggregation message, second message result and custom form responses
     * fragments.
     */
    @Override
    public void injectLikeDislikePollResultFragment(LikeDislikePollResultFragment likeDislikePollResultFragment) {
        injectMembers(likeDislikePollResultFragment);
    }

    /**
     * Routes to the overload that supplies the largest set of services in this class: nine values,
     * including the attachment manager and the app-setting permission provider.
     */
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

    /**
     * Each Attach* method from here through injectAttachTask ends in an overload that sets one or
     * two values. Every one of these sets the API service, and the announcement and post overloads
     * also set the attachment manager.
     */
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

    /**
     * The response dialogs and activities from here through injectSingleMultiPollDialog get only a
     * few services each. The two checklist task activities are the only targets that receive the
     * socket service.
     */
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

    /**
     * Unlike the other Attach* targets, this one receives only the current user and no API
     * service.
     */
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

    /**
     * The chart and people activities from here on each get a small set. Chart screens get the
     * group provider plus the API service, and the people screens add the current user and the
     * permission provider.
     */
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
     * Sets the user provider first, then the current user. If getUserProvider() returns null,
     * checkNotNull throws NullPointerException before getUser() is called, so the activity gets
     * nothing. If only getUser() returns null, the user provider has already been set when the
     * exception is thrown.
     */
    private MessageResultActivity injectMembers(MessageResultActivity messageResultActivity) {
        // Dagger's Preconditions.checkNotNull returns its first argument unchanged when it is
        // non-null; otherwise it throws NullPointerException carrying the given message. The same
        // message is used for every getter in this class.
        MessageResultActivity_MembersInjector.injectUserProvider(messageResultActivity, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        MessageResultActivity_MembersInjector.injectCurrentUser(messageResultActivity, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        return messageResultActivity;
    }

    /**
     * Sets seven values in a fixed order, and each setter runs as soon as its getter passes the
     * null check. For example, if getApi() returns null, the results provider, message repository
     * and group provider are already set on the fragment when the exception at that step stops the
     * rest. The current user, user provider and event bus are then left unset.
     */
    private LikeDislikePollResultFragment injectMembers(LikeDislikePollResultFragment likeDislikePollResultFragment) {
        LikeDislikePollResultFragmentInjector.setResultsProvider(likeDislikePollResultFragment, Preconditions.checkNotNull(this.dataComponent.getMessageResultsProvider(), "Cannot return null from a non-@Nullable component method"));
        LikeDislikePollResultFragmentInjector.setMessageProvider(likeDislikePollResultFragment, Preconditions.checkNotNull(this.dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
        LikeDislikePollResultFragmentInjector.setGroupProvider(likeDislikePollResultFragment, Preconditions.checkNotNull(this.dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        LikeDislikePollResultFragmentInjector.setMessageApi(likeDislikePollResultFragment, Preconditions.checkNotNull(this.dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        LikeDislikePollResultFragmentInjector.setCurrentUser(likeDislikePollResultFragment, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        LikeDislikePollResultFragmentInjector.setUserProvider(likeDislikePollResultFragment, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        LikeDislikePollResultFragmentInjector.setEventBus(likeDislikePollResultFragment, Preconditions.checkNotNull(this.dataComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
        return likeDislikePollResultFragment;
    }

    /**
     * Nine values go to BaseFragmentMembersInjector. Note which getter feeds which setter:
     * setMessageProvider gets getMessageResultsProvider(), setMessageStore gets
     * getMessageRepository(), and setAppSettings gets getAppSettingPermissionProvider().
     * Reordering these lines changes only which values are already set if a later getter returns
     * null.
     */
    private MessageResultFragment injectMembers(MessageResultFragment messageResultFragment) {
        BaseFragmentMembersInjector.setMessageProvider(messageResultFragment, Preconditions.checkNotNull(this.dataComponent.getMessageResultsProvider(), "Cannot return null from a non-@Nullable component method"));
        BaseFragmentMembersInjector.setCurrentUser(messageResultFragment, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        BaseFragmentMembersInjector.setAttachmentManager(messageResultFragment, Preconditions.checkNotNull(this.dataComponent.getAttachmentManager(), "Cannot return null from a non-@Nullable component method"));
        BaseFragmentMembersInjector.setUserProvider(messageResultFragment, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        BaseFragmentMembersInjector.setGroupProvider(messageResultFragment, Preconditions.checkNotNull(this.dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        BaseFragmentMembersInjector.setMessageStore(messageResultFragment, Preconditions.checkNotNull(this.dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
        BaseFragmentMembersInjector.setApiService(messageResultFragment, Preconditions.checkNotNull(this.dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        BaseFragmentMembersInjector.setEventBus(messageResultFragment, Preconditions.checkNotNull(this.dataComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseFragmentMembersInjector.setAppSettings(messageResultFragment, Preconditions.checkNotNull(this.dataComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
        return messageResultFragment;
    }

    /**
     * Only two values: the message results provider, passed as the data provider, and the current
     * user. This fragment gets no API service, group provider or event bus.
     */
    private AnnouncementFragment injectMembers(AnnouncementFragment announcementFragment) {
        AnnouncementResultFragmentMembersInjector.setDataProvider(announcementFragment, Preconditions.checkNotNull(this.dataComponent.getMessageResultsProvider(), "Cannot return null from a non-@Nullable component method"));
        AnnouncementResultFragmentMembersInjector.setUser(announcementFragment, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        return announcementFragment;
    }

    /**
     * Goes through ResultsPageInjector with the same seven services as the like/dislike poll
     * fragment, in a different order: results provider as message provider, repository, group
     * provider, user provider, API, current user and event bus.
     */
    private OpinionPollFragment injectMembers(OpinionPollFragment opinionPollFragment) {
        ResultsPageInjector.setMessageProvider(opinionPollFragment, Preconditions.checkNotNull(this.dataComponent.getMessageResultsProvider(), "Cannot return null from a non-@Nullable component method"));
        ResultsPageInjector.setMessageRepository(opinionPollFragment, Preconditions.checkNotNull(this.dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
        ResultsPageInjector.setGroupProvider(opinionPollFragment, Preconditions.checkNotNull(this.dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        ResultsPageInjector.setUserProvider(opinionPollFragment, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        ResultsPageInjector.setApiService(opinionPollFragment, Preconditions.checkNotNull(this.dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        ResultsPageInjector.setCurrentUser(opinionPollFragment, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        ResultsPageInjector.setEventBus(opinionPollFragment, Preconditions.checkNotNull(this.dataComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
        return opinionPollFragment;
    }

    /**
     * Same seven services as the like/dislike poll fragment, in the same order: results provider,
     * repository, group provider, API, current user, user provider, event bus.
     */
    private AggregationMessageFragment injectMembers(AggregationMessageFragment aggregationMessageFragment) {
        AggregationMessageFragmentMembersInjector.setResultsProvider(aggregationMessageFragment, Preconditions.checkNotNull(this.dataComponent.getMessageResultsProvider(), "Cannot return null from a non-@Nullable component method"));
        AggregationMessageFragmentMembersInjector.setMessageRepository(aggregationMessageFragment, Preconditions.checkNotNull(this.dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
        AggregationMessageFragmentMembersInjector.setGroupProvider(aggregationMessageFragment, Preconditions.checkNotNull(this.dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        AggregationMessageFragmentMembersInjector.setApiService(aggregationMessageFragment, Preconditions.checkNotNull(this.dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        AggregationMessageFragmentMembersInjector.setCurrentUser(aggregationMessageFragment, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        AggregationMessageFragmentMembersInjector.setUserProvider(aggregationMessageFragment, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        AggregationMessageFragmentMembersInjector.setEventBus(aggregationMessageFragment, Preconditions.checkNotNull(this.dataComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
        return aggregationMessageFragment;
    }

    /**
     * Uses MessageResultFragment_MembersInjector, not an injector named after
     * MessageResultFragment2. Its injectEventProvider receives the message results provider,
     * injectMessageProvider the repository, and injectChatProvider the group provider.
     */
    private MessageResultFragment2 injectMembers(MessageResultFragment2 messageResultFragment2) {
        MessageResultFragment_MembersInjector.injectEventProvider(messageResultFragment2, Preconditions.checkNotNull(this.dataComponent.getMessageResultsProvider(), "Cannot return null from a non-@Nullable component method"));
        MessageResultFragment_MembersInjector.injectMessageProvider(messageResultFragment2, Preconditions.checkNotNull(this.dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
        MessageResultFragment_MembersInjector.injectChatProvider(messageResultFragment2, Preconditions.checkNotNull(this.dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        MessageResultFragment_MembersInjector.injectUserProvider(messageResultFragment2, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        MessageResultFragment_MembersInjector.injectApiService(messageResultFragment2, Preconditions.checkNotNull(this.dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        MessageResultFragment_MembersInjector.injectCurrentUser(messageResultFragment2, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        MessageResultFragment_MembersInjector.injectEventBus(messageResultFragment2, Preconditions.checkNotNull(this.dataComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
        return messageResultFragment2;
    }

    /**
     * Only the API service is needed, so a null from getApi() is the one way this injection can
     * fail.
     */
    private AttachAggregationActivity injectMembers(AttachAggregationActivity attachAggregationActivity) {
        AttachAggregationActivityMembersInjector.injectApiService(attachAggregationActivity, Preconditions.checkNotNull(this.dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        return attachAggregationActivity;
    }

    /**
     * Sets the attachment manager before the API. A null API therefore still leaves the attachment
     * manager set when the exception is thrown.
     */
    private AttachAnnouncementActivity injectMembers(AttachAnnouncementActivity attachAnnouncementActivity) {
        AttachAnnouncementActivityMembersInjector.injectAttachmentManager(attachAnnouncementActivity, Preconditions.checkNotNull(this.dataComponent.getAttachmentManager(), "Cannot return null from a non-@Nullable component method"));
        AttachAnnouncementActivityMembersInjector.injectApi(attachAnnouncementActivity, Preconditions.checkNotNull(this.dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        return attachAnnouncementActivity;
    }

    /**
     * Single value: the API service, set through injectApiService.
     */
    private AttachEventActivity injectMembers(AttachEventActivity attachEventActivity) {
        AttachEventActivityMembersInjector.injectApiService(attachEventActivity, Preconditions.checkNotNull(this.dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        return attachEventActivity;
    }

    /**
     * Single value: the API service, the same as for the event and aggregation attach activities.
     */
    private AttachLikeDislikeActivity injectMembers(AttachLikeDislikeActivity attachLikeDislikeActivity) {
        AttachLikeDislikeActivityMembersInjector.injectApiService(attachLikeDislikeActivity, Preconditions.checkNotNull(this.dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        return attachLikeDislikeActivity;
    }

    /**
     * The attachment manager goes in under the name injectAttachmentStore, followed by the API
     * service.
     */
    private AttachPostActivity injectMembers(AttachPostActivity attachPostActivity) {
        AttachPostActivityMembersInjector.injectAttachmentStore(attachPostActivity, Preconditions.checkNotNull(this.dataComponent.getAttachmentManager(), "Cannot return null from a non-@Nullable component method"));
        AttachPostActivityMembersInjector.injectApiService(attachPostActivity, Preconditions.checkNotNull(this.dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        return attachPostActivity;
    }

    /**
     * Single value: the API service.
     */
    private AttachSingleMultiChoiceActivity injectMembers(AttachSingleMultiChoiceActivity attachSingleMultiChoiceActivity) {
        AttachSingleMultiChoiceActivityMembersInjector.injectApiService(attachSingleMultiChoiceActivity, Preconditions.checkNotNull(this.dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        return attachSingleMultiChoiceActivity;
    }

    /**
     * Single value: the API service.
     */
    private AttachTaskActivity injectMembers(AttachTaskActivity attachTaskActivity) {
        AttachTaskActivityMembersInjector.injectApiService(attachTaskActivity, Preconditions.checkNotNull(this.dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        return attachTaskActivity;
    }

    /**
     * Current user first, then the user provider. A null user stops the injection before the user
     * provider is read.
     */
    private UnitValueDialog injectMembers(UnitValueDialog unitValueDialog) {
        UnitValueDialogMembersInjector.injectCurrentUser(unitValueDialog, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        UnitValueDialogMembersInjector.injectUserProvider(unitValueDialog, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        return unitValueDialog;
    }

    /**
     * The only overload that reads getRealtimeEventHandler(), which is passed to injectHandler.
     * The user provider and group provider are set before it and the current user after it.
     */
    private AnnouncementDialogActivity injectMembers(AnnouncementDialogActivity announcementDialogActivity) {
        AnnouncementDialogActivityMembersInjector.injectUserProvider(announcementDialogActivity, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        AnnouncementDialogActivityMembersInjector.injectGroupProvider(announcementDialogActivity, Preconditions.checkNotNull(this.dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        AnnouncementDialogActivityMembersInjector.injectHandler(announcementDialogActivity, Preconditions.checkNotNull(this.dataComponent.getRealtimeEventHandler(), "Cannot return null from a non-@Nullable component method"));
        AnnouncementDialogActivityMembersInjector.injectCurrentUser(announcementDialogActivity, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        return announcementDialogActivity;
    }

    /**
     * Sets the current user, the socket service and the message repository. This matches, step for
     * step, what the single-checklist overload below does.
     */
    private MultiChecklistTaskResponseActivity injectMembers(MultiChecklistTaskResponseActivity multiChecklistTaskResponseActivity) {
        MultiChecklistTaskResponseActivityMembersInjector.injectUser(multiChecklistTaskResponseActivity, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        MultiChecklistTaskResponseActivityMembersInjector.injectSocket(multiChecklistTaskResponseActivity, Preconditions.checkNotNull(this.dataComponent.getSocketService(), "Cannot return null from a non-@Nullable component method"));
        MultiChecklistTaskResponseActivityMembersInjector.injectMessageProvider(multiChecklistTaskResponseActivity, Preconditions.checkNotNull(this.dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
        return multiChecklistTaskResponseActivity;
    }

    /**
     * Same three values and order as the multi-checklist overload above, through the
     * single-checklist injector.
     */
    private SingleChecklistTaskResponseActivity injectMembers(SingleChecklistTaskResponseActivity singleChecklistTaskResponseActivity) {
        SingleChecklistTaskResponseActivityMembersInjector.injectUser(singleChecklistTaskResponseActivity, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        SingleChecklistTaskResponseActivityMembersInjector.injectSocket(singleChecklistTaskResponseActivity, Preconditions.checkNotNull(this.dataComponent.getSocketService(), "Cannot return null from a non-@Nullable component method"));
        SingleChecklistTaskResponseActivityMembersInjector.injectMessageProvider(singleChecklistTaskResponseActivity, Preconditions.checkNotNull(this.dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
        return singleChecklistTaskResponseActivity;
    }

    /**
     * injectDataProvider receives getUserProvider(), not the message results provider. Only two
     * values are set: that one and the current user.
     */
    private SingleMultiPollDialog injectMembers(SingleMultiPollDialog singleMultiPollDialog) {
        SingleMultiPollDialogMembersInjector.injectCurrentUser(singleMultiPollDialog, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        SingleMultiPollDialogMembersInjector.injectDataProvider(singleMultiPollDialog, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        return singleMultiPollDialog;
    }

    /**
     * Only the current user is set, through injectUser.
     */
    private AttachCustomFormActivity injectMembers(AttachCustomFormActivity attachCustomFormActivity) {
        AttachCustomFormActivityMembersInjector.injectUser(attachCustomFormActivity, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        return attachCustomFormActivity;
    }

    /**
     * The message results provider goes in as the message provider, followed by the current user
     * and the user provider.
     */
    private UserIntroductionFragment injectMembers(UserIntroductionFragment userIntroductionFragment) {
        UserIntroductionFragmentInjector.setMessageProvider(userIntroductionFragment, Preconditions.checkNotNull(this.dataComponent.getMessageResultsProvider(), "Cannot return null from a non-@Nullable component method"));
        UserIntroductionFragmentInjector.setUser(userIntroductionFragment, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        UserIntroductionFragmentInjector.setUserProvider(userIntroductionFragment, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        return userIntroductionFragment;
    }

    /**
     * Goes through TaskResultsInjector, where setCustomFormProvider receives
     * getMessageResultsProvider(). The full set is the same seven services the poll and
     * aggregation fragments get, in its own order.
     */
    private CustomFormResponsesFragment injectMembers(CustomFormResponsesFragment customFormResponsesFragment) {
        TaskResultsInjector.setCustomFormProvider(customFormResponsesFragment, Preconditions.checkNotNull(this.dataComponent.getMessageResultsProvider(), "Cannot return null from a non-@Nullable component method"));
        TaskResultsInjector.setCurrentUser(customFormResponsesFragment, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        TaskResultsInjector.setUserProvider(customFormResponsesFragment, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        TaskResultsInjector.setMessageProvider(customFormResponsesFragment, Preconditions.checkNotNull(this.dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
        TaskResultsInjector.setGroupProvider(customFormResponsesFragment, Preconditions.checkNotNull(this.dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        TaskResultsInjector.setApiService(customFormResponsesFragment, Preconditions.checkNotNull(this.dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        TaskResultsInjector.setEventBus(customFormResponsesFragment, Preconditions.checkNotNull(this.dataComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
        return customFormResponsesFragment;
    }

    /**
     * Only the API service is set, through LikeListMembersInjector.setApi.
     */
    private LikeListActivity injectMembers(LikeListActivity likeListActivity) {
        LikeListMembersInjector.setApi(likeListActivity, Preconditions.checkNotNull(this.dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        return likeListActivity;
    }

    /**
     * Group provider first, then the API, which is passed to injectChatApi. The like/dislike chart
     * overload sets the same pair in the same order.
     */
    private PollResponseChartActivity injectMembers(PollResponseChartActivity pollResponseChartActivity) {
        PollResponseChartActivity_MembersInjector.injectGroupProvider(pollResponseChartActivity, Preconditions.checkNotNull(this.dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        PollResponseChartActivity_MembersInjector.injectChatApi(pollResponseChartActivity, Preconditions.checkNotNull(this.dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        return pollResponseChartActivity;
    }

    /**
     * Group provider, current user and app-setting permission provider. This activity gets no API
     * service from here.
     */
    private PollResponsePeopleActivity injectMembers(PollResponsePeopleActivity pollResponsePeopleActivity) {
        PollResponsePeopleActivity_MembersInjector.injectGroupProvider(pollResponsePeopleActivity, Preconditions.checkNotNull(this.dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        PollResponsePeopleActivity_MembersInjector.injectCurrentUser(pollResponsePeopleActivity, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        PollResponsePeopleActivity_MembersInjector.injectPermissionProvider(pollResponsePeopleActivity, Preconditions.checkNotNull(this.dataComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
        return pollResponsePeopleActivity;
    }

    /**
     * The same two services as the poll chart overload, group provider then API, through the
     * like/dislike chart injector.
     */
    private LikeDislikeResponseChartActivity injectMembers(LikeDislikeResponseChartActivity likeDislikeResponseChartActivity) {
        LikeDislikeResponseChartActivity_MembersInjector.injectGroupProvider(likeDislikeResponseChartActivity, Preconditions.checkNotNull(this.dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        LikeDislikeResponseChartActivity_MembersInjector.injectApiService(likeDislikeResponseChartActivity, Preconditions.checkNotNull(this.dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        return likeDislikeResponseChartActivity;
    }

    /**
     * The poll people overload's three values plus the user provider, which is set second: group
     * provider, user provider, current user, permission provider.
     */
    private LikeDislikeResponsePeopleActivity injectMembers(LikeDislikeResponsePeopleActivity likeDislikeResponsePeopleActivity) {
        LikeDislikeResponsePeopleActivity_MembersInjector.injectGroupProvider(likeDislikeResponsePeopleActivity, Preconditions.checkNotNull(this.dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        LikeDislikeResponsePeopleActivity_MembersInjector.injectUserProvider(likeDislikeResponsePeopleActivity, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        LikeDislikeResponsePeopleActivity_MembersInjector.injectCurrentUser(likeDislikeResponsePeopleActivity, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        LikeDislikeResponsePeopleActivity_MembersInjector.injectPermissionProvider(likeDislikeResponsePeopleActivity, Preconditions.checkNotNull(this.dataComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
        return likeDislikeResponsePeopleActivity;
    }

    /**
     * The message repository goes to setMessageProvider and the API to setResponseApi, with the
     * group provider set between them.
     */
    private EventResponseChartActivity injectMembers(EventResponseChartActivity eventResponseChartActivity) {
        EventResponseChartResultsInjector.setMessageProvider(eventResponseChartActivity, Preconditions.checkNotNull(this.dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
        EventResponseChartResultsInjector.setGroupProvider(eventResponseChartActivity, Preconditions.checkNotNull(this.dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        EventResponseChartResultsInjector.setResponseApi(eventResponseChartActivity, Preconditions.checkNotNull(this.dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        return eventResponseChartActivity;
    }

    /**
     * Five values: repository as message provider, group provider, user provider, current user and
     * permission provider. Unlike the event chart overload, no API service is set.
     */
    private EventResponseByPeopleActivity injectMembers(EventResponseByPeopleActivity eventResponseByPeopleActivity) {
        EventResponseByPeopleResultsInjector.setMessageProvider(eventResponseByPeopleActivity, Preconditions.checkNotNull(this.dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
        EventResponseByPeopleResultsInjector.setGroupProvider(eventResponseByPeopleActivity, Preconditions.checkNotNull(this.dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        EventResponseByPeopleResultsInjector.setUserProvider(eventResponseByPeopleActivity, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        EventResponseByPeopleResultsInjector.setCurrentUser(eventResponseByPeopleActivity, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        EventResponseByPeopleResultsInjector.setPermissionProvider(eventResponseByPeopleActivity, Preconditions.checkNotNull(this.dataComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
        return eventResponseByPeopleActivity;
    }

    /**
     * The user provider goes in as the data provider and the app-setting permission provider as
     * the settings provider, after the current user.
     */
    private AnnouncementImageViewActivity injectMembers(AnnouncementImageViewActivity announcementImageViewActivity) {
        AnnouncementImageViewActivityMembersInjector.injectUser(announcementImageViewActivity, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        AnnouncementImageViewActivityMembersInjector.injectDataProvider(announcementImageViewActivity, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        AnnouncementImageViewActivityMembersInjector.injectSettingsProvider(announcementImageViewActivity, Preconditions.checkNotNull(this.dataComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
        return announcementImageViewActivity;
    }

    /**
     * Four values: results provider as message provider, current user, group provider and API.
     */
    private AggregationResultFragment injectMembers(AggregationResultFragment aggregationResultFragment) {
        AggregationResultFragmentInjector.setMessageProvider(aggregationResultFragment, Preconditions.checkNotNull(this.dataComponent.getMessageResultsProvider(), "Cannot return null from a non-@Nullable component method"));
        AggregationResultFragmentInjector.setUser(aggregationResultFragment, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        AggregationResultFragmentInjector.setGroupProvider(aggregationResultFragment, Preconditions.checkNotNull(this.dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        AggregationResultFragmentInjector.setApi(aggregationResultFragment, Preconditions.checkNotNull(this.dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        return aggregationResultFragment;
    }

    /**
     * Group provider, repository, current user and permission provider. The custom form people
     * overload below gets the same four services in a different order.
     */
    private AggregationPeopleResponseActivity injectMembers(AggregationPeopleResponseActivity aggregationPeopleResponseActivity) {
        AggregationPeopleResponseActivityMembersInjector.setGroupProvider(aggregationPeopleResponseActivity, Preconditions.checkNotNull(this.dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        AggregationPeopleResponseActivityMembersInjector.setMessageRepository(aggregationPeopleResponseActivity, Preconditions.checkNotNull(this.dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
        AggregationPeopleResponseActivityMembersInjector.setUser(aggregationPeopleResponseActivity, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        AggregationPeopleResponseActivityMembersInjector.setPermissionProvider(aggregationPeopleResponseActivity, Preconditions.checkNotNull(this.dataComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
        return aggregationPeopleResponseActivity;
    }

    /**
     * Repository as message provider, then group provider, current user and permission provider.
     */
    private CustomFormPeopleResponseActivity injectMembers(CustomFormPeopleResponseActivity customFormPeopleResponseActivity) {
        CustomFormPeopleInjector.setMessageProvider(customFormPeopleResponseActivity, Preconditions.checkNotNull(this.dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
        CustomFormPeopleInjector.setGroupProvider(customFormPeopleResponseActivity, Preconditions.checkNotNull(this.dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        CustomFormPeopleInjector.setCurrentUser(customFormPeopleResponseActivity, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        CustomFormPeopleInjector.setPermissionProvider(customFormPeopleResponseActivity, Preconditions.checkNotNull(this.dataComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
        return customFormPeopleResponseActivity;
    }

    /**
     * Eight values: the same set the MessageResultFragment overload uses minus the message results
     * provider. The attachment manager is set last, so a null from any earlier getter leaves it
     * unset.
     */
    private MessageAttachmentsFragment injectMembers(MessageAttachmentsFragment messageAttachmentsFragment) {
        ResultFragmentInjector.setUser(messageAttachmentsFragment, Preconditions.checkNotNull(this.dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        ResultFragmentInjector.setUserProvider(messageAttachmentsFragment, Preconditions.checkNotNull(this.dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        ResultFragmentInjector.setGroupProvider(messageAttachmentsFragment, Preconditions.checkNotNull(this.dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        ResultFragmentInjector.setMessageProvider(messageAttachmentsFragment, Preconditions.checkNotNull(this.dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
        ResultFragmentInjector.setApi(messageAttachmentsFragment, Preconditions.checkNotNull(this.dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        ResultFragmentInjector.setEventBus(messageAttachmentsFragment, Preconditions.checkNotNull(this.dataComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
        ResultFragmentInjector.setSettingsProvider(messageAttachmentsFragment, Preconditions.checkNotNull(this.dataComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
        ResultFragmentInjector.setAttachmentManager(messageAttachmentsFragment, Preconditions.checkNotNull(this.dataComponent.getAttachmentManager(), "Cannot return null from a non-@Nullable component method"));
        return messageAttachmentsFragment;
    }

    /**
     * Performs no injection: neither dataComponent nor any injector is used, so the activity's
     * fields stay as they were.
     */
    @Override
    public void injectCustomFormResultDetail(CustomFormResultDetailActivity customFormResultDetailActivity) {
    }

    /**
     * Like injectCustomFormResultDetail, this method makes no calls and changes nothing on the
     * instance.
     */
    @Override
    public void injectPollViewResponse(PollViewResponseActivity pollViewResponseActivity) {
    }

    /**
     * Can be reused. Each build() call creates a new component, and all of them read from
     * whichever DataComponent the builder holds at that moment.
     */
    public static final class CustomMessageComponentBuilder {
        /**
         * Null until dataComponent(...) is called. build() checks this before creating a
         * component.
         */
        private DataComponent dataComponent;

        /**
         * Private, so builder() is the only way to get an instance.
         */
        private CustomMessageComponentBuilder() {
        }

        /**
         * Returns the interface type, so callers see only the CustomMessageComponent inject
         * methods.
         */
        public CustomMessageComponent build() {
            // This check catches a builder whose dataComponent(...) was never called. A null
            // passed to the setter fails earlier, inside dataComponent(...), so this is the only
            // path that reaches this exception. The message is the canonical class name followed
            // by " must be set", for example "quaridor.connectlybase.data.DataComponent must be
            // set".
            if (dataComponent == null) {
                throw new IllegalStateException(DataComponent.class.getCanonicalName() + " must be set");
            }
            // Passes the builder itself. The constructor reads dataComponent from it through
            // initialize.
            return new CustomMessageComponent2(this);
        }

        /**
         * Returns this builder so calls chain, as in builder().dataComponent(dc).build(). A second
         * call replaces the stored value, and only components built afterwards see the new one.
         */
        public CustomMessageComponentBuilder dataComponent(DataComponent dataComponent) {
            this.dataComponent = Preconditions.checkNotNull(dataComponent);
            return this;
        }
    }
}
