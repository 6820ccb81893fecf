/*
 * Packages screen. After the layout is inflated, findIds sets the app bar title and back arrow and
 * fills a vertical RecyclerView with a PackagesAdapter that gets only the activity, with no data
 * passed in. The back arrow is the only registered click and calls onBackPressed.
 */
package jalnelix.com.teksie.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jalnelix.com.teksie.R;
import jalnelix.com.teksie.adapter.PackagesAdapter;

public class PackagesActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity activity;
    private ImageView appbarBack;
    private TextView appbarText;
    private RecyclerView packagesRC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packages);

        findIds();

    }

    private void findIds() {
        activity = this;
        appbarBack = findViewById(R.id.appbarBack);
        appbarBack.setOnClickListener(this);
        appbarText = findViewById(R.id.appbarText);
        appbarText.setText(R.string.packages);
        packagesRC = findViewById(R.id.packagesRC);
        // The layout manager is set before the adapter, giving a vertical scrolling list.
        packagesRC.setLayoutManager(new LinearLayoutManager(activity));

        // The adapter receives no list, so its rows come from PackagesAdapter itself.
        packagesRC.setAdapter(new PackagesAdapter(activity));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.appbarBack:
                onBackPressed();
                break;
        }
    }
}
