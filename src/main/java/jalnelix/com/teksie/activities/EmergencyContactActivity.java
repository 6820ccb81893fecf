package jalnelix.com.teksie.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The emergency contact screen that SettingActivity opens; a plain activity.
 */
public class EmergencyContactActivity extends AppCompatActivity {
}
