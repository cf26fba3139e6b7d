/*
 * Jobs from the home grid against the replacement server: group resources (browse, add, categorise,
 * delete), bookmark folders, a link shared in saved to favourites in a new folder, forwarding from Media to picked chats,
 * complaints, ideas and feedback.
 */
package in.bizbrain.monarchcare;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlacePickerActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaridor.premiumapp.home.FavouritesActivity;
import com.quaridor.premiumapp.home.MainActivity;
import com.quaridor.premiumapp.home.ShareInActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.ui.ImageViewActivity;
import quaridor.connectlybase.ui.complain.AddCaseActivity;
import quaridor.connectlybase.ui.complain.CaseDetailActivity;
import quaridor.connectlybase.ui.complain.ComplainCaseListActivity;
import quaridor.connectlybase.ui.feedback.FeedbackActivity;
import quaridor.connectlybase.ui.idea.AddIdeaActivity;
import quaridor.connectlybase.ui.idea.IdeaCaseListActivity;
import quaridor.connectlybase.ui.idea.IdeaDetailActivity;
import quaridor.connectlybase.ui.message.GroupMediaFragment2;
import quaridor.connectlybase.ui.message.MediaActivity;
import quaridor.connectlybase.ui.message.MessageForwardActivity;
import quaridor.connectlybase.ui.personalResources.AddPersonalResourceActivity;
import quaridor.connectlybase.ui.personalResources.SelectFolderActivity;
import quaridor.connectlybase.ui.resources.AddResourceActivity;
import quaridor.connectlybase.ui.resources.HirerachicalGroupBookmarkActivity;
import quaridor.connectlybase.ui.resources.HirerachicalGroupBookmarkDetailsActivity;
import quaridor.connectlybase.ui.resources.ResourceCategoryBrowserFragment;
import quaridor.connectlybase.ui.resources.ResourcesActivity;
import quaridor.connectlybase.ui.resources.ResourcesByCategoryActivity;
import quaridor.connectlybase.ui.resources.ResourceDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app's home-grid screens in Robolectric against the replacement server. Each test
 * signs in, seeds groups, resources, messages or complaints over the server's HTTP API with the
 * inherited call, then opens a tile, taps views found by their text or content description, and
 * waits for screens and text before checking what shows or what the server now returns. The
 * inherited screen field is the activity that the next text lookup, tap or back reads. open,
 * click(Activity, String), back, toResources and direct assignments move that field, so a test
 * must point it at the activity it means before looking anything up. Waiting is by polling: until
 * advances the main looper and really sleeps 20 ms each turn for up to 20 s, and settle does about
 * a second of both, so server replies and socket events land before the next step.
 */
public class ResourceJobsTest extends AppTest {
    @Test
    public void adminCategorisesAddsAndBrowsesResources() throws Exception {
        MainActivity home = signIn("9100000001", "Asha", 1);
        open(home, "Group bookmarks");
        ResourcesActivity res = waitFor(ResourcesActivity.class);
        ((android.support.v4.view.ViewPager) res.findViewById(R.id.viewPager)).setCurrentItem(2);
        // The activity is looked up again after the pager moves to its third page (index 2), where
        // the add-category button sits.
        waitFor(ResourcesActivity.class).findViewById(R.id.addCategory).performClick();
        // The dialog appears only after a looper turn, so this polls for it; casting the latest
        // dialog any earlier could give null or an older dialog.
        until("category dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.nameInput)).setText("Guides");
        // Confirming saves the name; the next wait passes only once "Guides" shows on the
        // resources screen, so the new category must have come back from the server.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(ResourcesActivity.class, "Guides");

        // a member's link in the chat goes to the resources from Media, as the app's settings let an admin
        String kavi = server.login("9100000011", "Kavi", "Test");
        // The second account must be in the main group before it sends, or its link message would
        // not reach the group's Media.
        server.addMember(AppConfig.MAIN_GROUP_ID, "9100000011", 3);
        link(kavi, "Wear a helmet");
        open(home, "Media");
        MediaActivity media = waitFor(MediaActivity.class);
        ((android.support.v4.view.ViewPager) media.findViewById(R.id.viewPager)).setCurrentItem(2);
        // reveal scrolls the screen's lists until the text shows; the long press starts the row's
        // action mode.
        reveal("Wear a helmet").performLongClick();
        // The action item exists only after the action mode's menu is built, which takes a looper
        // turn.
        until("Add to resources", () -> media.findViewById(R.id.action_add_to_resources) != null);
        media.findViewById(R.id.action_add_to_resources).performClick();
        // Waiting for "Guides" on the add form makes sure the categories have loaded before one is
        // picked by its text.
        AddResourceActivity add = waitFor(AddResourceActivity.class, "Guides");
        ((EditText) add.findViewById(R.id.titleInput)).setText("Road safety");
        click(add, "Guides"); // the category picked by its tag
        add.findViewById(R.id.submitButton).performClick();
        // The form finishes itself only after the resource is saved, so isFinishing marks the end
        // of the save.
        until("resource saved", add::isFinishing);

        open(home, "Group bookmarks");
        // Reopening the tile and waiting for the link's text proves the resource made from Media
        // is listed.
        res = waitFor(ResourcesActivity.class, "Wear a helmet");
        ((android.support.v4.view.ViewPager) res.findViewById(R.id.viewPager)).setCurrentItem(1);
        // res is reassigned in this method and so cannot be captured by a lambda; this final copy
        // is what the wait below reads.
        ResourcesActivity r2 = res;
        // Polls every attached fragment until a category browser has a view with a clickable
        // "Guides" row, since the pager builds that page later.
        until("categories", () -> r2.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ResourceCategoryBrowserFragment && f.getView() != null && find(f.getView(), "Guides", true) != null));
        // Only category browser fragments are clicked; getFragments can also return the pager's
        // other pages.
        for (android.support.v4.app.Fragment f : res.getSupportFragmentManager().getFragments())
            if (f instanceof ResourceCategoryBrowserFragment) find(f.getView(), "Guides", true).performClick();
        // The category's own list shows the resource, which works only if the category picked on
        // the add form was saved with it.
        waitFor(ResourcesByCategoryActivity.class, "Wear a helmet");
    }

