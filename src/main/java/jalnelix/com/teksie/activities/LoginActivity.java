/*
 * Login screen with three ways in: email and password checked on the device and then sent to the
 * view model with a Firebase token, a Facebook login that reads the profile through a Graph
 * request, and a Google sign-in started for a result. Both social routes put name, email, picture
 * and social id into fields and then call CheckSocialID. That call either stores the returned
 * account and opens the home screen, or stores the social profile in preferences and opens
 * registration. Results from the Google and Facebook screens both come back through
 * onActivityResult, split by request code, and account details are kept as App.getAppPreference()
 * string keys such as user_id.
 */
package jalnelix.com.teksie.activities;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.firebase.iid.FirebaseInstanceId;

import java.net.URL;
import java.util.Arrays;

import jalnelix.com.teksie.R;
import jalnelix.com.teksie.model.CheckSocialIdPojo;
import jalnelix.com.teksie.model.LoginModel;
import jalnelix.com.teksie.utils.App;
import jalnelix.com.teksie.utils.CommonUtils;
import jalnelix.com.teksie.viewModels.RegisterAndLoginViewModel;

import org.json.JSONObject;

/**
 * The activity is its own click listener; every view that findIds registers is handled in onClick
 * by its id.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private Button loginBtn;
    private TextView noAcRegister,appbarText;
    private Activity activity;
    private ImageView appbarBack,facebookBtn,googleSignin;
    /**
     * Receives Facebook login results; onActivityResult forwards every request code other than
     * RC_SIGN_IN to it.
     */
    private CallbackManager callbackManager;
    /**
     * The Facebook profile fields start as empty strings, so the name join and the email check
     * below still work when the Graph response lacks a key; they keep values from an earlier
     * attempt on the same screen.
     */
    private String fbId = "";
    private String fbFirstName = "";
    private String fbLastName = "";
    private String fbEmail = "";
    private String fbSocialUserName = "";
    private URL fbProfilePicture = null;
    /**
     * Holders for the entered credentials and for the social profile passed to CheckSocialID; the
     * Google and Facebook paths both overwrite the social ones.
     */
    private String emailLoginS,passwordS,userName, userImage, socialId, userStringEmail, loginType;
    private EditText login,password;
    private GoogleSignInClient mgoogleSignInClient;
    /**
     * Request code for the Google sign-in intent, matched in onActivityResult to tell its result
     * apart from Facebook's.
     */
    private int RC_SIGN_IN = 100;
    private RegisterAndLoginViewModel viewModelLogin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The Facebook SDK is set up and callbackManager is created before any button can be
        // tapped, since FBLogin registers its callback against callbackManager.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        callbackManager = CallbackManager.Factory.create();
        // The options ask for the email as well as the default profile, so handleSignInResult can
        // read getEmail().
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mgoogleSignInClient = GoogleSignIn.getClient(this, gso);

        //find ids
        findIds();
    }

    private void findIds() {
        // activity must be assigned first, because the Toasts, intents and view-model calls all
        // pass it.
        activity = this;
        // The view model is scoped to this activity, so the same instance survives configuration
        // changes.
        viewModelLogin = ViewModelProviders.of(this).get(RegisterAndLoginViewModel.class);
        appbarBack = findViewById(R.id.appbarBack);
        appbarBack.setOnClickListener(this);
        appbarText = findViewById(R.id.appbarText);
        appbarText.setText(R.string.log_in);
        facebookBtn = findViewById(R.id.facebookBtn);
        facebookBtn.setOnClickListener(this);
        loginBtn = findViewById(R.id.loginBtn);
        loginBtn.setOnClickListener(this);
        noAcRegister = findViewById(R.id.noAcRegister);
        noAcRegister.setOnClickListener(this);
        login = findViewById(R.id.emaillogin);
        password = findViewById(R.id.passwordlogin);
        googleSignin = findViewById(R.id.googleSignin);
        googleSignin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.loginBtn:

                validations();
                break;

            case R.id.facebookBtn:

                FBLogin();
                break;

            case R.id.googleSignin:

                SignIn();
                break;

            case R.id.noAcRegister:

                // Registration replaces login: finish removes this screen, so going back from
                // registration does not return here.
                Intent intent2 = new Intent(activity, RegisterActivity.class);
                startActivity(intent2);
                finish();
                break;

            case R.id.appbarBack:
                onBackPressed();
                break;
        }

    }

    private void SignIn() {
        // The result arrives in onActivityResult under RC_SIGN_IN.
        Intent signInIntent = mgoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void validations() {
        emailLoginS = login.getText().toString().trim();
        passwordS = password.getText().toString().trim();
        if(!emailLoginS.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(emailLoginS).matches())
        {
            if(!passwordS.isEmpty() && passwordS.length()>=6)
            {
                loginApi();
            }
            else
            {
                Toast.makeText(activity, "Please enter valid password", Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            Toast.makeText(activity, "Please enter valid email address", Toast.LENGTH_SHORT).show();
        }

    }

    private void loginApi() {

        // The device's Firebase token is sent with the credentials and the platform string
        // "android".
        String token = FirebaseInstanceId.getInstance().getToken();
        // The callback is observed with this activity as lifecycle owner, so it only runs while
        // the screen is active.
        viewModelLogin.userLogin(activity,emailLoginS,passwordS,token,"android").observe(this, new Observer<LoginModel>() {
            @Override
            public void onChanged(@Nullable LoginModel loginModel) {

               // A success flag of "1" means the credentials were accepted; any other value shows
               // the server's message instead.
               if(loginModel.getSuccess().equalsIgnoreCase("1"))
               {
                   // A verified phone goes straight home and is marked with is_login "1". An
                   // unverified one stores the same profile without is_login and goes to the
                   // code-verification screen.
                   if(loginModel.getDetails().getPhoneVerifyStatus().equalsIgnoreCase("1"))
                   {
                       App.getAppPreference().saveString("user_image",loginModel.getDetails().getImage());
                       App.getAppPreference().saveString("user_name",loginModel.getDetails().getName());
                       App.getAppPreference().saveString("user_email",loginModel.getDetails().getEmail());
                       App.getAppPreference().saveString("user_mobile",loginModel.getDetails().getPhone());
                       App.getAppPreference().saveString("user_id",loginModel.getDetails().getId());
                       App.getAppPreference().saveString("user_address",loginModel.getDetails().getAddress());
                        startActivity(new Intent(activity,HomeActivity.class));
                        // finishAffinity closes this screen and the ones below it in the task, so
                        // back from home does not show login. is_login is still written after it,
                        // because finishing only takes effect once this callback returns.
                        finishAffinity();
                       App.getAppPreference().saveString("is_login","1");
                   }
                   else
                   {
                       // The server's OTP is shown in a Toast before moving to verification.
                       Toast.makeText(activity, loginModel.getDetails().getOtp(), Toast.LENGTH_SHORT).show();
                       App.getAppPreference().saveString("user_image",loginModel.getDetails().getImage());
                       App.getAppPreference().saveString("user_name",loginModel.getDetails().getName());
                       App.getAppPreference().saveString("user_email",loginModel.getDetails().getEmail());
                       App.getAppPreference().saveString("user_mobile",loginModel.getDetails().getPhone());
                       App.getAppPreference().saveString("user_address",loginModel.getDetails().getAddress());
                       App.getAppPreference().saveString("user_id",loginModel.getDetails().getId());
                       startActivity(new Intent(activity,VerificationCodeActivity.class));
                       finishAffinity();
                   }

               }
               else
               {
                   Toast.makeText(activity, loginModel.getMessage(), Toast.LENGTH_LONG).show();
               }


            }
        });
    }

    private void FBLogin() {

        // Login only starts when CommonUtils reports a connection; otherwise only a Toast appears.
        if (CommonUtils.InternetCheck(activity)) {

            // Asks for email and public profile. The result comes back through onActivityResult
            // into callbackManager, which then calls the callback registered just below.
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));

            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    Log.d("onSuccess: ", "facebook login succeeded");
                    getFacebookData(loginResult);

                }

                @Override
                public void onCancel() {
                    Toast.makeText(activity, "Cancel", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(FacebookException error) {
                    Toast.makeText(activity, error.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }
        else {
            Toast.makeText(activity, "Network Issue", Toast.LENGTH_SHORT).show();
        }

    }

    private void getFacebookData(LoginResult loginResult) {

        // The progress stays visible until the Graph request completes; onCompleted dismisses it
        // first, before any parsing that may throw.
        CommonUtils.showProgress(activity);


        GraphRequest graphRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {

            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                CommonUtils.dismiss();
                try {
                    // Each field is read only when present, so a missing one keeps its earlier
                    // value, which is empty on first use.
                    if (object.has("id")) {
                        fbId = object.getString("id");
                        Log.e("LoginActivity", "id" + fbId);

                    }
                    if (object.has("first_name")) {
                        fbFirstName = object.getString("first_name");
                        Log.e("LoginActivity", "first_name" + fbFirstName);

                    }
                    if (object.has("last_name")) {
                        fbLastName = object.getString("last_name");
                        Log.e("LoginActivity", "last_name" + fbLastName);
                    }
                    if (object.has("email")) {
                        fbEmail = object.getString("email");
                        Log.e("LoginActivity", "email" + fbEmail);
                    }

                    // Example: "Ann" and "Lee" give "Ann Lee"; with no names the result is a
                    // single space.
                    fbSocialUserName = fbFirstName + " " + fbLastName;

                    // picture arrives as a nested JSON object; its data is only logged, and the
                    // image URL used is built from the id instead.
                    JSONObject picture = new JSONObject(object.getString("picture"));

                    JSONObject data = picture.getJSONObject("data");
                    Log.e("LoginActivity", "json oject get picture" + data);


                    // Builds a 500x500 image URL from the Graph picture endpoint; for example, id
                    // 123 gives .../123/picture?width=500&height=500.
                    fbProfilePicture = new URL("https://graph.facebook.com/" + fbId + "/picture?width=500&height=500");

                    Log.e("LoginActivity", "json object=>" + object.toString());

                    // Social login needs an email. Without one, the Facebook session is logged out
                    // so the next tap starts a fresh login.
                    if (fbEmail != null && !fbEmail.equalsIgnoreCase("")) {

                        userName = fbSocialUserName;
                        userStringEmail = fbEmail;
                        socialId = fbId;
                        loginType = "facebook";

                        if (fbProfilePicture != null) {
                            userImage = String.valueOf(fbProfilePicture);
                        } else {
                            userImage = "";
                        }

                        CheckSocialID(userImage, userName, userStringEmail, socialId, loginType);

                    } else {
                        Toast.makeText(activity, "Email not found in your facebook account", Toast.LENGTH_SHORT).show();
                        facebookSignOut();
                    }

                } catch (Exception e) {

                }


            }
        });


        Bundle bundle = new Bundle();

        Log.e("LoginActivity", "bundle set");
        // Fields asked of the Graph me endpoint; only id, names, email and picture are read in
        // onCompleted.
        bundle.putString("fields", "id, first_name, last_name,email,picture,gender,location");

        graphRequest.setParameters(bundle);
        // Runs asynchronously, so onCompleted fires later, after this method has returned.
        graphRequest.executeAsync();
    }

    /**
     * The parameters shadow the fields of the same names, so the profile captured at the call is
     * what gets stored.
     */
    private void CheckSocialID(String userImage, String userName, String userStringEmail, String socialId, String loginType) {
        // Asks the server whether this social id already has an account.
        viewModelLogin.checkSocialId(activity,socialId).observe(this, new Observer<CheckSocialIdPojo>() {
            @Override
            public void onChanged(@Nullable CheckSocialIdPojo checkSocialIdPojo) {
                // Existing account: the server's details are stored and home opens. The address is
                // not saved on this path, unlike the email login.
                if(checkSocialIdPojo.getSuccess().equalsIgnoreCase("1"))
                {
                    Toast.makeText(activity, checkSocialIdPojo.getMessage(), Toast.LENGTH_LONG).show();
                    startActivity(new Intent(activity,HomeActivity.class));
                    App.getAppPreference().saveString("user_image",checkSocialIdPojo.getDetails().getImage());
                    App.getAppPreference().saveString("user_name",checkSocialIdPojo.getDetails().getName());
                    App.getAppPreference().saveString("user_email",checkSocialIdPojo.getDetails().getEmail());
                    App.getAppPreference().saveString("user_mobile",checkSocialIdPojo.getDetails().getPhone());
                    App.getAppPreference().saveString("user_id",checkSocialIdPojo.getDetails().getId());
                    finishAffinity();
                    App.getAppPreference().saveString("is_login","1");
                }
                else if(checkSocialIdPojo.getSuccess().equalsIgnoreCase("0"))
                {
                    // A flag of "0" means no account yet: the social profile and login type are
                    // saved with social_login "1", and registration opens with this screen left on
                    // the stack. Any other flag does nothing.
                    App.getAppPreference().saveString("user_email",userStringEmail);
                    App.getAppPreference().saveString("user_name",userName);
                    App.getAppPreference().saveString("user_image",userImage);
                    App.getAppPreference().saveString("user_social_id",socialId);
                    App.getAppPreference().saveString("user_login_type",loginType);
                    App.getAppPreference().saveString("social_login","1");
                    startActivity(new Intent(activity,RegisterActivity.class));
                }
            }
        });

    }

    private void facebookSignOut() {
        // Clears the Facebook session so a later login asks again.
        LoginManager.getInstance().logOut();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Google results are parsed here; every other request code goes to the Facebook callback
        // manager.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // The progress is shown before handling and dismissed in both branches of
            // handleSignInResult.
            CommonUtils.showProgress(activity);
            handleSignInResult(result);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * On success, the account's id, display name, email and photo fill the shared fields and go to
     * CheckSocialID with login type "Google". On failure, only the progress is dismissed and no
     * message is shown.
     */
    private void handleSignInResult(GoogleSignInResult result) {

        if (result.isSuccess()) {
            CommonUtils.dismiss();
            // Signed in successfully
            GoogleSignInAccount acct = result.getSignInAccount();
            Log.d("Account: ", acct.getDisplayName());
            Log.d("Account: ", acct.getId());
            Log.d("Account: ", acct.getEmail());
            socialId = acct.getId();
            userName = acct.getDisplayName();
            userStringEmail = acct.getEmail();
            loginType = "Google";

            // A missing photo becomes an empty string rather than the text "null" that
            // String.valueOf would give.
            if (acct.getPhotoUrl() != null) {
                userImage = String.valueOf(acct.getPhotoUrl());
            } else {
                userImage = "";
            }

            CheckSocialID(userImage,userName,userStringEmail,socialId,loginType);


        } else {
            CommonUtils.dismiss();
        }
    }
}
