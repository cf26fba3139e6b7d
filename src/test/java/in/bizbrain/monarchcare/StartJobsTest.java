/*
 * Jobs of the start from the app's launcher against the replacement server: login with the code the server
 * issued to the home grid of the app's group, a wrong code, a pending join request, logout.
 */
package in.bizbrain.monarchcare;

import android.widget.EditText;

import com.quaridor.premiumapp.PremiumApp;
import com.quaridor.premiumapp.home.MainActivity;
import com.quaridor.premiumapp.home.PremiumGroupLoadActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.ui.user.LoginActivity;
import quaridor.connectlybase.ui.user.ProfileUpdateActivity;
import quaridor.connectlybase.ui.user.VerificationActivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The boolean passed to enterCode is true in every test that expects to pass verification and
 * false only in wrongCodeShowsError.
 */
public class StartJobsTest extends AppTest {
    @Test
    public void newUserLogsInToHomeGrid() throws Exception {
        // Only the two tests that add main-group membership reach MainActivity; the join-request
        // tests skip it and stop at PremiumGroupLoadActivity.
        server.addMember(AppConfig.MAIN_GROUP_ID, "9811111111", 3);
        enterCode("9811111111", true);
        // This number gets no server.login with a name first, and a name must be saved on the
        // profile screen before the home grid appears.
        ProfileUpdateActivity profile = waitFor(ProfileUpdateActivity.class);
        ((EditText) profile.findViewById(R.id.name)).setText("Ravi Kumar");
        menu(profile, R.id.action_save);
        waitFor(MainActivity.class, "Feed", "Chats");
    }

    @Test
    public void wrongCodeShowsError() throws Exception {
        enterCode("9822222222", false);
        waitFor(VerificationActivity.class, "The verification code is not correct.");
    }

    @Test
    public void pendingJoinRequestShowsPendingScreen() throws Exception {
        server.login("9833333333", "Meera", "Shah");
        enterCode("9833333333", true);
        // Clicking actionButton sends the join request; the same screen must then show the
        // requested message with the just-now time label.
        PremiumGroupLoadActivity load = waitFor(PremiumGroupLoadActivity.class, app.getString(R.string.btn_request_join));
        load.findViewById(R.id.actionButton).performClick();
        waitFor(PremiumGroupLoadActivity.class,
                app.getString(R.string.message_group_join_requested_with_time, app.getString(R.string.just_now)));
    }

    @Test
    public void joinRequestKeepsAMultiSelectAnsweredWithNothing() throws Exception {
        String token = server.login("9855555555", "Asha", "Nair");
        // Seeds the join form with one field, f5 of type 5, whose value is an empty string.
        call(token, "POST", "users/updateV2", "{firstName:'Asha',joinFormData:{id:'j1',fields:[{customFieldId:'f5',customFieldType:5,customFieldValue:''}]}}");
        enterCode("9855555555", true);
        waitFor(PremiumGroupLoadActivity.class, app.getString(R.string.btn_request_join)).findViewById(R.id.actionButton).performClick();
        waitFor(PremiumGroupLoadActivity.class, app.getString(R.string.message_group_join_requested_with_time, app.getString(R.string.just_now)));
        // Only checks that f5 still appears in the stored join data after the request; its value
        // is not compared.
        assertTrue(call(token, "GET", "groups/" + AppConfig.MAIN_GROUP_ID + "/subscribers/" + server.userId(token) + "/joindataV2", null).toString().contains("f5"));
    }

    @Test
    public void logoutReturnsToLogin() throws Exception {
        server.login("9844444444", "Dev", "Rao");
        server.addMember(AppConfig.MAIN_GROUP_ID, "9844444444", 3);
        enterCode("9844444444", true);
        waitFor(MainActivity.class, "Feed").findViewById(R.id.logoutIcon).performClick();
        // button1 is the dialog's positive button, confirming the logout prompt.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(LoginActivity.class);
        // Checked after LoginActivity appears, so a screen change with the session still logged in
        // fails.
        assertFalse(PremiumApp.from(app).getComponent().getUserSessionStore().isLoggedIn());
    }
}
