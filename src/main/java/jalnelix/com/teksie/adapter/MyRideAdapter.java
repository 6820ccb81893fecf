/*
 * Binds ride rows into a RecyclerView. Each row inflates item_ride and shows one detail's pickup,
 * drop, date-time and status. The row count is the size of the outer list, but row i reads element
 * i of item i's details list. So item i's details must hold more than i entries, or binding
 * throws.
 */
package jalnelix.com.teksie.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import jalnelix.com.teksie.R;
import jalnelix.com.teksie.model.GetUserRides;

/**
 * The user's rides; MyRidesActivity hands one GetUserRides per ride, each holding all the rides,
 * so row i shows the i-th detail.
 */
public class MyRideAdapter extends RecyclerView.Adapter<MyRideAdapter.Holder> {

    private final Activity activity;
    private final List<GetUserRides> list;

    public MyRideAdapter(Activity activity, List<GetUserRides> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot set to false, the parent supplies the layout params and the
        // RecyclerView adds the row itself.
        return new Holder(activity.getLayoutInflater().inflate(R.layout.item_ride, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Example: with three items, row 2 reads list.get(2).getDetails().get(2). If that details
        // list holds only two entries, this throws IndexOutOfBoundsException.
        GetUserRides.Detail detail = list.get(position).getDetails().get(position);
        holder.pickup.setText(detail.getPicAddress());
        holder.drop.setText(detail.getDropAddress());
        holder.dateTime.setText(detail.getJobDateTime());
        holder.status.setText(detail.getJobStatus());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four TextViews once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        private final TextView pickup, drop, dateTime, status;

        Holder(View view) {
            super(view);
            pickup = view.findViewById(R.id.pickup);
            drop = view.findViewById(R.id.drop);
            dateTime = view.findViewById(R.id.dateTime);
            status = view.findViewById(R.id.status);
        }
    }
}
