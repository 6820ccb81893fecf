/*
 * Retrofit endpoint declarations. Each method posts to a path under base_url and names the model
 * class Gson fills from the reply. Five of the six send form-encoded fields. register sends a
 * multipart body instead, so an image part can go with the text parts.
 */
package jalnelix.com.teksie.utils;

import java.util.Map;

import jalnelix.com.teksie.model.CheckSocialIdPojo;
import jalnelix.com.teksie.model.GetUserRides;
import jalnelix.com.teksie.model.LoginModel;
import jalnelix.com.teksie.model.RegisterModel;
import jalnelix.com.teksie.model.SocialLoginPojo;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The app's server, at the string resource base_url.
 */
public interface ApiInterface {

    /**
     * The fields go out in declared order, so the body reads
     * email=…&password=…&reg_id=…&device_type=…, as LoginTest checks.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginModel> login(@Field("email") String email, @Field("password") String password,
                           @Field("reg_id") String regId, @Field("device_type") String deviceType);

    /**
     * Each RequestBody becomes a part named by its annotation. The image part carries its own name
     * and filename inside the MultipartBody.Part.
     */
    @Multipart
    @POST("register")
    Call<RegisterModel> register(@Part("name") RequestBody name, @Part("email") RequestBody email,
                                 @Part("phone") RequestBody phone, @Part("password") RequestBody password,
                                 @Part("device_type") RequestBody deviceType, @Part("reg_id") RequestBody regId,
                                 @Part MultipartBody.Part image, @Part("lat") RequestBody lat,
                                 @Part("lng") RequestBody lng);

    @FormUrlEncoded
    @POST("social_login")
    Call<SocialLoginPojo> socialLogin(@Field("name") String name, @Field("email") String email,
                                      @Field("phone") String phone, @Field("social_id") String socialId,
                                      @Field("image") String image, @Field("device_type") String deviceType,
                                      @Field("reg_id") String regId, @Field("login_type") String loginType);

    /**
     * Sends only the social id. LoginTest shows the body as social_id=fb-1001.
     */
    @FormUrlEncoded
    @POST("check_social_id")
    Call<CheckSocialIdPojo> checkSocialId(@Field("social_id") String socialId);

    /**
     * Call<Map> gives the reply as a raw Gson map instead of a model class.
     */
    @FormUrlEncoded
    @POST("help")
    Call<Map> help(@Field("user_id") String userId, @Field("message") String message,
                   @Field("email") String email, @Field("phone") String phone,
                   @Field("name") String name, @Field("type") String type);

    /**
     * The reply fills GetUserRides, which MyRideAdapter reads row by row.
     */
    @FormUrlEncoded
    @POST("get_user_rides")
    Call<GetUserRides> getUserRides(@Field("user_id") String userId);
}
