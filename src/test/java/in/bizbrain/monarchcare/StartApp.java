/*
 * The start command (README): `mvn -B -q test -Dtest=StartApp` starts the replacement server, launches the app from its
 * launcher and prints what its first screen shows (a new user gets the login screen).
 */
package in.bizbrain.monarchcare;

import android.app.Activity;

import org.junit.Test;

import quaridor.connectlybase.ui.user.LoginActivity;

import static org.junit.Assert.assertTrue;

public class StartApp extends AppTest {
    @Test
    public void newUserSeesLogin() throws Exception {
        launch();
        waitFor(Activity.class);
        System.out.println("[StartApp] server " + server.baseUrl() + " - first screen: " + describe());
        assertTrue(describe(), screen instanceof LoginActivity);
    }
}
