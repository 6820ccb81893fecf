package jalnelix.com.teksie.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Where sign-up and an unverified login lead, with the OTP shown; a plain activity.
 */
public class VerificationCodeActivity extends AppCompatActivity {
}
