/*
 * Shares an invitation through the system's send mechanism. The back icon returns to the previous
 * screen. The continue button builds a plain-text ACTION_SEND intent whose message embeds the text
 * currently shown in the code view.
 */
package jalnelix.com.teksie.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jalnelix.com.teksie.R;

public class InviteFriendsActivity extends AppCompatActivity implements View.OnClickListener {

    private Button continueCodeBtn;
    Activity activity;
    ImageView appbarBack;
    TextView appbarText;
    TextView code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        findIds();
    }

    private void findIds() {

        activity = this;

        appbarBack = findViewById(R.id.appbarBack);
        appbarBack.setOnClickListener(this);

        appbarText = findViewById(R.id.appbarText);
        appbarText.setText(R.string.invite_friends);

        continueCodeBtn = findViewById(R.id.continueCodeBtn);
        continueCodeBtn.setOnClickListener(this);

        // This class only reads the code view, at send time, and never sets its text.
        code = findViewById(R.id.code);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.appbarBack:
                onBackPressed();
                break;
            case R.id.continueCodeBtn:
                SendInvitation();
                break;

        }

    }

    private void SendInvitation() {

        // No target package or component is set, so any app that accepts text/plain can receive
        // it.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The code is read on each click. An empty view produces a message with a blank code
        // between "code" and "and".
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey!, Join me on Teksie and earn R 100 signup bonus. Use my code " + code.getText().toString() + " and get R 100");
        sendIntent.setType("text/plain");

        // Started directly with no chooser, so the system decides or asks which app receives the
        // text.
        startActivity(sendIntent);
    }

}
