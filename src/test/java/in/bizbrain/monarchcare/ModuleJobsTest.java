/*
 * Jobs of the modules from the app's start against the replacement server: the idea wall (ask, answer,
 * like, edit and delete an answer, My Questions, My Answers; its card stack) and the custom form fields (a new topic's join
 * form gets a field of each type; a form in the chat is answered with each type, through its date pickers and choice lists,
 * and read back from its results).
 */
package in.bizbrain.monarchcare;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaridor.premiumapp.home.FeedActivity;
import com.quaridor.premiumapp.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.databinding.ListItemCustomFormBinding;
import quaridor.connectlybase.ui.custommessage.response.CustomFormResponseActivity;
import quaridor.connectlybase.ui.custommessage.results.CustomFormResultDetailActivity;
import quaridor.connectlybase.ui.custommessage.results.MessageResultActivity;
import quaridor.connectlybase.ui.group.AddGroupJoinFormActivity;
import quaridor.connectlybase.ui.group.SubgroupActivity;
import quaridor.connectlybase.ui.group.addgroup.AddGroupNameActivity;
import quaridor.connectlybase.ui.group.addgroup.AddGroupTypeActivity;
import quaridor.customformfield.AddCustomFieldActivity;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomForm;
import quaridor.ideawall.IdeaWallApplication;
import quaridor.ideawall.ui.AskQuestionAndAnswerActivity;
import quaridor.ideawall.ui.IdeaWallActivity;
import quaridor.ideawall.ui.QuestionDetailsActivity;
import quaridor.ideawall.ui.QuestionListFragment2;
import quaridor.ideawall.ui.QuestionListFragment3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test drives the app's screens in Robolectric as one signed-in member, while other members
 * act only on the server over HTTP with their own tokens; each move to a new screen waits for that
 * activity, and each return goes through back(), which also hands the closed screen's result to
 * the one below.
 */
public class ModuleJobsTest extends AppTest {

