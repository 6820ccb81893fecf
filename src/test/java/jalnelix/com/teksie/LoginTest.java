/*
 * Tests the login screen's flows against canned replies: email login for verified, unverified and
 * refused users, local rejection of a malformed email, and Facebook and Google sign-in through
 * check_social_id. Each test queues the reply first, because the request goes out on the click. It
 * then waits for the progress dialog to close before checking the sent form, the toast, the next
 * screen and the stored preferences.
 */
package jalnelix.com.teksie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import jalnelix.com.teksie.activities.HomeActivity;
import jalnelix.com.teksie.activities.LoginActivity;
import jalnelix.com.teksie.activities.RegisterActivity;
import jalnelix.com.teksie.activities.VerificationCodeActivity;
import jalnelix.com.teksie.utils.App;

public class LoginTest extends AppTest {

    /**
     * Shared user fields spliced into each details object. Tests append phone_verify_status when
     * the flow depends on it.
     */
    private static final String USER = "\"id\":\"7\",\"name\":\"Ann Rider\",\"email\":\"ann@example.com\","
            + "\"phone\":\"+27821234567\",\"image\":\"\",\"address\":\"12 Long Street\",\"otp\":\"4821\"";

    /**
     * Fills the email and password fields and taps login. The password is secret1 in every call.
     */
    private LoginActivity logIn(String email) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.emaillogin, email);
        type(login, R.id.passwordlogin, "secret1");
        click(login, R.id.loginBtn);
        return login;
    }

    @Test
    public void verifiedUserIsSavedAndOpensHome() throws Exception {
        reply("{\"success\":\"1\",\"details\":{" + USER + ",\"phone_verify_status\":\"1\"}}");
        LoginActivity login = logIn("ann@example.com");
        awaitReply();
        String form = request();
        // reg_id's value is not fixed here, so only the fields around it are matched. The @ in the
        // email is URL-encoded as %40.
        assertTrue(form, form.contains("email=ann%40example.com&password=secret1&reg_id=") && form.endsWith("device_type=android"));
        assertEquals(HomeActivity.class.getName(), opened(login));
        // The reply's id and address are stored under the user_id and user_address keys.
        assertEquals("7", App.getAppPreference().getString("user_id"));
        assertEquals("12 Long Street", App.getAppPreference().getString("user_address"));
        assertEquals("1", App.getAppPreference().getString("is_login"));
    }

    @Test
    public void unverifiedUserSeesOtpAndOpensVerification() throws Exception {
        reply("{\"success\":\"1\",\"details\":{" + USER + ",\"phone_verify_status\":\"0\"}}");
        LoginActivity login = logIn("ann@example.com");
        awaitReply();
        // For an unverified user, the otp from the reply is shown as a toast.
        assertEquals("4821", ShadowToast.getTextOfLatestToast());
        assertEquals(VerificationCodeActivity.class.getName(), opened(login));
        // An unverified user is not marked as logged in, so the key reads as AppPreference's empty
        // default.
        assertEquals("", App.getAppPreference().getString("is_login"));
    }

    @Test
    public void refusedLoginShowsServerMessage() throws Exception {
        // A success of 0 takes the refusal path, which shows the server's message and opens no
        // screen.
        reply("{\"success\":\"0\",\"message\":\"Wrong e-mail or password\"}");
        LoginActivity login = logIn("ann@example.com");
        awaitReply();
        assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());
        assertNull(opened(login));
    }

    @Test
    public void badEmailIsNotSent() {
        logIn("ann.example.com");
        assertEquals("Please enter valid email address", ShadowToast.getTextOfLatestToast());
        // A malformed email never reaches the server, so no reply is queued and none is awaited.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void facebookSignInWithKnownIdOpensHome() throws Exception {
        reply("{\"success\":\"1\",\"message\":\"Welcome\",\"details\":{" + USER + "}}");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.facebookBtn);
        Intent signIn = next(login);
        // The Facebook button starts an intent with this action. The test answers it with a result
        // instead of a real sign-in.
        assertEquals("com.facebook.LOGIN", signIn.getAction());
        // The result's extras stand for the account: id, first and last name, email and picture.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("id", "fb-1001")
                .putExtra("first_name", "Ann").putExtra("last_name", "Rider")
                .putExtra("email", "ann@example.com").putExtra("picture", "http://localhost/ann.jpg"));
        awaitReply();
        // Only the social id is sent, as a single form field.
        assertEquals("social_id=fb-1001", request());
        assertEquals(HomeActivity.class.getName(), opened(login));
        assertEquals("7", App.getAppPreference().getString("user_id"));
    }

    @Test
    public void googleSignInWithUnknownIdOpensRegister() throws Exception {
        // A success of 0 from check_social_id marks the id as unknown, so login sends the user on
        // to sign-up.
        reply("{\"success\":\"0\",\"message\":\"This account is not registered\"}");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.googleSignin);
        shadowOf(login).receiveResult(next(login), Activity.RESULT_OK, new Intent().putExtra("id", "g-5")
                .putExtra("displayName", "Eve Stone").putExtra("email", "eve@example.com"));
        awaitReply();
        assertEquals("social_id=g-5", request());
        assertEquals(RegisterActivity.class.getName(), opened(login));
        // The Google result is saved for the register screen: a social_login flag of 1, the
        // display name, and the login type Google.
        assertEquals("1", App.getAppPreference().getString("social_login"));
        assertEquals("Eve Stone", App.getAppPreference().getString("user_name"));
        assertEquals("Google", App.getAppPreference().getString("user_login_type"));
    }
}
