/*
 * Robolectric tests for the two Firebase services. The first sends a messaging event with title
 * and message extras, then expects exactly one posted notification carrying that text whose
 * content intent targets DriverArrivedActivity. The second expects a token refresh to leave the
 * instance-ID token unchanged. Each test builds its service and runs create() and then
 * startCommand() before asserting.
 */
package jalnelix.com.teksie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import jalnelix.com.teksie.FirebaseClasses.MyFirebaseInstanceIdService;
import jalnelix.com.teksie.FirebaseClasses.MyFirebaseMessagingService;
import jalnelix.com.teksie.activities.DriverArrivedActivity;

public class PushTest extends AppTest {

    @Test
    public void messageShowsNotificationThatOpensDriverArrived() {
        // The two extras carry the title and body that the notification checks below compare
        // against.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "Driver arrived").putExtra("message", "Your driver is outside");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Driver arrived", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your driver is outside", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(DriverArrivedActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // getNextStartedActivity returns an activity that was actually launched, so the service
        // must also start DriverArrivedActivity itself, not only name it in the notification.
        assertEquals(DriverArrivedActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tokenRefreshKeepsTheToken() {
        String token = FirebaseInstanceId.getInstance().getToken();
        assertNotNull(token);
        // The token is read before and after the refresh runs, and the two must be equal, so the
        // refresh may neither clear nor replace it.
        Robolectric.buildService(MyFirebaseInstanceIdService.class).create().startCommand(0, 1);
        assertEquals(token, FirebaseInstanceId.getInstance().getToken());
    }
}