    @Test
    public void ideaWallAskAnswerLikeEditDelete() throws Exception {
        MainActivity home = signIn("9700000001", "Kiran", 3);
        IdeaWallActivity wall = openIdeaWall(waitFor(MainActivity.class, "Feed"));
        click(wall, app.getString(R.string.title_ask_question));
        AskQuestionAndAnswerActivity ask = waitFor(AskQuestionAndAnswerActivity.class);
        // Sending with an empty question box is refused: a toast asks for a question and the ask
        // screen stays open.
        ask.findViewById(R.id.sendButton).performClick();
        assertEquals(app.getString(R.string.msg_enter_question), ShadowToast.getTextOfLatestToast());
        assertFalse(ask.isFinishing());
        ((EditText) ask.findViewById(R.id.askQuestionAndAnswer)).setText("Which day suits the health camp?");
        // Sending the typed question finishes the ask screen; back(wall) waits for that, and the
        // wall then lists the question under the asker's name.
        ask.findViewById(R.id.sendButton).performClick();
        back(wall);
        waitFor(IdeaWallActivity.class, "Which day suits the health camp?", "Kiran");

        // A second member, signed in only on the server, answers the question, so the app has to
        // fetch someone else's answer.
        String other = server.login("9700000002", "Nisha", "Test");
        // The question id is read from the first entry of the server's question list, which here
        // is the question just asked.
        String qid = call(other, "GET", "question/list/0/10", null).getAsJsonArray().get(0).getAsJsonObject().get("questionId").getAsString();
        call(other, "POST", "answer/add", "{\"questionId\":\"" + qid + "\",\"answer\":\"Sunday morning\"}");

        wall.onBackPressed(); // and back again: the feed loads the answers of its front card
        back(home);
        wall = openIdeaWall(home);
        idle(1000);
        click(wall, "Which day suits the health camp?");
        QuestionDetailsActivity details = waitFor(QuestionDetailsActivity.class, "Sunday morning", "Nisha");
        // Both like counters start at "0"; click climbs from the first matching text to its
        // nearest clickable ancestor, so the question's counter is tapped first.
        click(details.getBinding().likeCountText, "0"); // the question's like count, then the answer's, as a finger taps them
        // The answer's counter is found inside the answer's own row: the parent of the "Sunday
        // morning" text is searched for its "0".
        click((View) find(details.getWindow().getDecorView(), "Sunday morning").getParent(), "0");
        // Waits up to 500 rounds of 20 ms until the question reports it is liked, so the like has
        // landed before the next screen opens.
        for (int i = 0; i < 500 && !details.getQuestion().isLiked(); i++) idle(20);
        details.findViewById(R.id.giveAnswerButton).performClick();
        ask = waitFor(AskQuestionAndAnswerActivity.class);
        ((EditText) ask.findViewById(R.id.askQuestionAndAnswer)).setText("Saturday");
        ask.findViewById(R.id.sendButton).performClick();
        back(details);
        // Tapping the member's own answer reopens the ask screen already holding "Saturday", so
        // the next send edits that answer instead of adding one.
        click(waitFor(QuestionDetailsActivity.class, "Saturday"), "Saturday");
        ask = waitFor(AskQuestionAndAnswerActivity.class, "Saturday");
        ((EditText) ask.findViewById(R.id.askQuestionAndAnswer)).setText("Saturday evening");
        ask.findViewById(R.id.sendButton).performClick();
        back(details);
        waitFor(QuestionDetailsActivity.class, "Saturday evening");
        // The long press goes to the first ancestor of the text that accepts long clicks, which
        // raises a confirm dialog.
        View row = find(details.getWindow().getDecorView(), "Saturday evening");
        while (!row.isLongClickable()) row = (View) row.getParent();
        row.performLongClick();
        // android.R.id.button1 is the dialog's positive button, which confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        for (int i = 0; i < 500 && shown().contains("Saturday evening"); i++) idle(20);
        assertFalse(shown().contains("Saturday evening"));
        // Of the two answers only Nisha's is left after the delete; it and the question each hold
        // exactly one like, the two tapped above.
        JsonArray answers = call(other, "GET", "answer/byQuestionId/" + qid + "/0/10", null).getAsJsonArray();
        assertEquals(1, answers.size());
        assertEquals(1, answers.get(0).getAsJsonObject().get("totalLikes").getAsInt());
        assertEquals(1, call(other, "GET", "question/list/0/10", null).getAsJsonArray().get(0).getAsJsonObject().get("totalLikes").getAsInt());
    }

