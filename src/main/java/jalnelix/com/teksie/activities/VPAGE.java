/*
 * A fragment-capable activity that only inflates the fragment_parcel layout and adds no logic,
 * listeners or state of its own.
 */
package jalnelix.com.teksie.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import jalnelix.com.teksie.R;

public class VPAGE extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_parcel);

    }
}
