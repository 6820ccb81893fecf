package jalnelix.com.teksie.viewModels;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import java.util.Map;

import jalnelix.com.teksie.utils.ApiClient;

public class ContactViewModel extends ViewModel {

    /**
     * Sends a help or contact query; type is "help" or "contact".
     */
    public LiveData<Map> help(Activity activity, String userId, String message, String email, String phone, String name, String type) {
        return ApiClient.enqueue(activity, ApiClient.getApi().help(userId, message, email, phone, name, type));
    }
}
