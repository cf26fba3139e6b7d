/*
 * Declares a Dagger component that fills the @Inject fields of the custom-message screens: the
 * attach activities, the response activities and dialogs, and the result activities and fragments.
 * It builds no objects of its own. Every binding it injects must be exposed by DataComponent,
 * which it takes as a dependency. A caller builds it with that component and then calls the
 * matching inject method on its screen, before the screen reads any injected field.
 */
package quaridor.connectlybase.ui.custommessage;

import quaridor.connectlybase.data.DataComponent;
import quaridor.connectlybase.ui.custommessage.response.AnnouncementDialogActivity;
import quaridor.connectlybase.ui.custommessage.response.MultiChecklistTaskResponseActivity;
import quaridor.connectlybase.ui.custommessage.response.SingleChecklistTaskResponseActivity;
import quaridor.connectlybase.ui.custommessage.response.UnitValueDialog;
import quaridor.connectlybase.ui.custommessage.response.SingleMultiPollDialog;
import quaridor.connectlybase.ui.custommessage.results.AggregationPeopleResponseActivity;
import quaridor.connectlybase.ui.custommessage.results.CustomFormPeopleResponseActivity;
import quaridor.connectlybase.ui.custommessage.results.CustomFormResultDetailActivity;
import quaridor.connectlybase.ui.custommessage.results.EventResponseByPeopleActivity;
import quaridor.connectlybase.ui.custommessage.results.EventResponseChartActivity;
import quaridor.connectlybase.ui.custommessage.results.LikeDislikeResponseChartActivity;
import quaridor.connectlybase.ui.custommessage.results.LikeDislikeResponsePeopleActivity;
import quaridor.connectlybase.ui.custommessage.results.MessageResultActivity;
import quaridor.connectlybase.ui.custommessage.results.PollResponseChartActivity;
import quaridor.connectlybase.ui.custommessage.results.PollResponsePeopleActivity;
import quaridor.connectlybase.ui.custommessage.results.PollViewResponseActivity;
import quaridor.connectlybase.ui.custommessage.results.AggregationResultFragment;
import quaridor.connectlybase.ui.custommessage.results.UserIntroductionFragment;
import quaridor.connectlybase.ui.custommessage.results.AggregationMessageFragment;
import quaridor.connectlybase.ui.custommessage.results.AnnouncementFragment;
import quaridor.connectlybase.ui.custommessage.results.MessageResultFragment;
import quaridor.connectlybase.ui.custommessage.results.LikeDislikePollResultFragment;
import quaridor.connectlybase.ui.custommessage.results.OpinionPollFragment;
import quaridor.connectlybase.ui.custommessage.results.CustomFormResponsesFragment;
import quaridor.connectlybase.ui.custommessage.results.MessageResultFragment2;
import quaridor.connectlybase.ui.custommessage.results.MessageAttachmentsFragment;

import dagger.Component;

/**
 * Because DataComponent is a dependency, it contributes only what its own provision methods
 * expose. A field type it does not expose fails code generation for this component rather than
 * failing at runtime.
 */
@Component(dependencies = DataComponent.class)
public interface CustomMessageComponent {
    void injectAnnouncementImageView(AnnouncementImageViewActivity activity);

    void injectAttachAggregation(AttachAggregationActivity activity);

    void injectAttachAnnouncement(AttachAnnouncementActivity activity);

    void injectAttachCustomForm(AttachCustomFormActivity activity);

    void injectAttachEvent(AttachEventActivity activity);

    void injectAttachLikeDislike(AttachLikeDislikeActivity activity);

    void injectAttachPost(AttachPostActivity attachActivity);

    void injectAttachSingleMultiChoice(AttachSingleMultiChoiceActivity activity);

    void injectAttachTask(AttachTaskActivity activity);

    void injectLikeList(LikeListActivity activity);

    /**
     * The parameters from here to injectSingleMultiPollDialog are types from the response package
     * imported above; the earlier ones live in this package.
     */
    void injectAnnouncementDialog(AnnouncementDialogActivity dialogActivity);

    void injectMultiChecklistTaskResponse(MultiChecklistTaskResponseActivity activity);

    void injectSingleChecklistTaskResponse(SingleChecklistTaskResponseActivity activity);

    void injectUnitValueDialog(UnitValueDialog dialog);

    void injectSingleMultiPollDialog(SingleMultiPollDialog dialog);

    /**
     * From here on the parameters come from the results package: activities first, then fragments
     * from injectAggregationResultFragment down.
     */
    void injectAggregationPeopleResponse(AggregationPeopleResponseActivity activity);

    void injectCustomFormPeopleResponse(CustomFormPeopleResponseActivity activity);

    void injectCustomFormResultDetail(CustomFormResultDetailActivity customFormResultDetailActivity);

    void injectEventResponseByPeople(EventResponseByPeopleActivity activity);

    void injectEventResponseChart(EventResponseChartActivity activity);

    void injectLikeDislikeResponseChart(LikeDislikeResponseChartActivity activity);

    void injectLikeDislikeResponsePeople(LikeDislikeResponsePeopleActivity activity);

    void injectMessageResult(MessageResultActivity activity);

    void injectPollResponseChart(PollResponseChartActivity activity);

    void injectPollResponsePeople(PollResponsePeopleActivity activity);

    void injectPollViewResponse(PollViewResponseActivity activity);

    void injectAggregationResultFragment(AggregationResultFragment fragment);

    void injectUserIntroductionFragment(UserIntroductionFragment fragment);

    void injectAggregationMessageFragment(AggregationMessageFragment fragment);

    void injectAnnouncementFragment(AnnouncementFragment fragment);

    void injectMessageResultFragment(MessageResultFragment fragment);

    void injectLikeDislikePollResultFragment(LikeDislikePollResultFragment fragment);

    void injectOpinionPollFragment(OpinionPollFragment fragment);

    void injectCustomFormResponsesFragment(CustomFormResponsesFragment fragment);

    /**
     * MessageResultFragment and MessageResultFragment2 are distinct types, so each needs its own
     * method even though they sit side by side.
     */
    void injectMessageResultFragment2(MessageResultFragment2 fragment);

    void injectMessageAttachmentsFragment(MessageAttachmentsFragment fragment);
}
