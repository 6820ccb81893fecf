/*
 * Shows a tabbed screen. ChatsCallsPagerAdapter supplies the pages to a ViewPager, and a TabLayout
 * is bound to that pager so tab taps and swipes stay in step. The app bar back icon triggers
 * normal back navigation.
 */
package jalnelix.com.teksie.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import jalnelix.com.teksie.R;
import jalnelix.com.teksie.adapter.ChatsCallsPagerAdapter;

public class ChatAndCallsActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView appbarBack;
    private TabLayout chatsAndCallTL;
    private ViewPager chatsAndCallVP;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_and_calls);
        findIds();
    }

    private void findIds() {
        activity = this;
        appbarBack = findViewById(R.id.appbarBack);
        appbarBack.setOnClickListener(this);
       chatsAndCallTL = findViewById(R.id.chatsAndCallTL);
        chatsAndCallVP = findViewById(R.id.chatsAndCallVP);
        // Passing the support FragmentManager lets this activity own the pager's fragments.
        chatsAndCallVP.setAdapter(new ChatsCallsPagerAdapter(getSupportFragmentManager()));
        // This must run after setAdapter, because setupWithViewPager builds the tabs from the
        // adapter's pages and titles.
        chatsAndCallTL.setupWithViewPager(chatsAndCallVP);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.appbarBack : onBackPressed();
            break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
