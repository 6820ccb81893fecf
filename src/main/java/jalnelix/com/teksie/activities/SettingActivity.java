/*
 * Shows the stored user's photo, name and address from app preferences and opens the emergency
 * contact, help or contact screens from three cards. onCreate binds the views in findIds before
 * SetUps fills them and attaches the card listeners.
 */
package jalnelix.com.teksie.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import jalnelix.com.teksie.R;
import jalnelix.com.teksie.utils.App;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
private ImageView appbarBack;
private TextView appbarText,userName,userAddress;
private CardView emergencyContact,helpCard,contactUs;
private Activity activity;
private CircleImageView user_image;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findIds();
        // Must follow findIds, since it uses the view fields assigned there.
        SetUps();
    }

    private void SetUps() {
        // user_image may hold a local file path, which the registration screen saves for an
        // upload, or another stored string such as a social image; Glide loads either form.
        Glide.with(this).load(App.getAppPreference().getString("user_image")).into(user_image);
        userName.setText(App.getAppPreference().getString("user_name"));
        userAddress.setText(App.getAppPreference().getString("user_address"));
        emergencyContact.setOnClickListener(this);
        helpCard.setOnClickListener(this);
        contactUs.setOnClickListener(this);
    }

    private void findIds() {
        activity =this;
        appbarBack =findViewById(R.id.appbarBack);
        appbarBack.setOnClickListener(this);
        appbarText =findViewById(R.id.appbarText);
        appbarText.setText(R.string.settings);

        user_image = findViewById(R.id.user_image);
        userName =findViewById(R.id.userName);
        userAddress =findViewById(R.id.userAddress);
        emergencyContact =findViewById(R.id.emergencyContact);
        helpCard =findViewById(R.id.helpCard);
        contactUs =findViewById(R.id.contactUs);
    }

    /**
     * Each card starts its screen without finishing this one, so pressing back returns to
     * settings; the app bar arrow acts like the system back key.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.appbarBack:
                onBackPressed();
                break;
            case R.id.emergencyContact:
               startActivity(new Intent(this,EmergencyContactActivity.class));
                break;
            case R.id.helpCard:
                startActivity(new Intent(this,HelpActivity.class));
                break;
            case R.id.contactUs:
                startActivity(new Intent(this,ContactUsActivity.class));
                break;
        }
    }
}
