/*
 * Lets the user send a contact message. The form is prefilled with the name, mobile number and
 * email stored in the app preferences. The send button passes the edited fields and the stored
 * user_id to ContactViewModel.help, tagged "contact". The activity observes the returned LiveData
 * and leaves through back navigation once the result map's "success" entry equals "1".
 */
package jalnelix.com.teksie.activities;

import android.app.Activity;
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

public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener
{
    private ImageView appbarBack;
    private TextView appbarText;
    private EditText name,mobileNumber,userEmail,message;
    private Button sendQuery;

    private Activity activity;
    private ContactViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // ViewModelProviders scopes the view model to this activity. It is created before findIds
        // wires the send button, so SubmitQuery always has it.
        viewModel = ViewModelProviders.of(this).get(ContactViewModel.class);
        findIds();

    }

    private void findIds()
    {
        activity = this;
        appbarBack = findViewById(R.id.appbarBack);
        appbarBack.setOnClickListener(this);

        appbarText = findViewById(R.id.appbarText);
        appbarText.setText(R.string.contact_us);

        name = findViewById(R.id.name);
        mobileNumber = findViewById(R.id.mobileNumber);
        userEmail = findViewById(R.id.userEmail);
        message = findViewById(R.id.message);
        sendQuery = findViewById(R.id.sendQuery);
        sendQuery.setOnClickListener(this);
        // The prefilled values come from preferences but stay editable, so the user normally only
        // types the message.
        name.setText(App.getAppPreference().getString("user_name"));
        mobileNumber.setText(App.getAppPreference().getString("user_mobile"));
        userEmail.setText(App.getAppPreference().getString("user_email"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.appbarBack : onBackPressed();
            break;
            case R.id.sendQuery : SubmitQuery();
            break;
        }
    }

    /**
     * The fields are read at click time, so any edits to the prefilled values are what gets sent.
     */
    private void SubmitQuery() {
        String UserName = name.getText().toString();
        String number = mobileNumber.getText().toString();
        String Email = userEmail.getText().toString();

        String Msg = message.getText().toString();

        // The arguments go in this order: user id, message, email, number, name, query type. Each
        // click makes a new request and attaches a new observer, which is bound to this activity's
        // lifecycle.
        viewModel.help(this,App.getAppPreference().getString("user_id"),Msg,Email,number,UserName,"contact").observe(this, new Observer<Map>() {
            @Override
            public void onChanged(@Nullable Map map) {
                // Any other "success" value keeps the screen open with the form as typed.
                if(map.get("success").equals("1"))
                onBackPressed();

            }
        });

    }
}
