/*
 * ViewModel whose four methods each pass their arguments unchanged to one ApiInterface endpoint
 * and run it through ApiClient.enqueue. Each call returns a new LiveData, so the caller observes
 * the object it got back. A value arrives only with a reply body. The activity passed in hosts the
 * progress dialog and any error toast.
 */
package jalnelix.com.teksie.viewModels;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import jalnelix.com.teksie.model.CheckSocialIdPojo;
import jalnelix.com.teksie.model.LoginModel;
import jalnelix.com.teksie.model.RegisterModel;
import jalnelix.com.teksie.model.SocialLoginPojo;
import jalnelix.com.teksie.utils.ApiClient;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RegisterAndLoginViewModel extends ViewModel {

    public LiveData<LoginModel> userLogin(Activity activity, String email, String password, String regId, String deviceType) {
        return ApiClient.enqueue(activity, ApiClient.getApi().login(email, password, regId, deviceType));
    }

    /**
     * Asks the server whether a social account id is known. A success of 0 sends LoginTest's
     * Google user to sign-up.
     */
    public LiveData<CheckSocialIdPojo> checkSocialId(Activity activity, String socialId) {
        return ApiClient.enqueue(activity, ApiClient.getApi().checkSocialId(socialId));
    }

    /**
     * Callers build each RequestBody and the image part. The arguments are passed on in the same
     * order as ApiInterface.register declares them.
     */
    public LiveData<RegisterModel> userRegister(Activity activity, RequestBody name, RequestBody email, RequestBody phone,
                                                RequestBody password, RequestBody deviceType, RequestBody regId,
                                                MultipartBody.Part image, RequestBody lat, RequestBody lng) {
        return ApiClient.enqueue(activity, ApiClient.getApi().register(name, email, phone, password, deviceType, regId, image, lat, lng));
    }

    /**
     * Plain form fields, with loginType sent exactly as given.
     */
    public LiveData<SocialLoginPojo> socialLogin(Activity activity, String name, String email, String phone, String socialId,
                                                 String image, String deviceType, String regId, String loginType) {
        return ApiClient.enqueue(activity, ApiClient.getApi().socialLogin(name, email, phone, socialId, image, deviceType, regId, loginType));
    }
}
