/*
 * The referral job through ReferBoss against the replacement server: a link is made for candidates, the
 * referrer it carries reaches the app as the install referrer, and the candidates come back; a server that is down
 * ends the fetch with an error.
 */
package in.bizbrain.monarchcare;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import quaridor.referboss.Candidate;
import quaridor.referboss.ReferBoss;
import stubs.server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReferralTest extends AppTest {
    @Test
    public void referralLinkBringsCandidates() throws Exception {
        Candidate invite = new Candidate(1, "group-42");
        String link = ReferBoss.refer(server.baseUrl() + "join", invite).blockingFirst();
        Response r = new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(new Request.Builder().url(link).build()).execute();
        referrer(Uri.parse(r.header("Location")).getQueryParameter("referrer"));
        List<Candidate> got = ReferBoss.getCandidates().blockingFirst();
        assertEquals(Collections.singletonList(invite), got);
        assertEquals("group-42", got.get(0).stringValue());
    }

    @Test
    public void candidatesFailWhenServerIsDown() throws Exception {
        ReplacementServer down = ReplacementServer.start(0);
        down.stop();
        ReferBoss.setApiUrl(down.baseUrl() + "v1/");
        referrer("reference_id=gone");
        TestObserver<List<Candidate>> t = ReferBoss.getCandidates().subscribeOn(Schedulers.io()).test();
        assertTrue("no answer", t.awaitTerminalEvent(10, TimeUnit.SECONDS));
        t.assertError(IOException.class);
    }

    // As the store hands the install referrer to the app's receiver (manifest: ReferrerReceiver).
    private void referrer(String value) {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", value));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