    @Test
    public void adminDeletesResource() throws Exception {
        MainActivity home = signIn("9100000002", "Bina", 1);
        // Logging in again with the same number gives a token for direct API calls as the
        // signed-in admin.
        String token = server.login("9100000002", "Bina", "Test");
        // Creates a type 10 resource in no folder and no category straight through the API,
        // without the UI.
        call(token, "POST", "resources", "{\"groupId\":\"" + AppConfig.MAIN_GROUP_ID + "\",\"title\":\"Old notice\",\"type\":10,"
                + "\"message\":\"Closed on Monday\",\"folderId\":\"\",\"resource_category_ids\":[]}");
        open(home, "Group bookmarks");
        // Waits for the message text, not the title, since the list rows show the message.
        ResourcesActivity res = waitFor(ResourcesActivity.class, "Closed on Monday");
        settle(); // the list reloads once more on the server's resource-added event
        // With clickable set, find returns the whole list row, so the long press reaches the row
        // and starts selection.
        find(res.getWindow().getDecorView(), "Closed on Monday", true).performLongClick();
        until("action mode", () -> res.findViewById(R.id.action_delete) != null);
        // Deleting asks for confirmation, and the dialog's positive button on the next line
        // confirms it.
        res.findViewById(R.id.action_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        until("resource gone", () -> !shown().contains("Closed on Monday"));
        // The server's group list is checked too, so a row removed only on screen would not pass.
        assertFalse(call(token, "GET", "resources/byGroup/" + AppConfig.MAIN_GROUP_ID, null).toString().contains("Old notice"));
    }

    @Test
    public void resourceDeletedBeforeGridViewStaysGone() throws Exception {
        MainActivity home = signIn("9450000031", "Ravi", 1);
        String token = server.login("9450000031", "Ravi", "Test");
        // Two resources are made so that one remains to show after the other is deleted.
        resource(token, "Hall notice", 92, "{\"text\":\"Hall closed\",\"attachments\":[]}", ""); // a post of text alone
        resource(token, "Gate notice", 10, "Gate shut at nine", "");
        open(home, "Group bookmarks");
        ResourcesActivity res = waitFor(ResourcesActivity.class, "Gate shut at nine");
        settle(); // the list reloads once more on the server's resource-added events
        find(res.getWindow().getDecorView(), "Gate shut at nine", true).performLongClick();
        // The delete action is found by its content description, as an icon in the action mode.
        tapLabelled("Delete");
        // The yes string is looked up from resources, so the confirm button is found whatever its
        // text is.
        click(app.getString(R.string.action_yes));
        until("resource gone", () -> !shown().contains("Gate shut at nine"));
        // Switching to grid view reloads the list; the next wait and assert check that the deleted
        // resource does not come back with it.
        tapLabelled(app.getString(R.string.action_grid_view));
        waitFor(ResourcesActivity.class, "Hall notice");
        assertFalse(describe(), shown().contains("Gate notice"));
    }

    @Test
    public void categoryListKeepsToItsCategoryWhenTheGroupGetsAResource() throws Exception {
        MainActivity home = signIn("9450000051", "Tara", 1);
        String token = server.login("9450000051", "Tara", "Test");
        // Creates the "Traffic" category and keeps its id, which the next resource lists in
        // resource_category_ids.
        String traffic = call(token, "POST", "resourceCategories", "{\"groupId\":\"" + AppConfig.MAIN_GROUP_ID + "\",\"name\":\"Traffic\"}")
                .getAsJsonObject().get("id").getAsString();
        // nanoTime in hex plus a fixed tail gives a fresh id each run; a nanoTime of 255 gives
        // "ffabcdef".
        String msg = Long.toHexString(System.nanoTime()) + "abcdef"; // the chat message the resource was made from, which takes its likes
        // The chat message goes through sendSocketEvent with that id, so the resource below can
        // point at it by messageId.
        call(token, "POST", "sendSocketEvent", "{\"id\":\"e" + msg + "\",\"event\":\"msg_10\",\"data\":{\"id\":\"" + msg + "\",\"receiver\":\""
                + AppConfig.MAIN_GROUP_ID + "\",\"sentTime\":" + System.currentTimeMillis() + ",\"messageType\":10,\"chatType\":3,\"message\":\"Keep left\"}}");
        // Only this resource carries the Traffic category; the one made next has none, so the
        // category list must leave it out.
        call(token, "POST", "resources", "{\"groupId\":\"" + AppConfig.MAIN_GROUP_ID + "\",\"title\":\"Road rules\",\"type\":10,\"message\":\"Keep left\","
                + "\"messageId\":\"" + msg + "\",\"folderId\":\"\",\"resource_category_ids\":[\"" + traffic + "\"]}");
        resource(token, "Boiler guide", 10, "Bleed the radiators", "");
        open(home, "Group bookmarks");
        // Both texts must show on the group list before the category page is opened.
        ResourcesActivity res = waitFor(ResourcesActivity.class, "Keep left", "Bleed the radiators");
        settle(); // the list reloads once more on the server's resource-added events
        ((android.support.v4.view.ViewPager) res.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The category browser page builds after the pager moves to index 1, so this polls until
        // its "Traffic" row exists.
        until("categories", () -> res.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ResourceCategoryBrowserFragment && f.getView() != null && find(f.getView(), "Traffic", true) != null));
        for (android.support.v4.app.Fragment f : res.getSupportFragmentManager().getFragments())
            if (f instanceof ResourceCategoryBrowserFragment) find(f.getView(), "Traffic", true).performClick();
        // guide is kept so that back can later hand the detail screen's result to it.
        ResourcesByCategoryActivity guide = waitFor(ResourcesByCategoryActivity.class, "Keep left");
        settle(); // its search box reports its empty query once
        resource(token, "Hall booking", 10, "Book the hall by Friday", ""); // shared to the group meanwhile; the feed below reloads
        settle();
        // The detail screen opens from the category list, not from the group list.
        click("Keep left");
        // The "0" is the like count before the like.
        waitFor(ResourceDetailActivity.class, "Road rules", "0");
        settle(); // the screen loads the resource afresh
        // Tapping the count likes the resource, and the next wait expects it to read "1".
        screen.findViewById(R.id.likeCountText).performClick();
        waitFor(ResourceDetailActivity.class, "1").onBackPressed();
        // The detail screen's result goes to the category list, which becomes the current screen
        // again.
        back(guide);
        settle();
        // After the reload that the new group resource and the return both bring, the list must
        // still hold only the Traffic resource.
        assertTrue(describe(), shown().contains("Keep left") && !shown().contains("Bleed the radiators") && !shown().contains("Book the hall by Friday"));
    }

    // Taps the button a person knows by its label, as the screen reader says it (an icon's description).
    private void tapLabelled(String label) throws Exception {
        // Polls because the labelled button may appear only after a looper turn, such as an action
        // mode or a menu being built.
        until(label, () -> labelled(screen.getWindow().getDecorView(), label) != null);
        press(labelled(screen.getWindow().getDecorView(), label));
    }

    /**
     * Depth-first search for the first shown view whose content description equals the label.
     * Children are searched in order, so an earlier match wins. String.valueOf turns a missing
     * description into "null", so a view with none matches only the label "null".
     */
    private static View labelled(View v, String label) {
        // isShown needs the view and each ancestor to be visible, so hidden menu items are
        // skipped.
        if (v.isShown() && label.contentEquals(String.valueOf(v.getContentDescription()))) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = labelled(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        return null;
    }

    @Test
    public void adminOpensBookmarkFolderAndItsResource() throws Exception {
        MainActivity home = signIn("9100000003", "Chetan", 1);
        String token = server.login("9100000003", "Chetan", "Test");
        // The top folder's id is kept because the subfolder and the resource both refer to it.
        String folder = call(token, "POST", "collectionFolders", "{\"name\":\"Manuals\"}").getAsJsonObject().get("id").getAsString();
        // A subfolder under "Manuals", which lists first inside it.
        call(token, "POST", "collectionFolders", "{\"name\":\"Pumps\",\"parentId\":\"" + folder + "\"}");
        // The resource sits in the top folder, next to the subfolder.
        call(token, "POST", "resources", "{\"groupId\":\"" + AppConfig.MAIN_GROUP_ID + "\",\"title\":\"Pump guide\",\"type\":10,"
                + "\"message\":\"Prime before start\",\"folderId\":\"" + folder + "\",\"resource_category_ids\":[]}");
        open(home, "Library");
        HirerachicalGroupBookmarkActivity lib = waitFor(HirerachicalGroupBookmarkActivity.class);
        // Opening the folder makes the same activity list its contents.
        click(waitFor(HirerachicalGroupBookmarkActivity.class, "Manuals"), "Manuals");
        waitFor(HirerachicalGroupBookmarkActivity.class, "Pumps", "Pump guide"); // the resource row follows the folder row
        // Position 1 is the resource row, since the subfolder row takes position 0.
        row(lib, 1).performClick();
        // The details screen must show both the title and the message.
        waitFor(HirerachicalGroupBookmarkDetailsActivity.class, "Pump guide", "Prime before start");
    }

    @Test
    public void libraryLinkWithNoBrowserKeepsItsPageOpen() throws Exception {
        MainActivity home = signIn("9450000041", "Nila", 1);
        // A type 12 resource whose message is a link's JSON, with its url on the replacement
        // server.
        resource(server.login("9450000041", "Nila", "Test"), "Club news", 12, "{\"message\":\"See the club page\",\"title\":\"Club page\","
                + "\"description\":\"Dates for members\",\"url\":\"" + server.baseUrl() + "pages/welcome\"}", "");
        open(home, "Library");
        click(waitFor(HirerachicalGroupBookmarkActivity.class, "Club news"), "Club news");
        waitFor(HirerachicalGroupBookmarkDetailsActivity.class, "Club page");
        // With activity checks on, a start that nothing can handle throws
        // ActivityNotFoundException instead of passing unseen.
        shadowOf(app).checkActivities(true); // the phone has no browser
        click("Club page");
        // The app must show its no-activity message and stay on the details page rather than leave
        // or crash.
        waitFor(HirerachicalGroupBookmarkDetailsActivity.class, app.getString(R.string.msg_no_activity_found));
    }

    @Test
    public void linkContactAndPostResourcesShowWhatTheyHold() throws Exception {
        MainActivity home = signIn("9100000009", "Isha", 1);
        // url points at a file the replacement server serves; it becomes the post's attachment.
        String token = server.login("9100000009", "Isha", "Test"), url = server.baseUrl() + "files/default-group/group.png";
        String link = "{\"message\":\"See " + server.baseUrl() + "pages/welcome\",\"title\":\"Welcome page\","
                + "\"description\":\"News for members\",\"url\":\"" + server.baseUrl() + "pages/welcome\"}";
        // The "Plumbers" category's id is passed quoted, so it lands in the resource's category
        // array.
        String plumbers = call(token, "POST", "resourceCategories", "{\"groupId\":\"" + AppConfig.MAIN_GROUP_ID + "\",\"name\":\"Plumbers\"}")
                .getAsJsonObject().get("id").getAsString();
        resource(token, "Member news", 12, link, "");
        // A type 6 contact with one number, filed in the Plumbers category.
        resource(token, "Plumber", 6, "{\"attachmentType\":6,\"attachment\":{\"name\":\"Ravi Kumar\",\"mobiles\":{\"9800000001\":\"Mobile\"}}}", "\"" + plumbers + "\"");
        // A type 92 post holding text and one attachment of length 70, which the detail screen
        // shows as "70 B".
        resource(token, "Garden post", 92, "{\"text\":\"Garden day\",\"attachments\":[{\"type\":3,\"name\":\"minutes.pdf\",\"url\":\"" + url + "\",\"length\":70}]}", "");
        open(home, "Group bookmarks");
        // The link row shows its title and description joined by a newline in one text, so the
        // wait needs that exact text.
        ResourcesActivity res = waitFor(ResourcesActivity.class, "Welcome page\nNews for members", "Plumbers", "minutes.pdf");
        click("Plumbers"); // the contact's row, under its category
        waitFor(ResourceDetailActivity.class, "Plumber", "Ravi Kumar", "9800000001");
        back(res);
        click("minutes.pdf");
        // The detail screen shows the post's text, the attachment's name and its size in bytes.
        waitFor(ResourceDetailActivity.class, "Garden post", "Garden day", "minutes.pdf", "70 B");
        back(res);
        click("Welcome page\nNews for members");
        waitFor(ResourceDetailActivity.class, "Member news", "Welcome page", "News for members");
        // Tapping the preview title starts an activity, and its data string must be the link's
        // page URL.
        click("Welcome page"); // the link's preview opens its page
        assertEquals(server.baseUrl() + "pages/welcome", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /**
     * Posts a resource in no folder. The message goes through JsonPrimitive, so it is sent as an
     * escaped JSON string: plain text stays text and a JSON object arrives as a string holding
     * JSON. category is put into the array as is, so callers pass "" for none or a quoted id.
     */
    private static void resource(String token, String title, int type, String message, String category) throws Exception {
        call(token, "POST", "resources", "{\"groupId\":\"" + AppConfig.MAIN_GROUP_ID + "\",\"title\":\"" + title + "\",\"type\":" + type
                + ",\"message\":" + new com.google.gson.JsonPrimitive(message) + ",\"folderId\":\"\",\"resource_category_ids\":[" + category + "]}");
    }

    @Test
    public void complaintAndIdeaImagesOpenThemselves() throws Exception {
        MainActivity home = signIn("9440000004", "Dev", 3);
        // "?n=" is added so each of the six image URLs differs and the one opened can be told
        // apart.
        String token = server.login("9440000004", "Dev", "Test"), url = server.baseUrl() + "files/default-group/group.png?n=", media = "";
        // Joins six media entries with commas, none before the first: n = 0 gives "{...n=0}", then
        // ",{...n=1}" up to n = 5.
        for (int n = 0; n < 6; n++) media += (n > 0 ? "," : "") + "{\"mediaType\":0,\"url\":\"" + url + n + "\"}";
        // The same case is filed once as a complaint and once as an idea, so both detail screens
        // are checked with one set of media.
        for (String type : new String[]{"Complaint", "Idea"})
            call(token, "POST", "complaints", "{\"type\":\"" + type + "\",\"caseTitle\":\"Dark lane\",\"caseDescription\":\"Lights out\","
                    + "\"category\":\"Roads\",\"subCategory\":\"Lights\",\"zone\":\"East\",\"media\":[" + media + "]}");
        for (String tile : new String[]{"Complaints", "Ideas"}) {
            open(home, tile);
            // Waits on any activity class, since complaints and ideas open different list screens.
            waitFor(Activity.class, "Lights out");
            click("Lights out");
            Class<? extends Activity> detail = tile.equals("Ideas") ? IdeaDetailActivity.class : CaseDetailActivity.class;
            // "Media(6)" in the header shows all six entries arrived.
            RecyclerView strip = waitFor(detail, "Media(6)").findViewById(R.id.mediaList);
            strip.scrollToPosition(5); // the strip scrolled to its last image, which opens itself
            // Scrolling lays out the row only after a looper turn, so this polls for its view
            // holder.
            until("last image", () -> strip.findViewHolderForAdapterPosition(5) != null);
            settle();
            tap(strip.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.imageView));
            // The opened viewer's URL must end in 5, so the tapped image opens rather than the
            // first one.
            assertEquals(url + 5, waitFor(ImageViewActivity.class).getIntent().getStringExtra("extra_image_url"));
        }
    }

    @Test
    public void memberSavesItemToFavouritesInNewFolder() throws Exception {
        MainActivity home = signIn("9100000004", "Divya", 3);
        // A plain-text share of the page URL, as another app would send it.
        show(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, server.baseUrl() + "pages/welcome")); // from the browser
        android.support.v4.view.ViewPager tabs = find(waitFor(ShareInActivity.class).getWindow().getDecorView(), android.support.v4.view.ViewPager.class);
        // Picks the pager's last tab, at index count minus one.
        tabs.setCurrentItem(tabs.getAdapter().getCount() - 1);
        click(waitFor(ShareInActivity.class, app.getString(R.string.menu_add_favourite)), app.getString(R.string.menu_add_favourite));
        AddPersonalResourceActivity add = waitFor(AddPersonalResourceActivity.class);
        click(add.getWindow().getDecorView(), "My Bookmarks"); // the folder
        SelectFolderActivity select = waitFor(SelectFolderActivity.class);
        // The new-folder action is run from the folder picker's menu.
        menu(select, R.id.action_new_folder);
        // Polls for the dialog and its editText, which come after a looper turn.
        until("folder dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.editText) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText)).setText("Travel");
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The folder is opened by its name once it shows in the picker.
        click(waitFor(SelectFolderActivity.class, "Travel"), "Travel");
        waitFor(SelectFolderActivity.class).findViewById(R.id.selectFolderButton).performClick();
        // The result goes up in two steps, each back making its parent the current screen, so the
        // chosen folder reaches the add form.
        back(select);
        back(add);
        // The add form shows "Travel" only once the folder result has arrived.
        until("folder chosen", () -> shown().contains("Travel"));
        type(add.getWindow().getDecorView(), "Title", "Bus timings");
        add.findViewById(R.id.btnSave).performClick();
        until("saved", add::isFinishing);
        String token = server.login("9100000004", "Divya", "Test");
        // The first folder on the server is taken as the one just made, and the saved resource
        // must name it as its folder.
        String folder = call(token, "GET", "collectionFolders", null).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        String saved = call(token, "GET", "personalResources", null).toString();
        assertTrue(saved, saved.contains("\"folderId\":\"" + folder + "\"") && saved.contains("\"title\":\"Bus timings\""));
        open(home, "Bookmarks");
        // The bookmarks screen must list the new folder.
        waitFor(FavouritesActivity.class, "Travel");
    }

    @Test
    public void messageIsSharedToPickedChats() throws Exception {
        String token = server.login("9100000005", "Esha", "Test");
        // Joins two groups through the API before signing in, so they are among the chats to
        // forward to.
        String ann = join(token, "Announcements"), club = join(token, "Haveli Youth Club");
        MainActivity home = signIn("9100000005", "Esha", 3);
        link(server.login("9000000000", "Asha", "Admin"), "Meeting at six"); // the admin's, forwarded from the group's Media
        // stored waits until the app's repository holds the message, so Media can list it.
        stored("Meeting at six");
        open(home, "Media");
        MediaActivity media = waitFor(MediaActivity.class);
        ((android.support.v4.view.ViewPager) media.findViewById(R.id.viewPager)).setCurrentItem(2);
        reveal("Meeting at six").performLongClick();
        // The forward action is run on the adapter's action mode, reached by reflection, instead
        // of through a menu view.
        for (android.support.v4.app.Fragment f : media.getSupportFragmentManager().getFragments())
            if (f instanceof GroupMediaFragment2) ((ActionMode) field(field(f, "adapter"), "mActionMode")).getMenu().performIdentifierAction(R.id.action_message_forward, 0);
        waitFor(MessageForwardActivity.class);
        reveal("Announcements").performClick();
        reveal("Haveli Youth Club").performClick();
        // "2 Selected" confirms that both chats were picked before sending.
        MessageForwardActivity fwd = waitFor(MessageForwardActivity.class, "2 Selected");
        click(fwd, "Send");
        until("forwarded", fwd::isFinishing);
        // Each group's messages are polled on the server until the forwarded text arrives.
        for (String g : new String[]{ann, club})
            until("message in " + g, () -> call(token, "GET", "groups/" + g + "/messages", null).toString().contains("Meeting at six"));
    }

    @Test
    public void complaintAndIdeaAreFiledAndListed() throws Exception {
        MainActivity home = signIn("9100000006", "Farhan", 3);
        open(home, "Complaints");
        ComplainCaseListActivity list = waitFor(ComplainCaseListActivity.class);
        list.findViewById(R.id.addComplain).performClick();
        AddCaseActivity c = waitFor(AddCaseActivity.class);
        // Waits until both category spinners have a selection and the zone spinner has an adapter,
        // so the lists from the server have loaded before typing; the type spinner is reached
        // through the binding by reflection.
        until("categories", () -> ((android.widget.Spinner) c.findViewById(R.id.subCategorySpinner)).getSelectedItemPosition() >= 0
                && ((android.widget.Spinner) field(field(c, "binding"), "complainTypeSpinner")).getSelectedItemPosition() >= 0
                && ((android.widget.Spinner) c.findViewById(R.id.zoneSpinner)).getAdapter() != null);
        View page = c.getWindow().getDecorView();
        type(page, "Title", "Pothole near school");
        type(page, "Description", "Deep enough to trip");
        // the place picker opens once location is allowed, and hands its place back to the case
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With location denied, tapping asks for the permission first; Robolectric records that
        // request as an activity started for a result.
        c.findViewById(R.id.pickLocation).performClick();
        // The request's intent is kept so the permission answer can be delivered against it.
        Intent ask = shadowOf(c).getNextStartedActivityForResult().intent;
        // The same start is also taken off the application's queue, so later checks of that queue
        // do not see it.
        shadowOf(app).getNextStartedActivity();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Answers the request as the system's permission screen would, with the permission
        // granted.
        shadowOf(c).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
        // Once the permission is granted, the place picker opens.
        PlacePickerActivity place = waitFor(PlacePickerActivity.class);
        ViewGroup form = (ViewGroup) place.findViewById(android.R.id.content);
        // Name, address, latitude and longitude, set in that order into the first four fields of
        // the picker's form.
        String[] values = {"School", "Station Road", "18.52", "73.85"};
        // The fields are found by position in the form's first child; the child at index 4 is then
        // clicked to hand back the place.
        for (int n = 0; n < values.length; n++) ((EditText) ((ViewGroup) form.getChildAt(0)).getChildAt(n)).setText(values[n]);
        ((ViewGroup) form.getChildAt(0)).getChildAt(4).performClick();
        back(c);
        // The address field must hold the picked address before the location text is typed.
        assertEquals("Station Road", ((TextView) c.findViewById(R.id.addressInput)).getText().toString());
        type(page, "Location", "Station Road, gate 2");
        c.findViewById(R.id.submitButton).performClick();
        until("complaint sent", c::isFinishing);
        String token = server.login("9100000006", "Farhan", "Test");
        JsonObject filed = call(token, "GET", "complaints", null).getAsJsonArray().get(0).getAsJsonObject(); // each typed value where its label says
        // Title, description, typed address and longitude are joined with "|", so one assert
        // checks that each value went into its own field.
        assertEquals("Pothole near school|Deep enough to trip|Station Road, gate 2|73.85", filed.get("caseTitle").getAsString() + "|"
                + filed.get("caseDescription").getAsString() + "|" + filed.get("address").getAsString() + "|" + filed.get("lng").getAsString());
        back(list);
        until("complaint listed", () -> shown().stream().anyMatch(t -> t.contains("Pothole near school")));

        open(home, "Ideas");
        IdeaCaseListActivity ideas = waitFor(IdeaCaseListActivity.class);
        ideas.findViewById(R.id.addComplain).performClick();
        AddIdeaActivity i = waitFor(AddIdeaActivity.class);
        until("categories", () -> ((android.widget.Spinner) i.findViewById(R.id.subCategorySpinner)).getSelectedItemPosition() >= 0
                && ((android.widget.Spinner) field(field(i, "binding"), "typeSpinner")).getSelectedItemPosition() >= 0);
        type(i.getWindow().getDecorView(), "Description", "Plant trees on the lane");
        type(i.getWindow().getDecorView(), "Title", "Green lane");
        i.findViewById(R.id.submitButton).performClick();
        until("idea sent", i::isFinishing);
        // The idea is the second entry, index 1, after the complaint filed above.
        JsonObject idea = call(token, "GET", "complaints", null).getAsJsonArray().get(1).getAsJsonObject();
        // The entry's type must be "Idea", so the idea form did not file a complaint.
        assertEquals("Idea|Green lane|Plant trees on the lane", idea.get("type").getAsString() + "|" + idea.get("caseTitle").getAsString() + "|" + idea.get("caseDescription").getAsString());
        back(ideas);
        until("idea listed", () -> shown().stream().anyMatch(t -> t.contains("Green lane")));
    }

    @Test
    public void resourceDetailShowsAndLikes() throws Exception {
        MainActivity home = signIn("9100000008", "Hema", 1);
        String token = server.login("9100000008", "Hema", "Test");
        // A fresh message id; the resource below points at it by messageId.
        String msg = Long.toHexString(System.nanoTime()) + "abcdef";
        call(token, "POST", "sendSocketEvent", "{\"id\":\"e" + msg + "\",\"event\":\"msg_10\",\"data\":{\"id\":\"" + msg + "\",\"receiver\":\""
                + AppConfig.MAIN_GROUP_ID + "\",\"sentTime\":" + System.currentTimeMillis() + ",\"messageType\":10,\"chatType\":3,\"message\":\"Pump\"}}");
        JsonElement r = call(token, "POST", "resources", "{\"groupId\":\"" + AppConfig.MAIN_GROUP_ID + "\",\"title\":\"Valve guide\",\"type\":10,"
                + "\"message\":\"Close before service\",\"messageId\":\"" + msg + "\",\"folderId\":\"\",\"resource_category_ids\":[]}");
        open(home, "Group bookmarks");
        waitFor(ResourcesActivity.class, "Close before service");
        click("Close before service");
        // The "0" is the like count before the like.
        waitFor(ResourceDetailActivity.class, "Valve guide", "Close before service", "0");
        settle(); // the screen loads the resource afresh
        screen.findViewById(R.id.likeCountText).performClick();
        waitFor(ResourceDetailActivity.class, "1");
        // The server must report the resource as liked by this user, not only the screen count.
        assertTrue(call(token, "GET", "resources/" + r.getAsJsonObject().get("id").getAsString(), null).toString().contains("\"isLikedByUser\":true"));
    }

    @Test
    public void feedbackNeedsTextAndIsSentWithImage() throws Exception {
        open(signIn("9100000007", "Gita", 3), "Feedback");
        FeedbackActivity f = waitFor(FeedbackActivity.class);
        // Saving with an empty description must show the empty-feedback message.
        menu(f, R.id.action_save);
        waitFor(FeedbackActivity.class, app.getString(R.string.msg_feedback_empty));

        ((EditText) f.findViewById(R.id.description)).setText("The app is useful");
        // Adding an image opens a list dialog, and the line after picks its first item (index 0).
        f.findViewById(R.id.addImage).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getListView().performItemClick(null, 0, 0);
        // The PNG constant is decoded and written to the cache, and its file URI is handed back as
        // the picked picture.
        File png = new File(app.getCacheDir(), "photo.png");
        Files.write(png.toPath(), android.util.Base64.decode(PNG, 0));
        answer(new Intent().setData(Uri.fromFile(png)));
        menu(f, R.id.action_save);
        // The success message shows once the feedback with its image is sent.
        waitFor(FeedbackActivity.class, app.getString(R.string.msg_feedback_success));
    }

    /**
     * Base64 bytes of the image file that the feedback test writes and hands back as the picked
     * picture.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    // A member's link message to the app's group, as the member's app sends it.
    private static void link(String token, String text) throws Exception {
        // The link's JSON is wrapped in JsonPrimitive, so the message field carries it as an
        // escaped string.
        String link = new com.google.gson.JsonPrimitive("{\"message\":\"" + text + "\",\"url\":\"" + server.baseUrl() + "pages/welcome\"}").toString();
        // nanoTime gives each event its own id.
        call(token, "POST", "sendSocketEvent", "{\"id\":\"e" + System.nanoTime() + "\",\"event\":\"msg_12\",\"data\":{\"receiver\":\""
                + AppConfig.MAIN_GROUP_ID + "\",\"chatType\":3,\"messageType\":12,\"message\":" + link + ",\"sentTime\":" + System.currentTimeMillis() + "}}");
    }

    // The gallery the app asked for a picture answers with one.
    private void answer(Intent data) {
        // Runs pending looper tasks so the picker request is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult r = shadowOf(screen).getNextStartedActivityForResult();
        // Fails with what the screen shows when no picker request was made.
        if (r == null) fail("no picker started on " + describe());
        // Takes the same start off the application's queue, so later checks of that queue do not
        // see it.
        shadowOf(app).getNextStartedActivity();
        // Delivers the answer with RESULT_OK against the recorded request.
        shadowOf(screen).receiveResult(r.intent, Activity.RESULT_OK, data);
    }

    // The app has stored the group's message that holds the text, as it comes over the socket, before a person opens Media.
    private void stored(String text) throws Exception {
        // Polls the first emission of the group's stored messages until one contains the text;
        // String.valueOf turns a null message into "null" instead of throwing.
        until("stored " + text, () -> quaridor.connectlybase.ConnectlyBase.getInstance().getUserComponent().getMessageRepository()
                .observeReceiverMessages(AppConfig.MAIN_GROUP_ID).blockingFirst().stream().anyMatch(m -> String.valueOf(m.getMessage()).contains(text)));
    }

    private void open(MainActivity home, String tile) throws Exception {
        // screen is set first, so the click at the end reads the home screen.
        screen = home;
        RecyclerView grid = find(home.getWindow().getDecorView(), RecyclerView.class);
        // A one-element array, since the lambda cannot change a local int between turns.
        int[] i = {0};
        // Each turn checks for the tile; if it is missing, the grid scrolls one position further,
        // cycling. With 5 tiles the positions go 0, 1, 2, 3, 4, 0. An empty grid is not scrolled,
        // which also avoids taking a modulo of zero.
        until(tile, () -> {
            if (find(home.getWindow().getDecorView(), tile, false) != null) return true;
            if (grid.getAdapter().getItemCount() > 0) grid.scrollToPosition(i[0]++ % grid.getAdapter().getItemCount());
            return false;
        });
        click(tile);
    }

    // The finished screen hands its result to the one that started it, which shows again, as on a device.
    private void back(Activity parent) {
        // Gives the current screen's result code and intent to parent against the current screen's
        // start intent, then makes parent current. The current screen must have been started by
        // parent.
        shadowOf(parent).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        screen = parent;
    }

    /**
     * Waits for the activity, then for any shown text that contains part, which may be only a
     * substring.
     */
    private <T extends Activity> void waitForText(Class<T> cls, String part) throws Exception {
        waitFor(cls);
        until(part, () -> shown().stream().anyMatch(s -> s.contains(part)));
    }

    private void until(String what, Check ok) throws Exception {
        // The deadline is 20000 ms of wall-clock time.
        long end = System.currentTimeMillis() + 20000;
        while (!ok.ok()) {
            // The failure message includes what the screen shows and the latest toast, to show
            // where the flow stopped.
            if (System.currentTimeMillis() > end) fail("waited for " + what + ", shows " + describe() + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            // Each turn advances the main looper by 20 ms and really sleeps 20 ms, so background
            // threads and the server can progress too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /**
     * Always runs 20 turns of 50 ms of looper time plus 50 ms of real sleep, about one second,
     * even when nothing is pending.
     */
    private static void settle() throws Exception {
        for (int k = 0; k < 20; k++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private View row(Activity a, int pos) throws Exception {
        // The list is looked up by the resources id on the given activity, not on screen.
        RecyclerView list = a.findViewById(R.id.resources);
        until("row " + pos, () -> list.findViewHolderForAdapterPosition(pos) != null);
        // A further 100 ms of looper time lets the row finish binding before it is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    // The row holding the text, scrolling the screen's lists until one shows it.
    private View reveal(String text) throws Exception {
        // i is the scroll position for the next turn; found carries the match out of the lambda.
        int[] i = {0};
        View[] found = {null};
        until(text, () -> {
            // Each turn first advances the looper 100 ms, so newly arrived rows can show before
            // the search.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if ((found[0] = find(screen.getWindow().getDecorView(), text, true)) != null) return true;
            // If the text is not shown yet, every list on the screen scrolls one position further,
            // and the next turn searches again.
            scroll(screen.getWindow().getDecorView(), i[0]++);
            return false;
        });
        return found[0];
    }

    /**
     * Scrolls each RecyclerView in the tree that has items to i modulo its item count, and goes on
     * into its children too, so nested lists move as well.
     */
    private static void scroll(View v, int i) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() > 0)
            ((RecyclerView) v).scrollToPosition(i % ((RecyclerView) v).getAdapter().getItemCount());
        if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) scroll(((ViewGroup) v).getChildAt(k), i);
    }

    /**
     * Lets a wait's condition throw checked exceptions, which the API calls inside some conditions
     * do.
     */
    private interface Check { boolean ok() throws Exception; }

    /**
     * Sets the current screen before the text lookup, so the click reads that activity.
     */
    private void click(Activity a, String text) { screen = a; click(text); }

    // Taps the nearest clickable view holding the text, in the open dialog or on the screen.
    private void click(String text) {
        View v = null;
        // An open dialog is searched first, since it covers the screen; the screen is searched
        // only when the dialog has no match.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing())
            v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text, true);
        if (v == null) v = find(screen.getWindow().getDecorView(), text, true);
        if (v == null) fail("no " + text + " in " + describe());
        v.performClick();
    }

    /**
     * Depth-first search for a visible TextView whose whole text equals text; any view that is not
     * VISIBLE cuts off its subtree. Without clickable, the TextView itself is returned. With
     * clickable, a match inside a RecyclerView returns its row, the list's direct child. For a
     * TextView in a LinearLayout in a RecyclerView, that is the LinearLayout. Elsewhere the
     * nearest clickable ancestor is returned, or the root if none is clickable.
     */
    private static View find(View v, String text, boolean clickable) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View row = v;
            while (clickable && row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            if (clickable && row.getParent() instanceof RecyclerView) return row;
            while (clickable && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text, clickable);
                if (f != null) return f;
            }
        return null;
    }

    private static String join(String token, String group) throws Exception {
        // Spaces become %20 for the query string; the first search hit is taken as the group.
        String id = call(token, "GET", "groups/search?find=" + group.replace(" ", "%20"), null).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        // Joins the group and returns its id, for reading its messages later.
        call(token, "POST", "groups/join", "{\"groupId\":\"" + id + "\"}");
        return id;
    }

    @Test
    public void pictureAndFileFromMediaOpenInResources() throws Exception {
        MainActivity home = signIn("9440000001", "Asha", 1);
        // A second account sends the files, and url is a file the replacement server serves.
        String kavi = server.login("9440000011", "Kavi", "Test"), url = server.baseUrl() + "files/default-group/group.png";
        server.addMember(AppConfig.MAIN_GROUP_ID, "9440000011", 3);
        // A type 1 picture and a type 3 file, each sent as a type 11 message whose JSON goes as an
        // escaped string.
        for (String a : new String[]{"{\"attachmentType\":1,\"attachment\":{\"name\":\"gate.png\",\"url\":\"" + url + "\"}}",
                "{\"attachmentType\":3,\"attachment\":{\"name\":\"rules.pdf\",\"url\":\"" + url + "\",\"length\":70}}"})
            call(kavi, "POST", "sendSocketEvent", "{\"id\":\"e" + System.nanoTime() + "\",\"event\":\"msg_common\",\"data\":{\"receiver\":\"" + AppConfig.MAIN_GROUP_ID
                    + "\",\"chatType\":3,\"messageType\":11,\"message\":" + new com.google.gson.JsonPrimitive(a) + ",\"sentTime\":" + System.currentTimeMillis() + "}}");
        // The file is sent last, so once it is stored both messages are.
        stored("rules.pdf");
        open(home, "Media");
        MediaActivity media = waitFor(MediaActivity.class);
        // The picture list and the file list sit on different pager pages.
        RecyclerView pictures = media.findViewById(R.id.mediaList), files = media.findViewById(R.id.fileList);
        until("picture", () -> { finishTransfers(); return pictures.getChildCount() > 0; }); // kept offline, as the app's settings ask
        // The picture makes the category "Site papers"; the file then picks the same category.
        toResources(media, pictures.getChildAt(0), "Gate photo", true);
        ((android.support.v4.view.ViewPager) media.findViewById(R.id.viewPager)).setCurrentItem(1);
        until("file", () -> { finishTransfers(); return files.getChildCount() > 0; });
        // The file's page is shown first, so its row can be laid out.
        toResources(media, files.getChildAt(0), "Rules file", false);

        open(home, "Group bookmarks");
        // Waits for the file's name and the category name on the group list.
        ResourcesActivity res = waitFor(ResourcesActivity.class, "rules.pdf", "Site papers");
        assertFalse(describe(), describe().contains("attachmentType")); // no row shows its message's JSON
        click("Site papers"); // the picture's row, above the file's; rows show no title
        ResourceDetailActivity photo = waitFor(ResourceDetailActivity.class, "Gate photo");
        tap(photo.findViewById(R.id.image)); // the picture, on the device first, opens
        finishTransfers();
        // The viewer opens only after the transfer is finished.
        waitFor(ImageViewActivity.class);
        // The details screen is made current again, so its result goes back to the list.
        screen = photo;
        back(res);
        click("rules.pdf");
        waitFor(ResourceDetailActivity.class, "Rules file", "rules.pdf", "70 B");
        click("rules.pdf"); // the file, on the device first, opens
        Intent[] opened = {null};
        // Finishes transfers each turn and takes the next started activity, until the file's open
        // is started.
        until("file opened", () -> { finishTransfers(); return (opened[0] = shadowOf(app).getNextStartedActivity()) != null; });
        // The file must be opened with a view action.
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
    }

    // Long press on the row, "Add to resources", the title and the category "Site papers", made here or picked.
    private void toResources(MediaActivity media, View row, String title, boolean newCategory) throws Exception {
        // The long press starts the row's action mode, which holds the add-to-resources item.
        row.performLongClick();
        until("Add to resources", () -> media.findViewById(R.id.action_add_to_resources) != null);
        media.findViewById(R.id.action_add_to_resources).performClick();
        AddResourceActivity add = waitFor(AddResourceActivity.class);
        // Makes the category in a dialog when asked; otherwise it must exist from an earlier call.
        if (newCategory) {
            add.findViewById(R.id.addCategoryButton).performClick();
            until("category dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.nameInput)).setText("Site papers");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // In both cases the category must show on the form before it is picked by its text.
        until("Site papers", () -> find(add.getWindow().getDecorView(), "Site papers", false) != null);
        ((EditText) add.findViewById(R.id.titleInput)).setText(title);
        click(add, "Site papers");
        add.findViewById(R.id.submitButton).performClick();
        until("resource saved", add::isFinishing);
        // Media is made current again, so the next lookups read it.
        screen = media;
    }

    @Test
    public void likeFromDetailShowsOnItsOwnRow() throws Exception {
        MainActivity home = signIn("9440000002", "Bina", 1);
        String token = server.login("9440000002", "Bina", "Test");
        // Two resources, each tied to its own message, so each can be liked.
        for (String title : new String[]{"Write to the secretary", "Generator"}) {
            String msg = Long.toHexString(System.nanoTime()) + "abcdef";
            call(token, "POST", "sendSocketEvent", "{\"id\":\"e" + msg + "\",\"event\":\"msg_10\",\"data\":{\"id\":\"" + msg + "\",\"receiver\":\""
                    + AppConfig.MAIN_GROUP_ID + "\",\"sentTime\":" + System.currentTimeMillis() + ",\"messageType\":10,\"chatType\":3,\"message\":\"" + title + "\"}}");
            call(token, "POST", "resources", "{\"groupId\":\"" + AppConfig.MAIN_GROUP_ID + "\",\"title\":\"" + title + "\",\"type\":10,"
                    + "\"message\":\"" + title + "\",\"messageId\":\"" + msg + "\",\"folderId\":\"\",\"resource_category_ids\":[]}");
        }
        open(home, "Group bookmarks");
        ResourcesActivity res = waitFor(ResourcesActivity.class, "Write to the secretary", "Generator");
        settle(); // the list reloads once more on the server's resource-added events
        // The first row's count is kept to check later that the like changes only its own row.
        String firstLikes = likes(res, 0);
        click("Generator"); // below "Write to the secretary"
        waitFor(ResourceDetailActivity.class, "Generator", "0");
        settle(); // the screen loads the resource afresh
        screen.findViewById(R.id.likeCountText).performClick();
        waitFor(ResourceDetailActivity.class, "1").onBackPressed();
        back(res);
        // -1 reads the Generator row itself; it is polled until its count reads "1".
        until("like on its row", () -> likes(res, -1).equals("1"));
        // The first row's count must be unchanged.
        assertEquals(firstLikes, likes(res, 0));
    }

    // The likes shown on the row of "Generator" (-1) or on the first row of its list.
    private static String likes(Activity a, int pos) {
        // Finds the Generator row by its text.
        View row = find(a.getWindow().getDecorView(), "Generator", true);
        // For pos of zero or more, the row at that position in the same list is used instead; -1
        // keeps the Generator row.
        if (pos >= 0) row = ((RecyclerView) row.getParent()).findViewHolderForAdapterPosition(pos).itemView;
        // The count is read through the row's data binding instead of a text search.
        return ((quaridor.connectlybase.databinding.ResourceListItemBinding) android.databinding.DataBindingUtil.getBinding(row)).countText.getText().toString();
    }

    @Test
    public void ideaVideoWithNoPlayerKeepsTheIdeaOpen() throws Exception {
        MainActivity home = signIn("9440000021", "Mira", 3);
        // An idea with one type 1 entry, a video file URL.
        call(server.login("9440000021", "Mira", "Test"), "POST", "complaints", "{\"type\":\"Idea\",\"caseTitle\":\"Lane film\",\"caseDescription\":\"Watch the lane\","
                + "\"category\":\"Roads\",\"subCategory\":\"Lights\",\"zone\":\"East\",\"media\":[{\"mediaType\":1,\"url\":\"" + server.baseUrl() + "files/lane.mp4\"}]}");
        open(home, "Ideas");
        waitFor(Activity.class, "Watch the lane");
        click("Watch the lane");
        // "Media(1)" shows that the one entry arrived.
        RecyclerView strip = waitFor(IdeaDetailActivity.class, "Media(1)").findViewById(R.id.mediaList);
        until("the video", () -> strip.findViewHolderForAdapterPosition(0) != null);
        settle();
        shadowOf(app).checkActivities(true); // the phone has no app that plays video
        // The video's item is tapped through its imageViewError view.
        tap(strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageViewError));
        // The idea page must stay open and show the no-activity message.
        waitFor(IdeaDetailActivity.class, app.getString(R.string.msg_no_activity_found));
    }

    @Test
    public void fileFromMediaIsStarredToFavourites() throws Exception {
        MainActivity home = signIn("9450000001", "Hema", 3);
        // A second account sends the file that the first account stars.
        String token = server.login("9450000001", "Hema", "Test"), omar = server.login("9450000011", "Omar", "Test");
        // The sender must be in the main group before it sends.
        server.addMember(AppConfig.MAIN_GROUP_ID, "9450000011", 3);
        String a = "{\"attachmentType\":3,\"attachment\":{\"name\":\"minutes.pdf\",\"url\":\"" + server.baseUrl() + "files/default-group/group.png\",\"length\":70}}";
        // A type 11 message carrying the file's JSON as an escaped string.
        call(omar, "POST", "sendSocketEvent", "{\"id\":\"e" + System.nanoTime() + "\",\"event\":\"msg_common\",\"data\":{\"receiver\":\"" + AppConfig.MAIN_GROUP_ID
                + "\",\"chatType\":3,\"messageType\":11,\"message\":" + new com.google.gson.JsonPrimitive(a) + ",\"sentTime\":" + System.currentTimeMillis() + "}}");
        // The app must hold the message before Media is opened.
        stored("minutes.pdf");
        open(home, "Media");
        MediaActivity media = waitFor(MediaActivity.class);
        RecyclerView files = media.findViewById(R.id.fileList);
        ((android.support.v4.view.ViewPager) media.findViewById(R.id.viewPager)).setCurrentItem(1);
        until("file", () -> { finishTransfers(); return files.getChildCount() > 0; }); // kept offline, as the app's settings ask
        ActionMode mode = fileMode(media, files, R.id.action_star); // a file nobody starred yet
        // The star action is run on the action mode's menu, which opens the personal resource
        // form.
        mode.getMenu().performIdentifierAction(R.id.action_star, 0);
        AddPersonalResourceActivity add = waitFor(AddPersonalResourceActivity.class);
        type(add.getWindow().getDecorView(), "Title", "Meeting minutes");
        add.findViewById(R.id.btnSave).performClick();
        until("saved", add::isFinishing);
        // The form's result goes back to Media, which becomes current again.
        back(media);
        // Polls the server until the personal resource with the title is listed.
        until("starred", () -> call(token, "GET", "personalResources", null).toString().contains("Meeting minutes"));
        fileMode(media, files, R.id.action_star_off); // starred now: it can be unstarred
    }

    // The file row, long pressed: its action mode, which offers the star action asked for and not the other.
    private ActionMode fileMode(MediaActivity media, RecyclerView files, int shows) throws Exception {
        // A second of settling lets the file row's star state load before the long press.
        settle();
        // The long press on the first file row starts its action mode.
        files.getChildAt(0).performLongClick();
        ActionMode mode = null;
        // Reaches the action mode held in each media fragment's adapter by reflection; if several
        // match, the last one is used.
        for (android.support.v4.app.Fragment f : media.getSupportFragmentManager().getFragments())
            if (f instanceof quaridor.connectlybase.ui.message.GroupMediaFragment) mode = (ActionMode) field(field(f, "adapter"), "mActionMode");
        // other is whichever star action was not asked for.
        int other = shows == R.id.action_star ? R.id.action_star_off : R.id.action_star;
        // Asserts that the mode exists, the asked-for action is visible and the other one is
        // hidden.
        assertTrue(describe(), mode != null && mode.getMenu().findItem(shows).isVisible() && !mode.getMenu().findItem(other).isVisible());
        return mode;
    }
}