    @Test
    public void ideaWallMyQuestionsAndMyAnswers() throws Exception {
        // Both members act only through the server before the app signs in: Ravi asks one
        // question, Uma asks another, and Ravi answers Uma's.
        String me = server.login("9700000011", "Ravi", "Test"), other = server.login("9700000012", "Uma", "Test");
        call(me, "POST", "question/add", "{\"question\":\"Can we add a yoga class?\"}");
        String qid = call(other, "POST", "question/add", "{\"question\":\"Who brings the first-aid kit?\"}")
                .getAsJsonObject().get("questionId").getAsString();
        call(me, "POST", "answer/add", "{\"questionId\":\"" + qid + "\",\"answer\":\"I will bring it\"}");
        signIn("9700000011", "Ravi", 3);
        IdeaWallActivity wall = openIdeaWall(waitFor(MainActivity.class, "Feed"));
        ((ViewPager) wall.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Turning the pager to its third page and waiting for all three texts makes sure the later
        // tabs exist, so page() can find their fragments.
        waitFor(IdeaWallActivity.class, "Can we add a yoga class?", "Who brings the first-aid kit?", "I will bring it");
        View mine = page(wall, QuestionListFragment3.class), answered = page(wall, QuestionListFragment2.class);
        // QuestionListFragment3's view holds only Ravi's own question; QuestionListFragment2's
        // holds the question he answered and his answer, but not his own question.
        assertTrue(has(mine, "Can we add a yoga class?") && !has(mine, "Who brings the first-aid kit?"));
        assertTrue(has(answered, "Who brings the first-aid kit?") && has(answered, "I will bring it") && !has(answered, "Can we add a yoga class?"));
    }

    @Test
    public void ideaWallShowsQuestionOfMemberWithoutName() throws Exception {
        String nameless = server.login("9700000041", null, null); // signed up, no name given yet
        // The nameless member both asks and answers, so both the wall and the details screen must
        // show items whose author has no name.
        String qid = call(nameless, "POST", "question/add", "{\"question\":\"Is the hall free on Friday?\"}")
                .getAsJsonObject().get("questionId").getAsString();
        call(nameless, "POST", "answer/add", "{\"questionId\":\"" + qid + "\",\"answer\":\"Yes, after six\"}");
        signIn("9700000042", "Arun", 3);
        IdeaWallActivity wall = openIdeaWall(waitFor(MainActivity.class, "Feed"));
        idle(1000); // the feed loads the answers of its front card
        click(wall, "Is the hall free on Friday?");
        QuestionDetailsActivity details = waitFor(QuestionDetailsActivity.class, "Is the hall free on Friday?", "Yes, after six");
        assertEquals("Is the hall free on Friday?", details.getBinding().questionText.getText().toString());
    }

    @Test
    public void joinFormGetsAFieldOfEachType() throws Exception {
        tile(signIn("9700000021", "Lata", 1), "Topics"); // a new topic's join form
        waitFor(SubgroupActivity.class).findViewById(R.id.addGroup).performClick();
        AddGroupNameActivity name = waitFor(AddGroupNameActivity.class);
        ((EditText) name.findViewById(R.id.firstEditText)).setText("Walkers");
        name.findViewById(R.id.button).performClick();
        AddGroupTypeActivity group = waitFor(AddGroupTypeActivity.class);
        group.findViewById(R.id.joinFormSwitch).performClick();
        group.findViewById(R.id.joinFormButton).performClick();
        AddGroupJoinFormActivity form = waitFor(AddGroupJoinFormActivity.class);
        // One field is added per entry of R.array.custom_field_types, in spinner order, so the
        // loop index is the spinner position.
        String[] types = app.getResources().getStringArray(R.array.custom_field_types);
        for (int pos = 0; pos < types.length; pos++) {
            form.findViewById(R.id.addButton).performClick();
            AddCustomFieldActivity add = waitFor(AddCustomFieldActivity.class, app.getString(R.string.add_field));
            ((Spinner) add.findViewById(R.id.fieldTypeSpinner)).setSelection(pos);
            // The short idle lets the selection's callbacks run before anything is typed.
            idle(40);
            if (pos == 0) save(add, R.string.toast_enter_custom_field_name); // a field needs a name
            View page = add.getWindow().getDecorView();
            // Each field is named after its type's entry, for example position 0 becomes that
            // entry followed by " field".
            type(page, "Name", types[pos] + " field");
            if (pos == 4 || pos == 5 || pos == 13) {
                save(add, R.string.toast_enter_list_values); // and a choice field its values
                for (String v : new String[]{"Red", "Blue"}) {
                    type(page, "Item", v);
                    add.findViewById(R.id.addListButton).performClick();
                }
            }
            if (pos == 13) { // a sub-value under Red
                // The parent of the "Red" text is Red's list row, whose own sub-list button and
                // inputs add "Dark red" as a child of Red.
                View red = (View) find(add.getWindow().getDecorView(), "Red").getParent();
                red.findViewById(R.id.addSubList).performClick();
                type(red, "Item", "Dark red");
                red.findViewById(R.id.addListButton).performClick();
            }
            // Position 14 asks for image counts: a minimum of 3 over a maximum of 2 is refused,
            // then a maximum of 4 makes the pair valid.
            if (pos == 14) {
                type(page, "Minimum images", "3");
                type(page, "Maximum images", "2");
                save(add, R.string.toast_invalid_min_max_image_count);
                type(page, "Maximum images", "4");
            }
            menu(add, R.id.action_save);
            // The add screen finishes on save; back(form) passes its result to the builder, which
            // shows the new field as a row.
            back(form);
        }
        assertEquals(types.length, ((ViewGroup) form.findViewById(R.id.fieldContainer)).getChildCount());
        menu(form, R.id.action_save);
        // Saving the builder sets its result: the form comes back Parceler-wrapped under
        // "extra_join_form".
        CustomForm saved = Parcels.unwrap(shadowOf(form).getResultIntent().getParcelableExtra("extra_join_form"));
        List<Integer> got = new ArrayList<>();
        for (CustomField f : saved.getFields()) got.add(f.getCustomFieldType());
        // Fields keep the order they were added, so this lists the saved code of each spinner
        // position; for example position 3 saves as 4, position 4 as 3, position 13 as 42 and
        // position 14 as 41.
        assertEquals(Arrays.asList(0, 1, 2, 4, 3, 5, 14, 15, 20, 24, 17, 16, 40, 42, 41), got);
        // Field 13, the tree choice, holds the typed sub-value under its first value Red.
        assertEquals("Dark red", saved.getFields().get(13).getCustomFieldList().get(0).getSubList().get(0).getListValue());
        // Field 14, the image field, keeps the corrected maximum of 4 rather than the refused 2.
        assertEquals(4, saved.getFields().get(14).getMaxCount());
    }

    @Test
    public void formFilledWithEachTypeReadsBack() throws Exception {
        CustomForm form = new CustomForm();
        int[] types = {0, 1, 2, 14, 15, 3, 4, 5, 16, 17, 20, 24, 40, 41, 42};
        List<CustomField> fields = new ArrayList<>();
        // One field per code, named "Q" plus the code (for example "Q42"); only codes 3, 5 and 42
        // get Red and Blue as values.
        for (int t : types) fields.add(field(t, "Q" + t, t == 3 || t == 5 || t == 42 ? new String[]{"Red", "Blue"} : new String[0]));
        // Index 13 is code 41; it is made optional with a maximum of 2 and left unanswered below,
        // so submitting must not need it.
        fields.get(13).setIsRequired(false);
        fields.get(13).setMaxCount(2);
        // Index 14 is code 42; its Red item gets two sub-values to choose between.
        fields.get(14).getCustomFieldList().get(0).setSubList(new ArrayList<>(Arrays.asList(item("Dark red"), item("Light red"))));
        form.setFields(fields);
        String gopal = sendForm("9700000032", "Gopal", form); // his form to the group
        signIn("9700000031", "Meena", 3); // the form comes with the group's history
        click(waitFor(MainActivity.class, "Feed"), "Feed");
        FeedActivity feed = waitFor(FeedActivity.class);
        // formRow waits until the chat shows the form; its action button opens the response
        // screen.
        formRow(feed).actionButton.performClick();
        CustomFormResponseActivity fill = waitFor(CustomFormResponseActivity.class);
        // The response rows follow the fields' order, so row i answers types[i].
        ViewGroup rows = fill.findViewById(R.id.fieldViewContainer);
        type(rows.getChildAt(0), R.id.inputValue, "Asha Rao");
        type(rows.getChildAt(1), R.id.inputValue, "42");
        // DatePicker months count from zero: (2026, 0, 26) reads back as "26 Jan, 2026"; hour -1
        // skips the time, so row 2 takes a date only.
        pick(rows.getChildAt(2), 2026, 0, 26, -1, 0);
        // Row 3 takes date and time: month 1 at 10:30 reads back as "03 Feb, 2026 10:30 AM".
        pick(rows.getChildAt(3), 2026, 1, 3, 10, 30);
        // Row 4 skips the date with year -1 and reads back as "09:15 AM".
        pick(rows.getChildAt(4), -1, 0, 0, 9, 15);
        ((Spinner) rows.getChildAt(5).findViewById(R.id.listSpinner)).setSelection(1);
        ((Spinner) rows.getChildAt(6).findViewById(R.id.listSpinner)).setSelection(1);
        // Rows 5 and 6 took spinner position 1 above, read back as "Blue" and as
        // R.string.bool_type_false; row 7's multi-choice dialog gets positions 0 and 1 ticked and
        // confirmed, read back as "• Red\n• Blue".
        rows.getChildAt(7).findViewById(R.id.textValue).performClick();
        AlertDialog choice = dialog(AlertDialog.class);
        choice.getListView().performItemClick(null, 0, 0);
        choice.getListView().performItemClick(null, 1, 1);
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ((Spinner) rows.getChildAt(8).findViewById(R.id.monthSpinner)).setSelection(2);
        // Row 8 combines its month spinner (position 2, "March") with the typed year, reading back
        // as "March 2025".
        type(rows.getChildAt(8), R.id.yearValue, "2025");
        ((Spinner) rows.getChildAt(9).findViewById(R.id.listSpinner)).setSelection(4);
        // Row 9's spinner took position 4 above, read back as "May"; row 10 takes free text.
        type(rows.getChildAt(10), R.id.inputValue, "Bring water");
        // Row 11 is code 24; text that is no link makes the first submit fail.
        type(rows.getChildAt(11), R.id.inputValue, "not a link");
        // Row 12 takes a year only; row 13 stays empty since it was made optional.
        type(rows.getChildAt(12), R.id.yearValue, "1990");
        rows.getChildAt(14).findViewById(R.id.textValue).performClick();
        AlertDialog tree = dialog(AlertDialog.class);
        find(tree.getWindow().getDecorView(), "Red").performClick(); // opens Red's sub-list
        // Ticking only Dark red and confirming picks that one sub-value, read back as "• Dark
        // red".
        find(tree.getWindow().getDecorView(), "Dark red").performClick();
        tree.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        fill.findViewById(R.id.positiveButton).performClick();
        assertEquals("Please Enter Valid Url", ShadowToast.getTextOfLatestToast()); // a link that is none is refused
        type(rows.getChildAt(11), R.id.inputValue, "www.walkers.org");
        // With a real link the second submit goes through and the screen finishes, which
        // back(feed) waits for.
        fill.findViewById(R.id.positiveButton).performClick();
        back(feed);
        for (int i = 0; i < 500 && !call(gopal, "GET", "notifications", null).toString().contains("Asha Rao"); i++) idle(20); // his app gets the answer
        formRow(feed).getRoot().performClick(); // the form's results, and the answer in them
        // The results screen lists responses; "My response" opens the member's own answer.
        click(waitFor(MessageResultActivity.class, app.getString(R.string.tap_to_view_response)).getWindow().getDecorView(), "My response");
        // Each answered row is expected in its display form; optional row 13 has no expected
        // value.
        waitFor(CustomFormResultDetailActivity.class, "Asha Rao", "42", "26 Jan, 2026", "03 Feb, 2026 10:30 AM", "09:15 AM", "Blue",
                app.getString(R.string.bool_type_false), "• Red\n• Blue", "March 2025", "May", "Bring water", "www.walkers.org", "1990", "• Dark red");
    }

    @Test
    public void optionalLinkLeftEmptyIsSent() throws Exception {
        // Code 24 made optional and left empty: Submit must finish the screen rather than stop at
        // the link check; describe() is the failure message.
        CustomField site = field(24, "Website", new String[0]);
        site.setIsRequired(false);
        CustomFormResponseActivity fill = formToAnswer("9700000041", "9700000042", site);
        click(fill.getWindow().getDecorView(), "Submit");
        assertTrue(describe(), fill.isFinishing());
    }

    @Test
    public void treeChoiceTicksSurviveARotation() throws Exception {
        CustomFormResponseActivity fill = formToAnswer("9700000051", "9700000052", field(42, "Colour", "Red", "Blue"));
        // The row's prompt is "Select " followed by the field name.
        click(fill.getWindow().getDecorView(), "Select Colour");
        click(dialog(AlertDialog.class).getWindow().getDecorView(), "Red");
        fill.recreate(); // the device turned
        // After the recreate the latest dialog must still show Red ticked and Blue unticked.
        View tree = dialog(AlertDialog.class).getWindow().getDecorView();
        assertTrue(((android.widget.CheckBox) find(tree, "Red")).isChecked());
        assertFalse(((android.widget.CheckBox) find(tree, "Blue")).isChecked());
    }

    // ---- helpers: the screens as a person uses them, other users over HTTP

    private static CustomField.ListItem item(String v) {
        // The id is the value lowercased, for example "Dark red" gets "dark red".
        CustomField.ListItem i = new CustomField.ListItem();
        i.setListValue(v);
        i.setListValueId(v.toLowerCase());
        return i;
    }

    private static CustomField field(int type, String name, String... values) {
        // The id is "f" plus the code (for example "f24"); fields start required and with a fresh
        // mutable list, so tests can add or replace items later.
        CustomField f = new CustomField();
        f.setCustomFieldId("f" + type);
        f.setCustomFieldType(type);
        f.setCustomFieldName(name);
        f.setIsRequired(true);
        f.setCustomFieldList(new ArrayList<>());
        for (String v : values) f.getCustomFieldList().add(item(v));
        return f;
    }

    /** A member's form sent to the group over the server's socket event; returns the member's token. */
    private String sendForm(String mobile, String name, CustomForm form) throws Exception {
        // The message id is the nanoTime in hex plus a fixed suffix, so each call sends a new id;
        // the event id is that id with "e" in front.
        String token = server.login(mobile, name, "Test"), id = Long.toHexString(System.nanoTime()) + "abcdef";
        // The sender joins the main group so the group message reaches its members.
        server.addMember(AppConfig.MAIN_GROUP_ID, mobile, 3);
        JsonObject content = new JsonObject();
        content.add("customForm", new com.google.gson.Gson().toJsonTree(form));
        // The due date lies one day, 86,400,000 ms, after the send.
        content.addProperty("dueDate", System.currentTimeMillis() + 86400000L);
        // Wrapping content.toString() in a JsonPrimitive emits it as a quoted, escaped JSON
        // string, so "message" carries the form as text inside the event's data, not as a nested
        // object.
        call(token, "POST", "sendSocketEvent", "{\"id\":\"e" + id + "\",\"event\":\"msg_110\",\"data\":{\"id\":\"" + id + "\",\"receiver\":\""
                + AppConfig.MAIN_GROUP_ID + "\",\"sentTime\":" + System.currentTimeMillis() + ",\"messageType\":110,\"chatType\":3,\"messageOptions\":\"{}\",\"message\":"
                + new com.google.gson.JsonPrimitive(content.toString()) + "}}");
        return token;
    }

    /** A member's form sent to the group, opened from the chat by another member who signs in. */
    private CustomFormResponseActivity formToAnswer(String sender, String member, CustomField... fields) throws Exception {
        CustomForm form = new CustomForm();
        form.setFields(new ArrayList<>(Arrays.asList(fields)));
        sendForm(sender, "Sender", form);
        signIn(member, "Member", 3);
        click(waitFor(MainActivity.class, "Feed"), "Feed");
        FeedActivity feed = waitFor(FeedActivity.class);
        // Called only to wait until the chat shows the form, so the "Respond" text exists before
        // click looks for it.
        formRow(feed);
        click(feed, "Respond");
        return waitFor(CustomFormResponseActivity.class);
    }

    private static void type(View row, int id, String text) {
        ((EditText) row.findViewById(id)).setText(text);
    }

    private <T extends Dialog> T dialog(Class<T> cls) throws Exception {
        // The 40 ms idle lets a just-requested dialog show before the latest one is taken; the
        // cast throws ClassCastException if that dialog is of another class.
        idle(40);
        return cls.cast(ShadowDialog.getLatestDialog());
    }

    /** A date field's picker: the date (year < 0: none), OK, then the time (hour < 0: none), OK. */
    private void pick(View row, int year, int month, int day, int hour, int minute) throws Exception {
        row.findViewById(R.id.dateValue).performClick();
        Dialog d = dialog(Dialog.class);
        if (year >= 0) {
            // Date and time are set in the same dialog: after the date's OK, the time picker is
            // looked up in that same window.
            find(d.getWindow().getDecorView(), DatePicker.class).updateDate(year, month, day);
            find(d.getWindow().getDecorView(), app.getString(android.R.string.ok)).performClick();
        }
        if (hour >= 0) {
            TimePicker t = find(d.getWindow().getDecorView(), TimePicker.class);
            t.setHour(hour);
            t.setMinute(minute);
            find(d.getWindow().getDecorView(), app.getString(android.R.string.ok)).performClick();
        }
        idle(40);
        // The last OK must have closed the dialog.
        assertFalse(d.isShowing());
    }

    private void tile(MainActivity home, String name) throws Exception {
        // Scrolls the module grid one position at a time until the named tile is on screen or
        // every position was tried; click then fails with an AssertionError if it never showed.
        RecyclerView grid = waitFor(MainActivity.class, "Feed").findViewById(R.id.moduleItems);
        for (int i = 0; !has(home.getWindow().getDecorView(), name) && i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            idle(40);
        }
        click(home, name);
    }

    /** The chat's row of the form, once the chat shows it. */
    private ListItemCustomFormBinding formRow(FeedActivity feed) throws Exception {
        // Polls the view tree up to 500 times, idling 20 ms after each miss.
        for (int i = 0; i < 500; i++, idle(20)) {
            ListItemCustomFormBinding row = formRow(feed.getWindow().getDecorView());
            if (row != null) return row;
        }
        throw new AssertionError("no form in the chat: " + describe());
    }

    /**
     * Depth-first search for the first view bound to ListItemCustomFormBinding; null if there is
     * none.
     */
    private static ListItemCustomFormBinding formRow(View v) {
        if (android.databinding.DataBindingUtil.getBinding(v) instanceof ListItemCustomFormBinding) return android.databinding.DataBindingUtil.getBinding(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListItemCustomFormBinding row = formRow(((ViewGroup) v).getChildAt(i));
            if (row != null) return row;
        }
        return null;
    }

    private void save(Activity a, int refusal) {
        // Saving is expected to be refused: the given toast shows and the screen stays open.
        menu(a, R.id.action_save);
        assertEquals(app.getString(refusal), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    private IdeaWallActivity openIdeaWall(MainActivity home) throws Exception {
        RecyclerView grid = home.findViewById(R.id.moduleItems);
        // Scrolling to the last position lays out the grid's last tiles, among which the "Idea
        // wall" tile is waited for.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        click(waitFor(MainActivity.class, "Idea wall"), "Idea wall");
        // The wall counts as ready once it shows both its title and the feed tab's title.
        return waitFor(IdeaWallActivity.class, "Idea wall", app.getString(R.string.title_feed));
    }

    private static void idle(long ms) throws InterruptedException {
        // Advances the main looper in 20 ms steps while real time passes in 20 ms sleeps, so work
        // on other threads, such as HTTP calls, can finish and post back; idle(1000) runs about 50
        // steps.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Closes the current screen (as back does, unless it finished) and hands its result to the screen below. */
    private void back(Activity to) throws Exception {
        Activity from = screen;
        long end = System.currentTimeMillis() + 20000;
        while (!from.isFinishing() && System.currentTimeMillis() < end) idle(20);
        assertTrue(describe(), from.isFinishing());
        ShadowActivity s = shadowOf(from);
        // The closed screen's result code and intent are passed to the screen below, and screen
        // moves to it so the next back() starts from there.
        shadowOf(to).receiveResult(from.getIntent(), s.getResultCode(), s.getResultIntent());
        screen = to;
    }

    private void click(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static View page(IdeaWallActivity wall, Class<?> tab) {
        // Only fragments the manager already holds are searched; a tab never built is not found
        // and raises an AssertionError.
        for (Fragment f : wall.getSupportFragmentManager().getFragments()) if (tab.isInstance(f)) return f.getView();
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private static boolean has(View v, String text) {
        // Turns find's AssertionError into false.
        try { return find(v, text) != null; } catch (AssertionError e) { return false; }
    }

    protected static View find(View v, String text) {
        List<View> out = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects views whose text contains the string in any case; the raw
        // cast lets out, an ArrayList, pass as ArrayList<View>.
        v.findViewsWithText((ArrayList<View>) (List) out, text, View.FIND_VIEWS_WITH_TEXT);
        // Only an exact text match counts, so "Red" does not match "Dark red".
        for (View x : out) if (x instanceof TextView && text.contentEquals(((TextView) x).getText())) return x;
        throw new AssertionError("no " + text);
    }
}
