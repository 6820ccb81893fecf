/*
 * Abstract JUnit base that runs each test under Robolectric against a MockWebServer on the port of
 * base_url, so the app's real Retrofit calls get canned replies. A test queues JSON with reply
 * before it triggers a call. It drives screens with start, type and click, and waits with
 * awaitReply. It then checks the sent form with request and the next started screen with opened or
 * next.
 */
package jalnelix.com.teksie;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import jalnelix.com.teksie.utils.App;

/**
 * Runs the app under Robolectric, with its API answered by a MockWebServer at base_url.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Each test instance gets a new server, started before and shut down after every test.
     */
    protected final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        // The server listens on the port named in base_url, so the app's own client reaches it
        // without changes.
        server.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected void reply(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    /** The body of the next request the API took. */
    protected String request() throws InterruptedException {
        // takeRequest returns null after 5 seconds with no request, and getBody then throws, which
        // fails the test.
        return server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS).getBody().readUtf8();
    }

    /** Runs the main looper until the call's progress dialog has closed. */
    protected void awaitReply() throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about five seconds in all. The reply comes in
        // on a network thread, and its callback only runs when the main looper is idled.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // No dialog, or a closed one, means ApiClient's callback has run and dismissed it.
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("no reply");
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        // setup drives the activity through create, start, resume and becoming visible before it
        // is returned.
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static void save(String key, String value) {
        App.getAppPreference().saveString(key, value);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs any work the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the next
        // one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String opened(Activity activity) {
        Intent intent = next(activity);
        // Gives the started class name, or null when the screen started nothing.
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
