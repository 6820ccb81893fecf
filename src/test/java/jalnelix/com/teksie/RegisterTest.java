/*
 * Robolectric tests for RegisterActivity's sign-up form: a full registration with two camera
 * photos, a press with no photo, and a sign-up prefilled from a saved social login. The full test
 * also checks order. The register button sends nothing until a location fix has reached
 * MyLocationServices. After that, the multipart form must carry the phone with its country code,
 * the coordinates and a compressed photo. The AppTest helpers drive the views and read back what
 * the server received.
 */
package jalnelix.com.teksie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;

import jalnelix.com.teksie.activities.RegisterActivity;
import jalnelix.com.teksie.activities.VerificationCodeActivity;
import jalnelix.com.teksie.services.MyLocationServices;

public class RegisterTest extends AppTest {

    /** Takes a photo with a camera app, as "Take Photo" asks for one; the screen may be rebuilt meanwhile. */
    private static void takePhoto(ActivityController<RegisterActivity> screen, boolean rebuilt) throws Exception {
        RegisterActivity register = screen.get();
        // A fake camera activity with an ACTION_IMAGE_CAPTURE filter in the default category lets
        // the capture intent resolve when the screen asks for it.
        ComponentName camera = new ComponentName("camera.app", "camera.app.Camera");
        shadowOf(register.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(register.getPackageManager()).addIntentFilterForActivity(camera, capture);
        click(register, R.id.addImageReg);
        // The first item of the dialog opened by addImageReg is picked, and the next started
        // intent is then taken as the capture request.
        choose(0);
        Intent shot = next(register);
        // No camera runs, so the test writes a 40x30 JPEG itself to the Uri the screen passed as
        // EXTRA_OUTPUT. The result carries null data, so the photo exists only at that Uri.
        Uri photo = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = register.getContentResolver().openOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // With rebuilt true the activity is recreated before the result comes back, as after a
        // configuration change. The result is then delivered to the new instance from
        // screen.get(), so the first photo in the registration test must survive a rebuilt screen.
        if (rebuilt) {
            screen.recreate();
        }
        shadowOf(screen.get()).receiveResult(shot, Activity.RESULT_OK, null);
    }

    /** Picks the item at index in the dialog that is showing. */
    private static void choose(int index) {
        // The latest dialog may be a platform AlertDialog or a support-library one, so the list is
        // taken from whichever it is.
        Object dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView()
                : ((android.support.v7.app.AlertDialog) dialog).getListView();
        // The item is clicked by position, with index given as both the position and the row id.
        list.performItemClick(list.getChildAt(0), index, index);
    }

    @Before
    public void grantLocation() {
        // Runs before every test, so no test goes through a location permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void registrationWaitsForLocationThenUploadsAndOpensVerification() throws Exception {
        // The otp in this reply is what the toast must show at the end.
        reply("{\"success\":\"1\",\"details\":{\"id\":\"4\",\"phone\":\"+27821234567\",\"otp\":\"0141\"}}");
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        takePhoto(screen, true);
        takePhoto(screen, false);
        RegisterActivity register = screen.get();
        type(register, R.id.nameReg, "Dan Driver");
        type(register, R.id.phoneReg, "821234567");
        type(register, R.id.emailReg, "dan@example.com");
        type(register, R.id.pwdReg, "secret1");
        type(register, R.id.conPwdReg, "secret1");
        click(register, R.id.ccp);
        ListView countries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int southAfrica = 0;
        // Walks the country list to the first entry ending in "(+27)", so the phone becomes
        // +27821234567 as the form check expects.
        while (!countries.getAdapter().getItem(southAfrica).toString().endsWith("(+27)")) {
            southAfrica++;
        }
        choose(southAfrica);
        click(register, R.id.registerBtn);
        // This first press comes before any location fix, so no request may have reached the
        // server yet.
        assertEquals(0, server.getRequestCount());

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric only records started services, so the test runs MyLocationServices itself
        // with the intent the press produced.
        Robolectric.buildService(MyLocationServices.class, service).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-33.9);
        fix.setLongitude(18.4);
        shadowOf((LocationManager) register.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The simulated GPS fix reaches the registered listeners. Idling the main looper runs
        // whatever was posted in response before the second press.
        shadowOf(Looper.getMainLooper()).idle();
        click(register, R.id.registerBtn);
        awaitReply();
        String form = request();
        // Every part must appear in the multipart body: quoted field names, the combined phone,
        // both coordinates as set, an image file name starting with compressed_photo_, and the
        // typed texts.
        for (String part : new String[]{"name=\"phone\"", "+27821234567", "name=\"lat\"", "-33.9", "18.4",
                "name=\"image\"; filename=\"compressed_photo_", "Dan Driver", "dan@example.com", "secret1"}) {
            assertTrue(part, form.contains(part));
        }
        assertEquals("0141", ShadowToast.getTextOfLatestToast());
        assertEquals(VerificationCodeActivity.class.getName(), opened(register));
    }

    @Test
    public void noPhotoIsNotSent() throws Exception {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.nameReg, "Dan Driver");
        // With no photo taken, the press must give the image toast and send no request, even
        // though most fields are empty.
        click(register, R.id.registerBtn);
        assertEquals("Please select an image", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void socialSignUpIsPrefilledAndSentWithoutPassword() throws Exception {
        // These saved values make the screen start as a social sign-up, with the name prefilled
        // and the password field gone.
        save("social_login", "1");
        save("user_name", "Eve Stone");
        save("user_email", "eve@example.com");
        save("user_social_id", "g-5");
        save("user_login_type", "Google");
        reply("{\"success\":\"1\",\"details\":{\"id\":\"5\",\"phone\":\"821234567\",\"otp\":\"0228\"}}");
        RegisterActivity register = start(RegisterActivity.class);
        assertEquals("Eve Stone", ((TextView) register.findViewById(R.id.nameReg)).getText().toString());
        assertEquals(View.GONE, register.findViewById(R.id.pwdReg).getVisibility());
        type(register, R.id.phoneReg, "821234567");
        click(register, R.id.registerBtn);
        awaitReply();
        String form = request();
        // Drops the picker text's first character, expected to be "+", so the expected phone is
        // the picker's default code followed by the typed number, whatever that default is.
        String code = ((TextView) register.findViewById(R.id.ccp)).getText().toString().substring(1);
        // The body is URL-encoded, with a space as %20, @ as %40 and + as %2B. The checks fix the
        // order of the first four fields and that login_type comes last.
        assertTrue(form, form.startsWith("name=Eve%20Stone&email=eve%40example.com&phone=%2B" + code + "821234567&social_id=g-5"));
        assertTrue(form, form.endsWith("login_type=Google"));
        assertEquals(VerificationCodeActivity.class.getName(), opened(register));
    }
}
