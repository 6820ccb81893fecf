/*
 * Reacts to a refreshed device token by letting the Firebase base class run, then reads the
 * current instance ID token without keeping the result.
 */
package jalnelix.com.teksie.FirebaseClasses;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService
{

    /**
     * Called when the device token is refreshed.
     */
    @Override
    public void onTokenRefresh()
    {
        super.onTokenRefresh();

        FirebaseInstanceId.getInstance().getToken();

    }
}
