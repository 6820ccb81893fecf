package jalnelix.com.teksie.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The screen a push message's notification opens; a plain activity.
 */
public class DriverArrivedActivity extends AppCompatActivity {
}
