/*
 * Jobs of the custom messages against the replacement server: each kind composed on its attach screen and
 * sent through the group chat, answered by another member over HTTP, counted on the result, chart and per-person
 * screens, results exported; a poll with no question or no choice is refused.
 */
package in.bizbrain.monarchcare;

import android.app.Activity;
import android.content.ClipData;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaridor.premiumapp.home.FeedActivity;
import com.quaridor.premiumapp.home.MainActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.TaskMessage;
import quaridor.connectlybase.data.firebase.MyFirebaseMessagingService;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.ui.custommessage.AttachAggregationActivity;
import quaridor.connectlybase.ui.PickMultipleImagesActivity;
import quaridor.connectlybase.ui.custommessage.AnnouncementImageViewActivity;
import quaridor.connectlybase.ui.custommessage.AttachAnnouncementActivity;
import quaridor.connectlybase.ui.custommessage.AttachCustomFormActivity;
import quaridor.connectlybase.ui.custommessage.response.CustomFormResponseActivity;
import quaridor.connectlybase.data.api.model.message.CustomFormMessage;
import quaridor.connectlybase.databinding.ListItemCustomFormBinding;
import quaridor.connectlybase.ui.custommessage.AttachEventActivity;
import quaridor.connectlybase.ui.custommessage.AttachLikeDislikeActivity;
import quaridor.connectlybase.ui.custommessage.AttachPostActivity;
import quaridor.connectlybase.ui.custommessage.AttachSingleMultiChoiceActivity;
import quaridor.connectlybase.ui.custommessage.AttachTaskActivity;
import quaridor.connectlybase.ui.custommessage.LikeListActivity;
import quaridor.connectlybase.ui.custommessage.results.CustomFormPeopleResponseActivity;
import quaridor.connectlybase.ui.custommessage.results.CustomFormResponsesFragment;
import quaridor.connectlybase.ui.custommessage.response.SingleChecklistTaskResponseActivity;
import quaridor.connectlybase.ui.custommessage.results.AggregationPeopleResponseActivity;
import quaridor.connectlybase.ui.custommessage.results.EventResponseByPeopleActivity;
import quaridor.connectlybase.ui.custommessage.results.EventResponseChartActivity;
import quaridor.connectlybase.ui.custommessage.results.LikeDislikeResponseChartActivity;
import quaridor.connectlybase.ui.custommessage.results.LikeDislikeResponsePeopleActivity;
import quaridor.connectlybase.ui.custommessage.results.MessageResultActivity;
import quaridor.connectlybase.ui.custommessage.results.PollResponseChartActivity;
import quaridor.connectlybase.ui.custommessage.results.PollResponsePeopleActivity;
import quaridor.connectlybase.ui.message.ChatFragment;
import quaridor.connectlybase.ui.message.PostAttachmentPreviewActivity;
import quaridor.connectlybase.ui.user.UserProfileDialog;
import quaridor.customformfield.AddCustomFieldActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class CustomMessageJobsTest extends AppTest {
    private FragmentActivity feed;
    private ChatFragment chat;

    /**
     * A single-choice poll is answered at position 1, so the bar chart counts its first option 0
     * and its second 1. Both exports are checked, then the people screen and a profile. A
     * three-option multi poll answered at positions 0 and 2 counts its first and third options
     * once each, while its unchosen middle option is listed first with 0.
     */
    @Test
    public void pollsAreAnsweredCountedAndExported() throws Exception {
        openChat();
        Message single = poll(false, "Lunch today", "Rice", "Bread");
        answer(single, "\"selectedPosition\":1");
        // results returns only once the fragment's responseData is set. The summary's own
        // totalMember text is then read and clicked back, so the tap works whatever count it
        // shows.
        View poll = ((android.support.v4.app.Fragment) results(single, "responseData")).getView();
        click(poll, ((TextView) poll.findViewById(R.id.totalMember)).getText().toString()); // "1 of 2 people responded"
        PollResponseChartActivity chart = waitFor(PollResponseChartActivity.class, "Rice", "Bread", "0", "1");
        // charted joins each entry as its x label, "=", and its value. Here that means the option
        // at position 0 had no vote and the one at position 1 had the single answer.
        assertEquals("[Rice=0, Bread=1]", charted(chart, "barChart"));
        // Index 0 of the share list is the CSV. Its text must contain the responder's name, and
        // export returns the part of the file name after the last dot.
        assertEquals("csv", export(chart, "Share", 0, "Lunch today.csv", "Bina Test"));
        // Index 1 is the PDF. holds is null because the PDF's bytes are not searched for text, so
        // any non-empty file with that name passes.
        assertEquals("pdf", export(chart, "Share", 1, "Lunch today.pdf", null));
        click(chart.getWindow().getDecorView(), "Responded"); // the header: who answered
        tapPerson(waitFor(PollResponsePeopleActivity.class, "Bina Test"), "Bina Test");
        Message multi = poll(true, "Sports", "Chess", "Golf", "Polo");
        // selectedPositions is a JSON array of zero-based option indexes: 0 and 2 pick the first
        // and third options typed in the poll helper.
        answer(multi, "\"selectedPositions\":[0,2]");
        poll = ((android.support.v4.app.Fragment) results(multi, "responseData")).getView();
        click(poll, ((TextView) poll.findViewById(R.id.totalMember)).getText().toString());
        chart = waitFor(PollResponseChartActivity.class, "Chess", "Polo");
        // Only the middle option, never chosen, has a zero bar. The expected string fixes the
        // order the chart lists its entries in.
        assertEquals("[Golf=0, Chess=1, Polo=1]", charted(chart, "barChart"));
        click(chart.getWindow().getDecorView(), "Responded"); // each person with the answers they chose
        // The people screen is finished so the next taps land on the chart screen's decor view
        // again.
        waitFor(PollResponsePeopleActivity.class, "Bina Test", "Chess", "Polo").finish();
        click(chart.getWindow().getDecorView(), "Polo"); // an answer's row: who chose it
        waitFor(PollResponsePeopleActivity.class, "Bina Test");
    }

    /**
     * Both poll types are covered, 40 single and 50 multi. For each, a member's poll is stored,
     * answered with a fixed time, and its row must show that time as TimeUtils2.formatTime renders
     * it.
     */
    @Test
    public void pollRowsShowWhenTheyWereLastAnswered() throws Exception {
        openChat();
        long at = 1700000000000L; // a time whose clock reads other than the epoch's
        for (int type : new int[]{40, 50}) {
            // The due date is a day ahead (86400000 ms), so the poll is still open when answered.
            Message m = stored(fromBina(type, "{\"text\":\"Lunch today\",\"listValues\":[{\"values\":\"Rice\"},{\"values\":\"Bread\"}],\"dueDate\":" + (System.currentTimeMillis() + 86400000L) + "}"));
            // Type 40 takes one selectedPosition and type 50 a selectedPositions array; both
            // choose option 1. The answer also carries the fixed time.
            answer(m, (type == 40 ? "\"selectedPosition\":1" : "\"selectedPositions\":[1]") + ",\"time\":" + at);
            until(() -> find(row(m), quaridor.connectlybase.util.TimeUtils2.formatTime(at)) != null);
        }
    }

    /**
     * A poll is sent twice from its compose screen. With no question, the question prompt shows
     * and the screen stays open. With a question but no options, the empty-list toast shows and
     * the screen still stays open.
     */
    @Test
    public void pollWithNoChoiceIsRefused() throws Exception {
        openChat();
        AttachSingleMultiChoiceActivity a = compose("Poll", "Single opinion poll", AttachSingleMultiChoiceActivity.class);
        click(a.getWindow().getDecorView(), "Send");
        assertTrue(describe(), shown().contains(app.getString(R.string.msg_question_text)) && !a.isFinishing());
        type(a.getWindow().getDecorView(), "Question", "Nothing to pick?");
        click(a.getWindow().getDecorView(), "Send");
        assertEquals(app.getString(R.string.msg_add_list_values_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    /**
     * The sender composes a like/dislike poll (type 30). The member answers 1 and the sender's
     * stored copy gains yesCount 1. The pie chart, the CSV export and the responders' list are
     * then checked.
     */
    @Test
    public void likeDislikeIsAnsweredAndCounted() throws Exception {
        openChat();
        AttachLikeDislikeActivity a = compose("Poll", "Like dislike poll", AttachLikeDislikeActivity.class);
        type(a, R.id.descriptionInput, "Move the meeting?");
        a.findViewById(R.id.submitButton).performClick();
        Message m = send(a, 30);
        // response 1 is the value the pie chart shows under x label "1" below.
        answer(m, "\"response\":1");
        until(() -> repository().getMessageById(m.getId()).getMessage().contains("\"yesCount\":1")); // the chat got the tally; an update landing on the open results screen rebinds its summary
        // The results fragment is ready once its results field is non-null. The summary is then
        // clicked on the current screen's decor view.
        results(m, "results");
        click(screen.getWindow().getDecorView(), "1 of 2 people responded"); // the summary opens the chart
        LikeDislikeResponseChartActivity chart = waitFor(LikeDislikeResponseChartActivity.class, "Yes", "1");
        // Two slices keyed "0" and "1"; the single answer sits on "1", the same value sent as
        // response.
        assertEquals("[0=0, 1=1]", charted(chart, "pieChart"));
        assertEquals("csv", export(chart, "Share", 0, "Move the meeting?.csv", "Bina Test"));
        click(chart.getWindow().getDecorView(), "Responded");
        waitFor(LikeDislikeResponsePeopleActivity.class, "Bina Test");
    }

    /**
     * The signed-in user votes on the member's poll straight from its chat row. Each later vote
     * replaces the earlier one, so after No then Yes the one count has moved from noCount to
     * yesCount.
     */
    @Test
    public void likeDislikeIsVotedFromItsRow() throws Exception {
        openChat();
        Message m = stored(fromBina(30, "{\"text\":\"Lunch at noon?\",\"positiveText\":\"Yes\",\"negativeText\":\"No\",\"dueDate\":" + (System.currentTimeMillis() + 86400000L) + "}"));
        click(row(m), "No"); // the answers the row shows
        // counted polls the member's notifications until the message's JSON holds this exact
        // substring. The keys and their order must therefore match how the counts are serialized.
        counted(m, "\"yesCount\":0,\"noCount\":1");
        click(row(m), "Yes");
        counted(m, "\"yesCount\":1,\"noCount\":0");
    }

    /**
     * The member's stored aggregation (type 60) is checked first: her like shows as the row's
     * count. The sender then composes one, the member answers 7.5, and the results screen opens
     * each people list from its two counts.
     */
    @Test
    public void aggregationIsAnsweredAndSummed() throws Exception {
        openChat();
        Message liked = stored(fromBina(60, "{\"text\":\"Litres collected\",\"label\":\"litres\",\"dueDate\":" + (System.currentTimeMillis() + 86400000L) + "}"));
        // The like goes over HTTP with an empty body. The chat then has to pick it up and update
        // the row's summaryText.
        call(bina, "POST", "messages/" + liked.getId() + "/like", null); // the count beside the row's thumb shows her like
        until(() -> "1".equals(((TextView) row(liked).findViewById(R.id.summaryText)).getText().toString()));
        AttachAggregationActivity a = compose("Aggregation", null, AttachAggregationActivity.class);
        type(a, R.id.questionInput, "Hours worked");
        type(a, R.id.unitInput, "hours");
        a.findViewById(R.id.saveButton).performClick();
        Message m = send(a, 60);
        // value carries the member's number; the results screen's total shows it unchanged as
        // "7.5" with one answer.
        answer(m, "\"value\":7.5");
        View sums = ((android.support.v4.app.Fragment) results(m, "results")).getView();
        click(sums, ((TextView) sums.findViewById(R.id.totalMember)).getText().toString()); // "1 of 2 people responded"
        MessageResultActivity chart = waitFor(MessageResultActivity.class, "7.5", "Not responded", "1");
        until(() -> field(content(chart), "usersJson") != null); // once the group's members are in
        // Two counts read "1" here. The no-response tap must reach the one that opens the list
        // holding the signed-in user, since the member has answered.
        click(chart.getWindow().getDecorView(), "1"); // the no-response count: who has not answered
        waitFor(AggregationPeopleResponseActivity.class, "Asha Admin").finish();
        click(chart.getWindow().getDecorView(), "7.5"); // the totals: everyone's answers
        waitFor(AggregationPeopleResponseActivity.class, "Bina Test");
    }

    /**
     * The sender composes an event (type 70), and the member answers 1. The results show the open
     * state, the pie chart and the responders' list with a profile.
     */
    @Test
    public void eventIsAnsweredAndCounted() throws Exception {
        openChat();
        AttachEventActivity a = compose("Event", null, AttachEventActivity.class);
        type(a.getWindow().getDecorView(), "Event name", "Picnic");
        type(a.getWindow().getDecorView(), "Venue", "City park");
        assertFalse(describe(), a.findViewById(R.id.layoutAgenda).isShown()); // nothing reads an agenda
        click(a.getWindow().getDecorView(), "Done");
        Message m = send(a, 70);
        answer(m, "\"response\":1");
        Object results = results(m, "results");
        assertTrue(describe(), shown().stream().anyMatch(s -> s.startsWith("Event Expires in"))); // the default dates leave it open
        click(((android.support.v4.app.Fragment) results).getView(), "Event result");
        EventResponseChartActivity chart = waitFor(EventResponseChartActivity.class, "1");
        // Three slices. The one answer is the middle one, at x label "1", matching the response
        // sent.
        assertEquals("[0=0, 1=1, 0=0]", charted(chart, "pieChart"));
        click(chart.getWindow().getDecorView(), "Responded");
        tapPerson(waitFor(EventResponseByPeopleActivity.class, "Bina Test"), "Bina Test");
    }

    /**
     * A third member answers both an event and a like/dislike poll and then leaves the group. On
     * each responders' list her name still shows, but tapping it opens no profile.
     */
    @Test
    public void aResponderWhoLeftOpensNoProfile() throws Exception {
        String dev = server.login("9100000052", "Dev", "Test"); // answers the event and the poll, then leaves the group
        // She joins the same group with the same role number the member is given in openChat.
        server.addMember(group(), "9100000052", 3);
        openChat();
        AttachEventActivity e = compose("Event", null, AttachEventActivity.class);
        type(e.getWindow().getDecorView(), "Event name", "Bake sale");
        type(e.getWindow().getDecorView(), "Venue", "Hall");
        click(e.getWindow().getDecorView(), "Done");
        Message event = send(e, 70);
        AttachLikeDislikeActivity l = compose("Poll", "Like dislike poll", AttachLikeDislikeActivity.class);
        type(l, R.id.descriptionInput, "Paint the hall?");
        l.findViewById(R.id.submitButton).performClick();
        Message poll = send(l, 30);
        // For each message, the member answers first with answer(). The one who will leave then
        // answers with the same event shape, built inline because answer() always posts as the
        // member.
        for (Message m : new Message[]{event, poll}) {
            answer(m, "\"response\":1");
            call(dev, "POST", "sendSocketEvent", "{\"id\":\"" + UUID.randomUUID() + "\",\"event\":\"msg_" + m.getMessageType()
                    + "_response\",\"data\":{\"id\":\"" + m.getId() + "\",\"response\":1}}");
        }
        // Leaving comes after both answers, so the counts include her but the members list fetched
        // later does not.
        call(dev, "POST", "groups/" + group() + "/leave", null);
        click(((android.support.v4.app.Fragment) results(event, "results")).getView(), "Event result");
        // The chart's "2" counts both answers, hers included.
        EventResponseChartActivity chart = waitFor(EventResponseChartActivity.class, "2");
        until(() -> field(chart, "usersJson") != null); // the members, without her
        click(chart.getWindow().getDecorView(), "Responded");
        noProfileOfWhoLeft(waitFor(EventResponseByPeopleActivity.class, "Dev Test", "Bina Test"));
        results(poll, "results");
        click(screen.getWindow().getDecorView(), "2 of 2 people responded");
        LikeDislikeResponseChartActivity votes = waitFor(LikeDislikeResponseChartActivity.class, "Yes");
        until(() -> field(votes, "usersJson") != null);
        click(votes.getWindow().getDecorView(), "Responded");
        noProfileOfWhoLeft(waitFor(LikeDislikeResponsePeopleActivity.class, "Dev Test", "Bina Test"));
    }

    /** A tap on the one who left shows nothing: neither a profile without its user nor the profile tapped before. */
    private void noProfileOfWhoLeft(FragmentActivity people) {
        // The first tap on the one who left comes before any profile has been shown.
        click(people.getWindow().getDecorView(), "Dev Test");
        tapPerson(people, "Bina Test");
        click(people.getWindow().getDecorView(), "Dev Test");
        shadowOf(Looper.getMainLooper()).idle();
        // The count of UserProfileDialog fragments must be exactly one: the one tapPerson found. A
        // dialog added for either tap on the one who left would raise the count.
        assertEquals(1, people.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof UserProfileDialog).count());
    }

    /**
     * The signed-in user answers the member's event from its row three times. Each answer replaces
     * the last, so only the latest choice is counted as 1.
     */
    @Test
    public void eventIsAnsweredFromItsRow() throws Exception {
        openChat();
        Message m = stored(fromBina(70, "{\"text\":\"Team dinner\",\"venue\":\"Cafe\",\"dueDate\":" + (System.currentTimeMillis() + 86400000L) + "}"));
        click(row(m), "Maybe");
        counted(m, "\"yesCount\":0,\"noCount\":0,\"maybeCount\":1");
        click(row(m), "No");
        counted(m, "\"yesCount\":0,\"noCount\":1,\"maybeCount\":0");
        click(row(m), "Yes");
        counted(m, "\"yesCount\":1,\"noCount\":0,\"maybeCount\":0");
    }

    /** Waits until the message's sender hears its counts, as the server sums the answers. */
    private void counted(Message m, String counts) throws Exception {
        // The deadline is 10 s, with 50 ms sleeps between passes. The failure check comes after a
        // full pass, so a match on the last pass still returns.
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(50)) {
            // Every pass re-reads the member's notifications over HTTP, as the server forwards the
            // updated counts to the message's sender.
            for (JsonElement e : call(bina, "GET", "notifications", null).getAsJsonArray()) {
                JsonElement r = e.getAsJsonObject().get("message");
                // Entries whose message is not a JSON object are skipped. A match needs the same
                // id and the counts substring anywhere in the message's text.
                if (r.isJsonObject() && m.getId().equals(str(r.getAsJsonObject(), "id")) && r.toString().contains(counts)) return;
            }
            if (System.currentTimeMillis() > end) fail("never counted " + counts);
            // Idling the main looper lets the app's own pending work run between polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * For the member's announcement (type 20), tapping the sender's picture opens a dialog with
     * her name. Reply on the row then opens the chat's reply bar.
     */
    @Test
    public void announcementRowOpensItsSenderAndAReply() throws Exception {
        openChat();
        View row = row(stored(fromBina(20, "{\"text\":\"Water off at six\"}")));
        tap(find(row, de.hdodenhof.circleimageview.CircleImageView.class)); // the sender's picture
        // The dialog is shown from main-thread work, so the looper is idled before ShadowDialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(describe(), find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Bina Test"));
        ShadowDialog.getLatestDialog().dismiss();
        click(row, "Reply");
        assertTrue(feed.findViewById(R.id.replyLayout).isShown());
    }

    /**
     * The member creates, keeps and acknowledges an announcement before the signed-in user's chat
     * opens. The restored row must carry the count, the description as its JSON text, and a
     * non-zero seen share.
     */
    @Test
    public void announcementRowShowsHowManyKeptAndSawIt() throws Exception {
        // The id is built from System.nanoTime, so each run makes a message the server has not
        // seen before.
        String b = server.login("9100000002", "Bina", "Test"), id = "kept" + System.nanoTime();
        server.addMember(group(), "9100000002", 3);
        call(b, "POST", "sendSocketEvent", "{id:'e" + id + "',event:'msg_20',data:{id:'" + id + "',receiver:'" + group() + "',chatType:3,messageType:20,sentTime:"
                + System.currentTimeMillis() + ",message:'{\"text\":\"Torch walk\",\"description\":{\"text\":\"Bring a torch\"}}'}}");
        call(b, "POST", "personalResources", "{messageId:'" + id + "',title:'Torch walk',type:1}"); // she keeps it
        call(b, "POST", "sendSocketEvent", "{id:'r" + id + "',event:'msg_20_response',data:{id:'" + id + "'}}"); // and has seen it
        openChat(); // the restore after sign-in brings the row: its counts, and its description kept
        View row = row(stored(id));
        assertNotNull(describe(), find(row, "1"));
        // The description is expected on the row as the raw JSON object text, not as the plain
        // text inside it.
        assertNotNull(describe(), find(row, "{\"text\":\"Bring a torch\"}"));
        assertTrue(describe(), find(row, android.widget.ProgressBar.class).getProgress() > 0); // the share of members who saw it
    }

    /**
     * The sender composes a one-item checklist (type 91) and the member completes it. A
     * push-triggered fetch brings the result, and the sender's screen shows the box ticked. The
     * member's own checklist is then ticked from the chat, and the answer must reach her.
     */
    @Test
    public void checklistTaskIsSentAndDoneByMember() throws Exception {
        openChat();
        AttachTaskActivity a = compose("Task", "Checklist", AttachTaskActivity.class);
        type(a, R.id.descriptionInput, "Clean up");
        a.findViewById(R.id.submitButton).performClick();
        SingleChecklistTaskResponseActivity edit = waitFor(SingleChecklistTaskResponseActivity.class, "Clean up");
        type(edit, R.id.taskInput, "Sweep");
        ((TextView) edit.findViewById(R.id.taskInput)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        menu(edit, R.id.action_save);
        // back hands the checklist screen's result to the task compose screen, which then submits.
        back(edit, a);
        Message m = send(a, 91);
        // The answer must name the server's id for the task, read from the content of the sent
        // message.
        String task = m.getContentAs(TaskMessage.class).getTasks().get(0).getId();
        answer(m, "\"taskId\":\"" + task + "\",\"isCompleted\":true");
        Robolectric.setupService(MyFirebaseMessagingService.class).onDeletedMessages(); // the push: fetch what was missed
        long end = System.currentTimeMillis() + 10000;
        // m is re-read on each pass, so after the loop it is the stored copy carrying the result,
        // and row opens that one.
        while (!(m = repository().getMessageById(m.getId())).getContentAs(TaskMessage.class).getResult().isTaskDone(task)) {
            if (System.currentTimeMillis() > end) fail("the task result never reached the sender");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        row(m).performClick(); // the sender sees it done
        // binding and taskContainer are reached by reflection; the first child holds the task
        // typed as "Sweep".
        ViewGroup tasks = (ViewGroup) field(field(waitFor(SingleChecklistTaskResponseActivity.class, "Sweep"), "binding"), "taskContainer");
        assertTrue(((CheckBox) tasks.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        String id = fromBina(91, "{\"text\":\"Tidy the desk\",\"tasks\":[{\"id\":\"t1\",\"name\":\"Dust\"}]}"); // a member's task, done from the chat
        stored(id);
        Thread.sleep(100); // its news reaches the chat behind this screen
        shadowOf(Looper.getMainLooper()).idle();
        // The response screen is closed. The feed's return to the foreground is then replayed by
        // hand, in Android's order: restart, start, resume.
        screen.finish();
        Instrumentation in = InstrumentationRegistry.getInstrumentation(); // back in the chat
        in.callActivityOnRestart(feed);
        in.callActivityOnStart(feed);
        in.callActivityOnResume(feed);
        row(stored(id)).performClick();
        tasks = (ViewGroup) field(field(waitFor(SingleChecklistTaskResponseActivity.class, "Dust"), "binding"), "taskContainer");
        // Ticking the first task's checkbox is the answer. The server should forward it to the
        // member as a doneTasks list naming t1.
        tasks.getChildAt(0).findViewById(R.id.checkbox).performClick();
        // Polls the member's notifications every 50 ms for up to 10 s, idling the main looper
        // between reads.
        for (long until = System.currentTimeMillis() + 10000; !call(bina, "GET", "notifications", null).toString().contains("\"doneTasks\":[\"t1\"]"); Thread.sleep(50))
            if (System.currentTimeMillis() > until) fail("the answer never reached the sender");
            else shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * A post with one gallery image, an announcement with two images, and a form are sent. The
     * post is liked and its likers listed; the announcement's seen count and image viewer are
     * checked; the form opens its responses fragment. FileImageDecoder lets the image views decode
     * files on SDK 34 and later.
     */
    @Test
    @Config(shadows = FileImageDecoder.class)
    public void postAnnouncementAndFormAreSent() throws Exception {
        openChat();
        AttachPostActivity p = compose("Post", null, AttachPostActivity.class);
        type(p, R.id.searchInput, "Photos from the trip");
        tap((android.widget.ImageView) p.findViewById(R.id.imageFour)); // the gallery: a picked image is previewed
        // show turns the activity the post screen started into a running screen, the image picker.
        Activity pick = show(shadowOf(app).getNextStartedActivity());
        // The picker gets back the activity it launched, with an intent whose data is the fake
        // gallery uri.
        shadowOf(pick).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(gallery("trip")));
        waitFor(PickMultipleImagesActivity.class).findViewById(R.id.secondButton).performClick();
        back(pick, p);
        // performRestart is called through reflection so the post screen runs its restart path and
        // refreshes the picked images.
        ReflectionHelpers.callInstanceMethod(Activity.class, p, "performRestart", ReflectionHelpers.ClassParameter.from(boolean.class, true)); // shows again
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) field(field(p, "binding"), "recyclerView")).getChildAt(0).performClick();
        waitFor(PostAttachmentPreviewActivity.class).finish();
        menu(p, R.id.action_post);
        Message post = send(p, 92);
        AttachAnnouncementActivity n = compose("Announcement", null, AttachAnnouncementActivity.class);
        type(n.getWindow().getDecorView(), "Announcement", "Office closed on Friday");
        click(n.getWindow().getDecorView(), "Add image"); // two images from the gallery, as content uris
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent two = new Intent();
        // ClipData.newRawUri holds the first uri, and addItem appends the second, so the result
        // carries two images.
        two.setClipData(ClipData.newRawUri(null, gallery("41")));
        two.getClipData().addItem(new ClipData.Item(gallery("42")));
        shadowOf(n).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, two);
        n.findViewById(R.id.submitButton).performClick();
        Message note = send(n, 20);
        call(bina, "POST", "sendSocketEvent", "{\"id\":\"" + UUID.randomUUID() + "\",\"event\":\"msg_ack\",\"data\":{\"status\":3,\"messageIds\":[\""
                + note.getId() + "\"]}}"); // the member saw it
        tapRow("Office closed on Friday"); // the sent card's results: who saw it, and its first image
        MessageResultActivity r = waitFor(MessageResultActivity.class, "Office closed on Friday");
        ViewGroup images = (ViewGroup) field(field(content(r), "binding"), "attachmentImages");
        // Waits up to 10 s, idling 50 ms a pass, until the results screen has added at least one
        // image view.
        for (long end = System.currentTimeMillis() + 10000; images.getChildCount() == 0; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)))
            if (System.currentTimeMillis() > end) fail("no images: " + describe());
        ((View) images.getChildAt(0).findViewById(R.id.image).getParent()).performClick(); // a tap on the image reaches its frame
        waitFor(AnnouncementImageViewActivity.class, "1 of 2").finish();
        // The image viewer is finished; the results screen is then driven through restart, start
        // and resume, and recorded as screen.
        Instrumentation in = InstrumentationRegistry.getInstrumentation(); // back on the results
        in.callActivityOnRestart(r);
        in.callActivityOnStart(r);
        in.callActivityOnResume(screen = r);
        click(r.findViewById(R.id.contentText), "0"); // the response count
        waitFor(MessageResultActivity.class, "Bina Test");
        // The seen count reads 1, from the msg_ack event sent for the member earlier.
        assertEquals("1", ((TextView) r.findViewById(R.id.seenCount)).getText().toString());
        Message form = sendForm("Feedback", null, "Comments");
        // No due date was typed, yet the sent form's due date lies ahead of now.
        assertTrue("open for answers", form.getContentAs(CustomFormMessage.class).getDueDate() > System.currentTimeMillis());
        row(post).performClick(); // the sender opens the results of each
        MessageResultActivity results = waitFor(MessageResultActivity.class, "Photos from the trip");
        tap(content(results), "thumbIcon"); // liked, then who liked it
        // The like shows first in the stored message's likes count. The loop waits on that, idling
        // the looper, before the likers list is opened.
        for (long end = System.currentTimeMillis() + 10000; repository().getMessageById(post.getId()).getLikesCount() == 0; Thread.sleep(20))
            if (System.currentTimeMillis() > end) fail("never liked");
            else shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        tap(content(results), "subtitleText");
        waitFor(LikeListActivity.class, "Asha Admin").finish();
        row(form).performClick();
        // The form's results screen holds CustomFormResponsesFragment in its container, and its
        // summary shows no answers out of two members.
        assertTrue(content(waitFor(MessageResultActivity.class, "0 of 2 people responded")) instanceof CustomFormResponsesFragment);
    }

    /**
     * The member sends a one-field form (type 110) with a required text field. The signed-in user
     * answers from the chat row's action button. The answer must reach the member's notifications.
     */
    @Test
    public void formIsAnsweredFromTheChat() throws Exception {
        openChat();
        String id = Long.toHexString(System.nanoTime()) + "abcdef";
        // The form content is wrapped in a JsonPrimitive, so it travels as an escaped JSON string
        // inside the event's message field.
        call(bina, "POST", "sendSocketEvent", "{\"id\":\"e" + id + "\",\"event\":\"msg_110\",\"data\":{\"id\":\"" + id + "\",\"receiver\":\"" + group()
                + "\",\"sentTime\":" + System.currentTimeMillis() + ",\"messageType\":110,\"chatType\":3,\"message\":" + new com.google.gson.JsonPrimitive(
                "{\"customForm\":{\"id\":\"f1\",\"fields\":[{\"customFieldId\":\"c1\",\"customFieldName\":\"Your town\",\"customFieldType\":0,\"isRequired\":true}]},"
                + "\"text\":\"Tell us\",\"dueDate\":" + (System.currentTimeMillis() + 86400000L) + "}") + "}}");
        View respond = null;
        // Each pass rescans the chat's visible rows for a custom-form binding. If several rows
        // match, the last one's action button is kept.
        for (long end = System.currentTimeMillis() + 10000; respond == null; Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) fail("no form to answer: " + describe());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            ViewGroup list = (ViewGroup) field(field(chat, "binding"), "messageList");
            for (int k = 0; k < list.getChildCount(); k++)
                if (android.databinding.DataBindingUtil.getBinding(list.getChildAt(k)) instanceof ListItemCustomFormBinding)
                    respond = ((ListItemCustomFormBinding) android.databinding.DataBindingUtil.getBinding(list.getChildAt(k))).actionButton;
        }
        respond.performClick();
        CustomFormResponseActivity f = waitFor(CustomFormResponseActivity.class, "Your town");
        ((TextView) ((ViewGroup) f.findViewById(R.id.fieldViewContainer)).getChildAt(0).findViewById(R.id.inputValue)).setText("Pune");
        f.findViewById(R.id.positiveButton).performClick();
        // The form screen's result code and intent are handed to the feed, which started it for a
        // result, as the platform would on return.
        shadowOf(feed).receiveResult(shadowOf(feed).getNextStartedActivityForResult().intent, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        long end = System.currentTimeMillis() + 10000;
        while (!call(bina, "GET", "notifications", null).toString().contains("Pune")) {
            if (System.currentTimeMillis() > end) fail("the answer never reached the sender");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Each button of a sent form's results screen is tapped in turn. Responded lists the member
     * and Not responded the sender. My response gives a toast, Discussion opens its screen, Like
     * marks the message, and Share writes a CSV holding the answer. Send reminder toasts, and
     * Close, once confirmed, hides itself.
     */
    @Test
    public void formResultsButtonsDoTheirJobs() throws Exception {
        openChat();
        Message m = sendForm("Survey", "Town survey", "Town");
        String town = m.getContentAs(CustomFormMessage.class).getCustomForm().getFields().get(0).getCustomFieldId();
        // formValues holds one answer for the form's only field, keyed by the customFieldId the
        // server gave it.
        answer(m, "\"formValues\":[{\"customFieldId\":\"" + town + "\",\"customFieldType\":0,\"stringValue\":\"Pune\"}]");
        results(m, "usersJson");
        MessageResultActivity r = waitFor(MessageResultActivity.class, "1 of 2 people responded");
        View v = r.getWindow().getDecorView();
        click(v, "Responded");
        waitFor(CustomFormPeopleResponseActivity.class, "Bina Test").finish();
        click(v, "Not responded");
        waitFor(CustomFormPeopleResponseActivity.class, "Asha Admin").finish();
        click(v, "My response");
        // The sender never answered their own form, so the toast says so.
        assertEquals(app.getString(R.string.you_have_not_responded), ShadowToast.getTextOfLatestToast());
        click(v, "Discussion");
        waitFor(quaridor.connectlybase.ui.group.DiscussionActivity.class).finish();
        click(v, "Like");
        until(() -> repository().getMessageById(m.getId()).isLiked());
        assertEquals("csv", export(r, "Share", 0, "Town survey.csv", "Pune"));
        click(v, "Send reminder");
        until(() -> app.getString(R.string.sent_reminder).equals(ShadowToast.getTextOfLatestToast()));
        click(v, "Close");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ok");
        until(() -> !find(v, "Close").isShown());
    }

    /**
     * Responded is tapped before the results have arrived from the server, and the screen answers
     * with a toast, not a people list.
     */
    @Test
    public void formResponsesTappedBeforeTheResultsCome() throws Exception {
        openChat();
        row(sendForm("Bus stop", null, "Stop")).performClick();
        // The tap runs while this test holds the monitor of the server's st object, and the toast
        // is read only after it is released.
        synchronized (field(server, "st")) { // the server has not answered with the results yet
            click(waitFor(MessageResultActivity.class, "Responded").getWindow().getDecorView(), "Responded");
        }
        assertEquals("No one responded.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Composes a poll from the Poll tile's list and fills the question. Each option is typed into
     * Options and added one at a time, in order. The result is sent as type 50 when multi, else
     * 40.
     */
    private Message poll(boolean multi, String question, String... options) throws Exception {
        AttachSingleMultiChoiceActivity a = compose("Poll", multi ? "Multiple opinion poll" : "Single opinion poll", AttachSingleMultiChoiceActivity.class);
        type(a.getWindow().getDecorView(), "Question", question);
        for (String o : options) {
            type(a.getWindow().getDecorView(), "Options", o);
            click(a.getWindow().getDecorView(), "Add option");
        }
        assertFalse(describe(), a.findViewById(R.id.layoutQuestion).isShown() || a.findViewById(R.id.addListEditText).isShown()); // one question field; no unread field in a row
        click(a.getWindow().getDecorView(), "Send");
        return send(a, multi ? 50 : 40);
    }

    /** Taps the chat's row that shows the text. */
    private void tapRow(String text) throws Exception {
        // The list is read once. Every pass then scans its current children and clicks the first
        // whose views show the text, giving up after 10 s.
        ViewGroup list = (ViewGroup) field(field(chat, "binding"), "messageList");
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (int k = 0; k < list.getChildCount(); k++)
                if (find(list.getChildAt(k), text) != null) {
                    list.getChildAt(k).performClick();
                    return;
                }
            if (System.currentTimeMillis() > end) fail("no row " + text + ": " + describe());
        }
    }

    /** An image as the gallery hands it over: a content uri the app reads through the content resolver. */
    private Uri gallery(String name) throws Exception {
        // The png mapping lets the app resolve the uri's type from its extension.
        shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        Uri uri = Uri.parse("content://media/external/images/media/" + name + ".png");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // An 8 by 8 RGB image is encoded as PNG by ImageIO into memory.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        // The supplier returns a new stream on each call, so the app can open the same uri more
        // than once.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new java.io.ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    /** Taps the person's name as a finger would (the nearest clickable view around it): their profile dialog shows. */
    private void tapPerson(FragmentActivity people, String name) {
        click(people.getWindow().getDecorView(), name);
        shadowOf(Looper.getMainLooper()).idle();
        // Only a UserProfileDialog whose window shows the tapped name counts. Any other dialog, or
        // none, fails with the screen described.
        for (android.support.v4.app.Fragment f : people.getSupportFragmentManager().getFragments())
            if (f instanceof UserProfileDialog && find(((UserProfileDialog) f).getDialog().getWindow().getDecorView(), name) != null) return;
        fail("no profile dialog of " + name + " on " + describe());
    }

    /** Picks CSV (0) or PDF (1) in the share dialog; the file under external storage is handed to a chooser once written. */
    private String export(Activity chart, String button, int which, String file, String holds) throws Exception {
        click(chart.getWindow().getDecorView(), button);
        shadowOf(Looper.getMainLooper()).idle();
        // The share button opens a dialog whose list offers the export formats.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(null, which, which);
        long end = System.currentTimeMillis() + 10000;
        Intent chooser;
        // One 10 s deadline covers both waits, first for the chooser and then for the file.
        while ((chooser = shadowOf(app).getNextStartedActivity()) == null) { // the CSV is written in the background first
            if (System.currentTimeMillis() > end) fail("no chooser for " + file);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        for (;;) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The file is searched by exact name anywhere under external storage.
            File f = find(Environment.getExternalStorageDirectory(), file);
            String text = f == null ? "" : new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            // With holds null, any non-empty file passes. Otherwise its UTF-8 text must contain
            // holds. "Lunch today.csv" returns "csv".
            if (f != null && (holds == null ? f.length() > 0 : text.contains(holds)))
                return file.substring(file.lastIndexOf('.') + 1);
            if (System.currentTimeMillis() > end) fail("no " + file + " holding " + holds);
            Thread.sleep(50);
        }
    }

    /**
     * A depth-first search that returns the first file with exactly that name, or null. listFiles
     * gives null on a plain file, so the loop is skipped there.
     */
    private static File find(File dir, String name) {
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) {
            if (f.getName().equals(name)) return f;
            File in = f.isDirectory() ? find(f, name) : null;
            if (in != null) return in;
        }
        return null;
    }

    // ---- the group chat, as the feed tile opens it, and what it does with an attach screen's result

    private static String bina;
    /**
     * Ids of messages send has already seen. Only an id missing from this set counts as the newly
     * sent one.
     */
    private final Set<String> sent = new HashSet<>();

    /**
     * The member is logged in and added to the group only when bina is still null. As bina is
     * static, that happens once per test run, not once per test.
     */
    private void openChat() throws Exception {
        signIn("9000000000", "Asha", 1);
        if (bina == null) {
            bina = server.login("9100000002", "Bina", "Test");
            server.addMember(group(), "9100000002", 3);
        }
        // The feed tile on the main screen opens the group chat.
        click(waitFor(MainActivity.class, "Feed").getWindow().getDecorView(), "Feed");
        feed = waitFor(FeedActivity.class);
        chat = (ChatFragment) feed.getSupportFragmentManager().findFragmentById(R.id.container);
        assertNotNull(chat);
    }

    private static String group() { return AppConfig.MAIN_GROUP_ID; }

    private static MessageRepository repository() { return ConnectlyBase.getInstance().getUserComponent().getMessageRepository(); }

    /** Taps the chat's attach tile and, for a tile of several kinds, the kind: its compose screen opens. */
    private <T extends Activity> T compose(String tile, String kind, Class<T> cls) throws Exception {
        // The attach tile is clicked on the feed. Tiles that hold several kinds then show a list.
        click(feed.getWindow().getDecorView(), tile);
        if (kind != null) {
            shadowOf(Looper.getMainLooper()).idle();
            ListView kinds = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // Items are compared by equals with the kind's text; the loop goes on after a match,
            // so any later equal item is clicked too.
            for (int i = 0; i < kinds.getCount(); i++) if (kind.equals(kinds.getItemAtPosition(i))) kinds.performItemClick(null, i, i);
        }
        return waitFor(cls);
    }

    /** The attach screen's result handed to the chat, which sends it (its files uploaded first); the member's device gets it. */
    private Message send(Activity attach, int type) throws Exception {
        // The compose screen must already have finished and set its result.
        assertTrue("attach screen still open: " + describe(), attach.isFinishing());
        ShadowActivity s = shadowOf(attach);
        // Every attach screen here is expected to finish with result code 19.
        assertEquals(19, s.getResultCode());
        // Every stored message of this type is recorded before the result is handed over, so an
        // older one is never taken as the new one.
        for (Message m : repository().observeReceiverMessagesOfTypes(group(), new int[]{type}).blockingFirst()) sent.add(m.getId()); // an earlier test's
        shadowOf(feed).receiveResult(attach.getIntent(), s.getResultCode(), s.getResultIntent());
        finishTransfers();
        // sent.add is true only for an id not yet recorded. The first new message of the type is
        // returned, once the member has received it.
        for (Message m : repository().observeReceiverMessagesOfTypes(group(), new int[]{type}).blockingFirst())
            if (sent.add(m.getId())) {
                received(m.getId());
                return m;
            }
        // fail throws, so the return below is never reached.
        fail("no message of type " + type + " stored");
        return null;
    }

    /** A custom form with the title, description (if any) and one field, composed from the chat's tile and sent. */
    private Message sendForm(String title, String description, String fieldName) throws Exception {
        AttachCustomFormActivity f = compose("Custom form", null, AttachCustomFormActivity.class);
        type(f, R.id.inputTitle, title);
        if (description != null) type(f, R.id.inputDescription, description);
        // Add field opens the field editor. Its save and back hand the new field to the form,
        // which is then saved and sent as type 110.
        click(f.getWindow().getDecorView(), "Add field");
        AddCustomFieldActivity field = waitFor(AddCustomFieldActivity.class);
        type(field.getWindow().getDecorView(), "Name", fieldName);
        menu(field, R.id.action_save);
        back(field, f);
        menu(f, R.id.action_save);
        return send(f, 110);
    }

    /** Bina's message of the type to the group, as her app sends it; its id. */
    private static String fromBina(int type, String content) throws Exception {
        // The hex of System.nanoTime, with a fixed suffix, gives each call its own id. The event's
        // id is the same with "e" in front.
        String id = Long.toHexString(System.nanoTime()) + "abcdef";
        // The content becomes a JSON string via JsonPrimitive, so {"text":"x"} travels escaped
        // inside data.message.
        call(bina, "POST", "sendSocketEvent", "{\"id\":\"e" + id + "\",\"event\":\"msg_" + type + "\",\"data\":{\"id\":\"" + id + "\",\"receiver\":\"" + group()
                + "\",\"sentTime\":" + System.currentTimeMillis() + ",\"messageType\":" + type + ",\"chatType\":3,\"message\":" + new com.google.gson.JsonPrimitive(content) + "}}");
        return id;
    }

    /** The message once the device stored it. */
    private static Message stored(String id) throws Exception {
        // The local repository is polled every 20 ms for up to 10 s, idling the main looper so the
        // chat can store the incoming message.
        for (long end = System.currentTimeMillis() + 10000; repository().getMessageById(id) == null; Thread.sleep(20))
            if (System.currentTimeMillis() > end) fail("never stored: " + id);
            else shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return repository().getMessageById(id);
    }

    /** The chat's row of the message. */
    private View row(Message m) throws Exception {
        // The message list is reached through the fragment's binding by reflection.
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) field(field(chat, "binding"), "messageList");
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Adapter items that are not Message are skipped, and a match is by id only.
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                Object item = ((quaridor.connectlybase.ui.message.MessageAdapter) list.getAdapter()).getItemAt(i);
                if (item instanceof Message && m.getId().equals(((Message) item).getId())) {
                    // Scrolling first, then idling, makes the row laid out, so
                    // findViewHolderForAdapterPosition returns its holder.
                    list.scrollToPosition(i);
                    shadowOf(Looper.getMainLooper()).idle();
                    return list.findViewHolderForAdapterPosition(i).itemView;
                }
            }
        }
        // After 10 s with no matching item, this throws instead of returning null.
        throw new AssertionError("no row of " + m.getId());
    }

    /** A screen's result handed back to the screen that started it, which shows again. */
    private void back(Activity child, Activity parent) {
        assertTrue("still open: " + describe(), child.isFinishing());
        // The child's result code and intent go to the parent, as the platform would on return.
        // The parent is recorded as screen.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        screen = parent;
    }

    /** Waits until the member's device gets the message. */
    private void received(String id) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The member's notifications are re-read every pass; only entries whose message is a
            // JSON object with this id count.
            for (JsonElement e : call(bina, "GET", "notifications", null).getAsJsonArray()) {
                JsonElement msg = e.getAsJsonObject().get("message");
                if (msg.isJsonObject() && id.equals(str(msg.getAsJsonObject(), "id"))) return;
            }
            Thread.sleep(50);
        }
        fail("the member never got message " + id);
    }

    /** The member answers the message as the app's chat would (the msg_<type>_response event, over HTTP). */
    private void answer(Message m, String fields) throws Exception {
        // The event name comes from the message type, so type 40 gives msg_40_response. fields is
        // pasted raw into data, so it must be valid JSON members.
        call(bina, "POST", "sendSocketEvent", "{\"id\":\"" + UUID.randomUUID() + "\",\"event\":\"msg_" + m.getMessageType()
                + "_response\",\"data\":{\"id\":\"" + m.getId() + "\"," + fields + "}}");
    }

    /** The results screen, as the chat opens it on a tap on the sent message; its fragment once the results loaded. */
    private Object results(Message m, String loaded) throws Exception {
        // Tapping the sent message's row opens its results screen.
        row(m).performClick();
        MessageResultActivity r = waitFor(MessageResultActivity.class);
        long end = System.currentTimeMillis() + 10000;
        // Waits until the container holds a fragment and that fragment's field named by loaded is
        // non-null, idling 50 ms a pass for up to 10 s.
        while (content(r) == null || field(content(r), loaded) == null) {
            if (System.currentTimeMillis() > end) fail("results never loaded: " + describe());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return content(r);
    }

    private static Object content(MessageResultActivity r) {
        // Null until the results screen has added its fragment.
        return r.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps the view the screen's code binds under that name. */
    private static void tap(Object screen, String name) throws Exception {
        // The view is reached through the screen's binding by reflection, under the given field
        // name.
        Object binding = field(screen, "binding");
        ((View) field(binding, name)).performClick();
    }

    /** The labelled values the screen's chart draws. */
    private static String charted(Object screen, String chart) throws Exception {
        List<String> out = new ArrayList<>();
        // The chart's mData is read through reflection, from the binding field named by chart.
        ChartData<?> data = (ChartData<?>) field(field(field(screen, "binding"), chart), "mData");
        for (Object set : data.getDataSets())
            for (Entry e : ((DataSet<?>) set).getYVals()) out.add(data.getXVals().get(e.getXIndex()) + "=" + (int) e.getVal());
        return out.toString();
    }

    /**
     * The text is set directly on the view, with no key events.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * The host's part: Robolectric's ImageDecoder shadow has no entry for the SDK 34+ file-descriptor decoder that
     * ImageView.setImageURI takes for a file, so this one reads the file as the stream its shadow decodes.
     */
    @Implements(value = android.graphics.ImageDecoder.class, isInAndroidSdk = false)
    public static class FileImageDecoder extends ShadowImageDecoder {
        /**
         * The file-descriptor variant is served by wrapping the descriptor in a stream and calling
         * the stream variant, with a 16384-byte array as its buffer.
         */
        @Implementation(minSdk = 34)
        protected static android.graphics.ImageDecoder nCreate(java.io.FileDescriptor fd, long length, boolean preferAnimation,
                android.graphics.ImageDecoder.Source source) {
            return nCreate(new java.io.FileInputStream(fd), new byte[16384], preferAnimation, source);
        }
    }

    private static String str(JsonObject o, String k) {
        // Returns null when the key is missing or holds JSON null, else the value as a string.
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    /**
     * The sender posts text only, likes it from the results screen, then taps the count of 1 to
     * open the likers list.
     */
    @Test
    public void postLikeCountOpensWhoLikedIt() throws Exception {
        openChat();
        AttachPostActivity p = compose("Post", null, AttachPostActivity.class);
        type(p, R.id.searchInput, "Garden day");
        menu(p, R.id.action_post);
        row(send(p, 92)).performClick();
        MessageResultActivity results = waitFor(MessageResultActivity.class, "Garden day");
        tap(content(results), "thumbIcon"); // liked: the count shows 1
        click(waitFor(MessageResultActivity.class, "1").getWindow().getDecorView(), "1");
        waitFor(LikeListActivity.class, "Asha Admin");
    }

    /**
     * The member has not yet received the announcement, so on the Pending tab her row shows a
     * time. It must match the message's sent time, formatted as date and time.
     */
    @Test
    public void pendingMembersShowWhenTheAnnouncementWasSent() throws Exception {
        openChat();
        AttachAnnouncementActivity n = compose("Announcement", null, AttachAnnouncementActivity.class);
        type(n.getWindow().getDecorView(), "Announcement", "Fire drill at noon");
        assertFalse(describe(), n.findViewById(R.id.layoutAnnouncementTitle).isShown()); // no field asks for the description's JSON
        click(n.getWindow().getDecorView(), "Submit");
        // The sent time comes from the locally stored message, not from the server.
        long sent = send(n, 20).getSentTime();
        tapRow("Fire drill at noon");
        MessageResultActivity r = waitFor(MessageResultActivity.class, "Fire drill at noon");
        click(r.findViewById(R.id.contentText), "0"); // the response count opens the tabs
        click(waitFor(MessageResultActivity.class, "Seen", "Delivered", "Pending").getWindow().getDecorView(), "Pending"); // Bina has not got it yet
        View row = find(waitFor(MessageResultActivity.class, "Bina Test").getWindow().getDecorView(), "Bina Test");
        // The time view is a sibling of the name, found through the name's parent view.
        String shown = ((TextView) ((View) row.getParent()).findViewById(R.id.time)).getText().toString();
        assertTrue(shown, shown.equals(quaridor.connectlybase.util.TimeUtils2.formatDateAndTime(sent))
                || shown.equals(quaridor.connectlybase.util.TimeUtils2.formatDateAndTime(sent + 60_000))); // the server's clock may have passed the minute
    }

    /**
     * Both compose screens are rotated before any input. What is typed after the rotation must
     * still end up in the result intent's custom_message extra.
     */
    @Test
    public void pollAndAggregationAreComposedAcrossARotation() throws Exception {
        openChat(); // the class's own admin: a new member would change the counts the other cases read
        // Rotated right after opening, so the poll is filled on the recreated screen.
        Activity poll = rotate(compose("Poll", "Multiple opinion poll", AttachSingleMultiChoiceActivity.class));
        type(poll.getWindow().getDecorView(), "Question", "Which days suit?");
        for (String o : new String[]{"Monday", "Friday"}) {
            type(poll.getWindow().getDecorView(), "Options", o);
            click(poll.getWindow().getDecorView(), "Add option");
        }
        click(poll.getWindow().getDecorView(), "Send");
        // The screen must have finished, and the custom_message extra must hold the question typed
        // after the rotation.
        assertTrue(describe(), poll.isFinishing() && shadowOf(poll).getResultIntent().getStringExtra("custom_message").contains("Which days suit?"));
        Activity sum = rotate(compose("Aggregation", null, AttachAggregationActivity.class));
        type(sum.getWindow().getDecorView(), "Question", "Litres used");
        type(sum.getWindow().getDecorView(), "Unit", "litres");
        click(sum.getWindow().getDecorView(), "Save");
        assertTrue(describe(), sum.isFinishing() && shadowOf(sum).getResultIntent().getStringExtra("custom_message").contains("Litres used"));
    }

    /** The device turned: Android makes the screen again from the state it saved; the new screen. */
    private Activity rotate(Activity a) throws Exception {
        // recreate rebuilds the activity. The new one comes from the controller in this test's top
        // field, once the main looper has idled.
        a.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        return screen = ((org.robolectric.android.controller.ActivityController<?>) field(this, "top")).get();
    }

    /**
     * A third member answers the single poll, so the Not responded list holds the other two.
     * Sharing that list as CSV must give every line as many columns as the header.
     */
    @Test
    public void pollNonRespondersAreExportedInTheHeadersColumns() throws Exception {
        String chitra = server.login("9100000051", "Chitra", "Test"); // this test's member, who answers and then leaves
        server.addMember(group(), "9100000051", 3);
        try {
            openChat();
            Message m = poll(false, "Picnic spot", "Lake", "Hill");
            call(chitra, "POST", "sendSocketEvent", "{\"id\":\"" + UUID.randomUUID() + "\",\"event\":\"msg_40_response\",\"data\":{\"id\":\""
                    + m.getId() + "\",\"selectedPosition\":0}}");
            View poll = ((android.support.v4.app.Fragment) results(m, "responseData")).getView();
            click(poll, ((TextView) poll.findViewById(R.id.totalMember)).getText().toString());
            PollResponseChartActivity chart = waitFor(PollResponseChartActivity.class, "Lake", "Hill");
            until(() -> field(chart, "usersJson") != null); // the members' list has come
            click(chart.getWindow().getDecorView(), "Not responded");
            PollResponsePeopleActivity people = waitFor(PollResponsePeopleActivity.class, "Asha Admin", "Bina Test");
            menu(people, R.id.action_share);
            shadowOf(Looper.getMainLooper()).idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // CSV
            Intent chooser = null;
            String text = "";
            // Keeps polling until both the chooser has started and the CSV holds the member's
            // name. The chooser is taken once, and the file is read again each pass.
            for (long end = System.currentTimeMillis() + 10000; chooser == null || !text.contains("Bina Test"); Thread.sleep(50)) {
                if (System.currentTimeMillis() > end) fail("no CSV shared: " + text);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (chooser == null) chooser = shadowOf(app).getNextStartedActivity();
                File f = find(Environment.getExternalStorageDirectory(), "Picnic spot.csv");
                text = f == null ? "" : new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            }
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            String[] lines = text.split("\n");
            // split with limit -1 keeps trailing empty columns, so "a,b," counts 3, the same as a
            // full header of three columns.
            for (String line : lines) // each row has the header's columns
                assertEquals(text, lines[0].split(",", -1).length, line.split(",", -1).length);
        } finally {
            // Leaving in finally puts the group back to two members even when an assertion fails.
            call(chitra, "POST", "groups/" + group() + "/leave", null);
        }
    }

}
