/*
 * Wallet screen whose only behaviour is an app bar: findIds sets its title from R.string.my_wallet
 * after setContentView, and its back arrow calls onBackPressed.
 */
package jalnelix.com.teksie.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jalnelix.com.teksie.R;

public class MyWalletActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity activity;
    private ImageView appbarBack;
    private TextView appbarText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);

        findIds();

    }

    private void findIds() {
        activity = this;
        appbarBack = findViewById(R.id.appbarBack);
        appbarBack.setOnClickListener(this);
        appbarText = findViewById(R.id.appbarText);
        appbarText.setText(R.string.my_wallet);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // Only the back arrow is registered as a click target, so it is the only id handled.
            case R.id.appbarBack:
                onBackPressed();
                break;
        }
    }
}
