/*
 * ViewModel that fetches a user's rides through get_user_rides and returns the reply as LiveData
 * via ApiClient.enqueue. The progress dialog shows while the call runs.
 */
package jalnelix.com.teksie.viewModels;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import jalnelix.com.teksie.model.GetUserRides;
import jalnelix.com.teksie.utils.ApiClient;

public class GetRidesViewModels extends ViewModel {

    public LiveData<GetUserRides> getUserRidesLiveData(Activity activity, String userId) {
        return ApiClient.enqueue(activity, ApiClient.getApi().getUserRides(userId));
    }
}
