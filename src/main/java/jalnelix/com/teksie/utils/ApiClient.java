/*
 * Builds the Retrofit client for the server and wraps calls so screens observe the reply as
 * LiveData while a progress dialog covers the wait. enqueue opens the dialog through CommonUtils
 * before the call starts. Both callbacks dismiss it, so it closes whether the call succeeds or
 * fails.
 */
package jalnelix.com.teksie.utils;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.widget.Toast;

import jalnelix.com.teksie.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Each call builds a new Retrofit instance and ApiInterface from base_url with a Gson
     * converter. Retrofit requires the base URL to end with a slash.
     */
    public static ApiInterface getApi() {
        return new Retrofit.Builder()
                .baseUrl(App.getInstance().getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
    }

    /**
     * Runs the call with the activity's progress dialog showing and gives its reply body; a
     * failed call only tells the user.
     */
    public static <T> LiveData<T> enqueue(final Activity activity, Call<T> call) {
        final MutableLiveData<T> data = new MutableLiveData<>();
        CommonUtils.showProgress(activity);
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                CommonUtils.dismiss();
                // Retrofit gives a null body for a non-2xx status. So an HTTP error shows a toast
                // such as Server error 500, and the LiveData never gets a value.
                if (response.body() != null) {
                    data.setValue(response.body());
                } else {
                    Toast.makeText(activity, "Server error " + response.code(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                CommonUtils.dismiss();
                Toast.makeText(activity, "Network Issue", Toast.LENGTH_LONG).show();
            }
        });
        // Returned before the reply arrives. Retrofit on Android runs the callbacks on the main
        // thread, where setValue is allowed.
        return data;
    }
}
