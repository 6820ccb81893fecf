/*
 * Lists the strings of the packages_list array resource, one plain text row each, using the
 * platform's simple_list_item_1 layout. The array is read once in the constructor, so the row
 * count stays fixed for the adapter's life.
 */
package jalnelix.com.teksie.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jalnelix.com.teksie.R;

/**
 * The packages offered, one row each from the string-array packages_list.
 */
public class PackagesAdapter extends RecyclerView.Adapter<PackagesAdapter.Holder> {

    private final Activity activity;
    private final String[] packages;

    public PackagesAdapter(Activity activity) {
        this.activity = activity;
        packages = activity.getResources().getStringArray(R.array.packages_list);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // simple_list_item_1 holds a single TextView with id text1, which Holder looks up.
        return new Holder(activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.text.setText(packages[position]);
    }

    @Override
    public int getItemCount() {
        return packages.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        private final TextView text;

        Holder(View view) {
            super(view);
            // Looked up once per inflated row and reused whenever the row is rebound.
            text = view.findViewById(android.R.id.text1);
        }
    }
}
