/*
 * Base of the app's job tests: the replacement server on 127.0.0.1 for each test class, the app pointed at it through
 * its own host settings, and helpers that open the screens the app starts (as a device would) and read what they show.
 */
package in.bizbrain.monarchcare;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quaridor.premiumapp.PremiumApp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quaridor.connectlybase.AppComponent;
import quaridor.connectlybase.data.attachment.AttachmentService;
import quaridor.connectlybase.ui.user.LoginActivity;
import quaridor.connectlybase.ui.user.VerificationActivity;
import quaridor.referboss.ReferBoss;
import stubs.server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ReplacementServer server;
    protected Application app;
    protected Activity screen;
    private ActivityController<? extends Activity> top;
    private boolean topStarted;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ReplacementServer.start(0);
        server.login("9000000000", "Asha", "Admin"); // the first user owns the app's group
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    // The hosts as the debug-host setting stores them (HostConfig.applyHostSettings, without its restart), then what
    // PremiumApp.onCreate does in host mode 1. The app builds its Retrofit on first use, after this.
    @Before
    public void pointAppAtServer() {
        app = RuntimeEnvironment.getApplication();
        AppComponent c = PremiumApp.from(app).getComponent();
        c.getAppPreferences().setHost(1);
        c.getSharedPreferences().edit().putString("custom_api_host", server.baseUrl() + "v1/")
                .putString("custom_socket_host", server.baseUrl()).commit();
        ReferBoss.setApiUrl(c.getHostConfig().getApiHost());
        quaridor.ideawall.IdeaWallApplication.getInstance().setBaseUrl(c.getHostConfig().getApiHost());
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS);
    }

    // As the app going to the background: the transfers it queued finish (its queue outlives the test in this JVM, and
    // a queue left full would keep the next test's service from starting), and its socket closes, so no live event of
    // this test reaches a later one.
    @After
    public void closeSocket() throws Exception {
        finishTransfers();
        quaridor.connectlybase.data.DataComponent c = quaridor.connectlybase.ConnectlyBase.getInstance().getUserComponent();
        if (c != null) c.getSocketService().close();
        Thread.sleep(100);
    }

    /** Runs the attachment service the app started, as Android does, until the uploads and downloads it queued are done. */
    protected void finishTransfers() throws Exception {
        java.lang.reflect.Field f = AttachmentService.class.getDeclaredField("queue");
        f.setAccessible(true);
        List<?> queue = (List<?>) f.get(null);
        for (long end = System.currentTimeMillis() + 20000; ; Thread.sleep(20)) {
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
                if (AttachmentService.class.getName().equals(i.getComponent().getClassName()))
                    Robolectric.buildService(AttachmentService.class, i).create().startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            synchronized (queue) {
                if (queue.isEmpty()) return;
                if (System.currentTimeMillis() > end) fail("transfers still queued: " + queue);
            }
        }
    }

    /** Starts the app from its launcher entry, as the home screen does. */
    protected Activity launch() throws Exception {
        return show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    // As Android: the previous screen pauses, the new one is created and, unless it finished in onCreate, started.
    protected Activity show(Intent intent) throws Exception {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (ri == null) fail("no activity for " + intent);
            name = ri.activityInfo.name;
        }
        ActivityController<? extends Activity> prev = top;
        boolean prevStarted = topStarted;
        if (prevStarted) prev.pause();
        top = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).create();
        topStarted = !top.get().isFinishing();
        if (topStarted) top.start().postCreate(null).resume().visible();
        if (prevStarted) prev.stop();
        if (prev != null && prev.get().isFinishing()) prev.destroy();
        return screen = top.get();
    }

    /** Runs the app (bounded) until a screen of the class shows the texts, opening each screen the app starts. */
    protected <T extends Activity> T waitFor(Class<T> cls, String... texts) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        for (;;) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                show(next);
                continue;
            }
            if (cls.isInstance(screen) && !screen.isFinishing() && shown().containsAll(Arrays.asList(texts)))
                return cls.cast(screen);
            if (System.currentTimeMillis() > end)
                fail("waited for " + cls.getSimpleName() + " " + Arrays.toString(texts) + ", shows " + describe());
            Thread.sleep(20);
        }
    }

    /** The visible texts of the current screen and of its open dialog. */
    // Runs the app's main looper until the condition holds (bounded).
    protected void until(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !done.call(); Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (System.currentTimeMillis() > end) fail("condition not met; shows " + describe());
        }
    }

    protected List<String> shown() {
        List<String> out = new ArrayList<>();
        if (screen != null) collect(screen.getWindow().getDecorView(), out);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) collect(d.getWindow().getDecorView(), out);
        return out;
    }

    protected String describe() {
        return (screen == null ? "nothing" : screen.getClass().getSimpleName()) + " " + shown();
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) out.add(s.toString());
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Taps the item in the screen's own options menu, which must hold it and show it. */
    protected void menu(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        android.view.MenuItem item = find(a.getWindow().getDecorView(), android.support.v7.widget.Toolbar.class).getMenu().findItem(id);
        if (item == null || !item.isVisible()) fail("no menu item " + a.getResources().getResourceEntryName(id) + " on " + describe());
        a.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, item);
    }

    /** The first view of the class under v. */
    protected static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) return f;
            }
        return null;
    }

    /** The first text view under v that shows exactly the text. */
    protected static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Taps the nearest clickable view around the text, as a finger would. */
    protected void click(View root, String text) {
        View v = find(root, text);
        if (v == null) fail("no " + text + " in " + describe());
        press(v);
    }

    /** Types into the field that shows under the label (its hint, or its TextInputLayout's), as a person would. */
    protected void type(View root, String label, String text) {
        TextView f = field(root, label);
        if (f == null) fail("no field under " + label + " in " + describe());
        f.requestFocus();
        f.setText(text);
    }

    private static TextView field(View v, String label) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && v.onCheckIsTextEditor() && v.isEnabled()) {
            CharSequence hint = ((TextView) v).getHint();
            for (View p = v; hint == null && p.getParent() instanceof View; p = (View) p.getParent())
                if (p.getParent() instanceof android.support.design.widget.TextInputLayout)
                    hint = ((android.support.design.widget.TextInputLayout) p.getParent()).getHint();
            if (hint != null && label.contentEquals(hint)) return (TextView) v;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView f = field(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        return null;
    }

    /** Taps a picture the screen shows (an image view that is shown with its image), as a finger would. */
    protected void tap(View picture) {
        if (!(picture instanceof android.widget.ImageView) || !picture.isShown()
                || ((android.widget.ImageView) picture).getDrawable() == null) fail("no picture shows at " + picture + " in " + describe());
        press(picture);
    }

    // The nearest clickable view around v takes the tap.
    protected static void press(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** Launches the app, enters the mobile number and then the code the server issued or, if not right, another. */
    protected VerificationActivity enterCode(String mobile, boolean right) throws Exception {
        launch();
        LoginActivity login = waitFor(LoginActivity.class);
        ((EditText) login.findViewById(R.id.mobileNumber)).setText(mobile);
        login.findViewById(R.id.nextButton).performClick();
        VerificationActivity v = waitFor(VerificationActivity.class);
        String code = server.lastCode(mobile);
        if (!right) code = code.replaceAll("[0-8]", "x").replace('9', '0').replace("x", "9");
        int[] digits = {R.id.codeDigit1, R.id.codeDigit2, R.id.codeDigit3, R.id.codeDigit4};
        assertEquals("the verification screen takes a code of " + digits.length, digits.length, code.length());
        for (int i = 0; i < digits.length; i++) ((EditText) v.findViewById(digits[i])).setText(code.substring(i, i + 1));
        v.findViewById(R.id.verifyButton).performClick();
        return v;
    }

    /** Signs a member of the app's group (server role: 1 admin, 3 member) in through the login screens to the home grid. */
    protected com.quaridor.premiumapp.home.MainActivity signIn(String mobile, String name, int role) throws Exception {
        server.login(mobile, name, "Test");
        server.addMember(quaridor.connectlybase.AppConfig.MAIN_GROUP_ID, mobile, role);
        enterCode(mobile, true);
        com.quaridor.premiumapp.home.MainActivity home = waitFor(com.quaridor.premiumapp.home.MainActivity.class);
        // Online: events sent before the socket connects wait for a push, which the replacement server doesn't send.
        io.socket.client.Socket socket = (io.socket.client.Socket) field(quaridor.connectlybase.ConnectlyBase.getInstance().getUserComponent().getSocketService(), "socket");
        until(socket::connected);
        return home;
    }

    /** Another user's call to the server's API (JSON body, leniently written); asserts success, returns the reply's data. */
    protected static com.google.gson.JsonElement call(String token, String method, String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "v1/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("token", token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (java.io.OutputStream o = c.getOutputStream()) {
                o.write(new com.google.gson.JsonParser().parse(json).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            com.google.gson.JsonObject r = new com.google.gson.JsonParser().parse(in.hasNext() ? in.next() : "{}").getAsJsonObject();
            assertTrue(path + ": " + r, r.get("flag").getAsBoolean());
            return r.get("data");
        }
    }

    /** A field of the app's object by name, in its class or a superclass. */
    protected static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
            for (java.lang.reflect.Field f : c.getDeclaredFields())
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f.get(o);
                }
        throw new NoSuchFieldException(name);
    }

    /** The device's address book, empty: Robolectric has no contacts provider. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return new MatrixCursor(projection != null ? projection : new String[]{ContactsContract.Contacts._ID});
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
