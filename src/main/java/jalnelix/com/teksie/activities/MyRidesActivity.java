/*
 * Lists the logged-in user's rides. On create it asks GetRidesViewModels for the rides of the
 * user_id saved in preferences. When the response flag is "1", it copies each ride into new
 * objects and sets a MyRideAdapter on the RecyclerView, whose layout manager findIds has already
 * set.
 */
package jalnelix.com.teksie.activities;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jalnelix.com.teksie.R;
import jalnelix.com.teksie.adapter.MyRideAdapter;
import jalnelix.com.teksie.model.GetUserRides;
import jalnelix.com.teksie.utils.App;
import jalnelix.com.teksie.viewModels.GetRidesViewModels;

public class MyRidesActivity extends AppCompatActivity implements View.OnClickListener {

    private MyRidesActivity activity;
    private ImageView appbarBack;
    private TextView appbarText;
    private RecyclerView myRidesRC;
    private GetRidesViewModels viewModels;
    private List<GetUserRides> list = new ArrayList<>();
    /**
     * Neither list is cleared, so each response delivered to the observer appends to what is
     * already there.
     */
    private List<GetUserRides.Detail> detailsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rides);

        activity = this;
        viewModels = ViewModelProviders.of(this).get(GetRidesViewModels.class);
        findIds();
        SetUps();
        // getList runs after findIds, so myRidesRC already has its layout manager when the adapter
        // is set.
        getList();

    }

    private void getList()
    {
        viewModels.getUserRidesLiveData(activity, App.getAppPreference().getString("user_id")).observe(this, new Observer<GetUserRides>() {
            @Override
            public void onChanged(@Nullable GetUserRides getUserRides) {

                if(getUserRides.getSuccess().equalsIgnoreCase("1"))
                {
                    // Each ride's five fields (both addresses, time, job id and status) are copied
                    // into a new Detail.
                    int size = getUserRides.getDetails().size();
                    for(int i = 0 ; i < size ; i++)
                    {
                        GetUserRides getUserRides1 = new GetUserRides();
                        GetUserRides.Detail detail = new GetUserRides.Detail();
                        detail.setDropAddress(getUserRides.getDetails().get(i).getDropAddress());
                        detail.setPicAddress(getUserRides.getDetails().get(i).getPicAddress());
                        detail.setJobDateTime(getUserRides.getDetails().get(i).getJobDateTime());
                        detail.setJobId(getUserRides.getDetails().get(i).getJobId());
                        detail.setJobStatus(getUserRides.getDetails().get(i).getJobStatus());
                        detailsList.add(detail);
                        // Every wrapper gets the same detailsList, so after N rides the list holds
                        // N wrappers that all refer to one list of N details; for example, 3 rides
                        // give 3 entries that each see 3 details.
                        getUserRides1.setDetails(detailsList);
                        list.add(getUserRides1);
                    }

                    // A new adapter is set each time a successful response arrives; a flag other
                    // than "1" leaves the list empty.
                    myRidesRC.setAdapter(new MyRideAdapter(activity,list));
                }
            }
        });
    }

    private void SetUps() {
    }

    private void findIds() {
        activity = this;
        appbarBack = findViewById(R.id.appbarBack);
        appbarBack.setOnClickListener(this);
        appbarText = findViewById(R.id.appbarText);
        appbarText.setText(R.string.my_ride);
        myRidesRC = findViewById(R.id.myRidesRC);
        myRidesRC.setLayoutManager(new LinearLayoutManager(activity));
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
