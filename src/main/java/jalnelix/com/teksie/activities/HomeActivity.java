/*
 * Shows the home layout, sets the app bar title to the app name, and sends taps on the back arrow
 * and on seven buttons to one shared onClick. onCreate must call findIds after setContentView,
 * because the views it looks up exist only once the layout is inflated. Each button tap starts a
 * new screen on top of this one. The back arrow runs the normal back behaviour.
 */
package jalnelix.com.teksie.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jalnelix.com.teksie.R;

/**
 * Where login leads: one button for each screen that nothing else starts.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * findIds makes this activity the click listener for each id here. An id added here also needs
     * a case in onClick, or its tap does nothing.
     */
    private static final int[] BUTTONS = {R.id.myRidesBtn, R.id.myWalletBtn, R.id.packagesBtn,
            R.id.inviteFriendsBtn, R.id.chatsCallsBtn, R.id.settingsBtn, R.id.parcelBtn};

    /**
     * Set to this in findIds and used as the Context for every Intent that onClick builds. It is
     * null until findIds runs.
     */
    private Activity activity;
    private ImageView appbarBack;
    private TextView appbarText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findIds();
    }

    private void findIds() {
        activity = this;
        appbarBack = findViewById(R.id.appbarBack);
        appbarBack.setOnClickListener(this);
        appbarText = findViewById(R.id.appbarText);
        appbarText.setText(R.string.app_name);
        // activity_home must contain every id in BUTTONS. For a missing id, findViewById gives
        // null and setOnClickListener throws a NullPointerException.
        for (int id : BUTTONS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Chooses by the tapped view's id. An id with no case here falls through with no action.
        switch (v.getId()) {
            case R.id.appbarBack:
                onBackPressed();
                break;
            case R.id.myRidesBtn:
                startActivity(new Intent(activity, MyRidesActivity.class));
                break;
            case R.id.myWalletBtn:
                startActivity(new Intent(activity, MyWalletActivity.class));
                break;
            case R.id.packagesBtn:
                startActivity(new Intent(activity, PackagesActivity.class));
                break;
            case R.id.inviteFriendsBtn:
                startActivity(new Intent(activity, InviteFriendsActivity.class));
                break;
            case R.id.chatsCallsBtn:
                startActivity(new Intent(activity, ChatAndCallsActivity.class));
                break;
            case R.id.settingsBtn:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.parcelBtn:
                startActivity(new Intent(activity, VPAGE.class));
                break;
        }
    }
}
