/*
 * Presents the contact form under a help title. The fields are prefilled from the stored
 * user_name, user_mobile and user_email. The send button submits them with the stored user_id
 * through ContactViewModel.help, tagged "help". The screen closes once the result map's "success"
 * entry is "1".
 */
package jalnelix.com.teksie.activities;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import jalnelix.com.teksie.R;
import jalnelix.com.teksie.utils.App;
import jalnelix.com.teksie.viewModels.ContactViewModel;

public class HelpActivity extends AppCompatActivity implements View.OnClickListener
{
    private ImageView appbarBack;
    private TextView appbarText;
    private EditText name,mobileNumber,userEmail,message;
    private Button sendQuery;

    private ContactViewModel viewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // The view model is scoped to this activity and created before findIds, so the send
        // handler can rely on it.
        viewModel = ViewModelProviders.of(this).get(ContactViewModel.class);
        findIds();

    }

    private void findIds()
    {
        appbarBack = findViewById(R.id.appbarBack);
        appbarBack.setOnClickListener(this);

        appbarText = findViewById(R.id.appbarText);
        appbarText.setText(R.string.help);

        name = findViewById(R.id.name);
        mobileNumber = findViewById(R.id.mobileNumber);
        userEmail = findViewById(R.id.userEmail);
        message = findViewById(R.id.message);
        sendQuery = findViewById(R.id.sendQuery);
        sendQuery.setOnClickListener(this);

        // Only these three fields are prefilled; the message starts empty.
        name.setText(App.getAppPreference().getString("user_name"));
        mobileNumber.setText(App.getAppPreference().getString("user_mobile"));
        userEmail.setText(App.getAppPreference().getString("user_email"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.appbarBack:
                onBackPressed();
                break;
            case R.id.sendQuery:
                // This is the last case, so leaving out a break makes no difference.
                SubmitQuery();
        }
    }

    private void SubmitQuery() {
        // The values are taken when the button is clicked, so edits to the prefilled fields are
        // included.
        String UserName = name.getText().toString();
        String number = mobileNumber.getText().toString();
        String Email = userEmail.getText().toString();

        String Msg = message.getText().toString();

        // The same call as the contact screen, differing only in the "help" type argument. Every
        // click adds another lifecycle-bound observer on a fresh request.
        viewModel.help(this,App.getAppPreference().getString("user_id"),Msg,Email,number,UserName,"help").observe(this, new Observer<Map>()
        {
            @Override
            public void onChanged(@Nullable Map map) {
                  // If the result reports anything other than "1", the form stays open for another
                  // attempt.
                  if(map.get("success").equals("1"))
                      onBackPressed();

            }
        });

    }

}
