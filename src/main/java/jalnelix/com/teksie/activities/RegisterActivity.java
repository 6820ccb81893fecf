/*
 * Registers a new user either through the full form (name, phone, email, password and photo) or,
 * when the stored social_login preference is "1", by completing a social sign-in with name, email
 * and phone. onCreate starts location tracking through services() first, then findIds binds the
 * views and fills or hides fields for the social case. The register button leads to validations or
 * socialLoginApi. validations saves the inputs to app preferences, and RegisterUser reads them
 * back, adds the shared latitude and longitude, and sends a multipart request through the view
 * model. A success response stores the returned user id and phone and moves on to
 * VerificationCodeActivity, while the profile photo arrives from the camera or gallery through
 * onActivityResult, which sets imagepath.
 */
package jalnelix.com.teksie.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.firebase.iid.FirebaseInstanceId;
import com.hbb20.CountryCodePicker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import jalnelix.com.teksie.R;
import jalnelix.com.teksie.model.RegisterModel;
import jalnelix.com.teksie.model.SocialLoginPojo;
import jalnelix.com.teksie.services.MyLocationServices;
import jalnelix.com.teksie.utils.App;
import jalnelix.com.teksie.utils.ImageUtil;
import jalnelix.com.teksie.viewModels.RegisterAndLoginViewModel;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView appbarBack;
    private TextView appbarText, haveAcLogin, pwdText, conPwdText;
    private EditText nameReg, pwdReg, conPwdReg, emailReg, phoneReg;
    private CircleImageView addImageReg;
    private CountryCodePicker countryCodePicker;
    private Button registerBtn;
    private String emailRegS = "";
    private RegisterAndLoginViewModel viewModelReg;
    private Activity activity;
    /**
     * Request codes passed to startActivityForResult, so that onActivityResult can tell a gallery
     * pick from a camera capture.
     */
    private static final int GALLERY_REQUEST = 101;
    private static final int CAMERA_REQUEST = 102;
    private Bitmap bitmap;
    private Uri uri;
    private String path;
    /**
     * imagepath stays empty until the camera or gallery returns a photo; validations refuses to
     * register while it is empty, and its value becomes the file uploaded as the profile image.
     * countryCode holds the picker's code with a leading plus, such as "+91".
     */
    private String countryCode, phoneRegS = "", nameRegS, pwdRegS, conPwdRegS, imagepath = "";
    private int emailCheck = 0, phoneCheck = 0;
    /**
     * Target file for the camera app's full-size output, kept in a field because the capture
     * result arrives later in onActivityResult, which reads the photo back from this file.
     */
    private File photoFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Starts location tracking before the views are bound; RegisterUser later refuses to send
        // the request until both coordinates are known.
        services();
        findIds();
    }

    private void findIds() {
        activity = this;
        // The view model is scoped to this activity, and its LiveData results reach the observers
        // registered in RegisterUser and socialLoginApi.
        viewModelReg = ViewModelProviders.of(this).get(RegisterAndLoginViewModel.class);
        appbarBack = findViewById(R.id.appbarBack);
        appbarBack.setOnClickListener(this);
        appbarText = findViewById(R.id.appbarText);
        appbarText.setText(R.string.register);
        haveAcLogin = findViewById(R.id.haveAcLogin);
        haveAcLogin.setOnClickListener(this);
        registerBtn = findViewById(R.id.registerBtn);
        registerBtn.setOnClickListener(this);
        pwdText = findViewById(R.id.pwdText);
        conPwdText = findViewById(R.id.conPwdText);
        addImageReg = findViewById(R.id.addImageReg);
        addImageReg.setOnClickListener(this);
        nameReg = findViewById(R.id.nameReg);
        pwdReg = findViewById(R.id.pwdReg);
        conPwdReg = findViewById(R.id.conPwdReg);
        emailReg = findViewById(R.id.emailReg);
        phoneReg = findViewById(R.id.phoneReg);
        countryCodePicker = findViewById(R.id.ccp);
        // Reads the default selection once; later changes reach countryCode only through the
        // listener set in OpenCountryCodeDailog.
        countryCode = countryCodePicker.getSelectedCountryCodeWithPlus();
        countryCodePicker.setOnClickListener(this);

        // A social sign-in supplies name, email and photo, so they are prefilled from preferences
        // and the password fields and their labels are hidden; the else branch shows them again
        // for the normal form.
        if (App.getAppPreference().getString("social_login").equalsIgnoreCase("1")) {
            nameReg.setText(App.getAppPreference().getString("user_name"));
            emailReg.setText(App.getAppPreference().getString("user_email"));
            pwdReg.setVisibility(View.GONE);
            conPwdReg.setVisibility(View.GONE);
            pwdText.setVisibility(View.GONE);
            conPwdText.setVisibility(View.GONE);
            addImageReg.setFocusable(false);
            Glide.with(activity).load(App.getAppPreference().getString("user_image")).into(addImageReg);
        } else {
            pwdReg.setVisibility(View.VISIBLE);
            conPwdReg.setVisibility(View.VISIBLE);
            pwdText.setVisibility(View.VISIBLE);
            conPwdText.setVisibility(View.VISIBLE);
            addImageReg.setFocusable(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appbarBack:
                onBackPressed();
                break;
            case R.id.addImageReg:
                selectImage();
                break;

            case R.id.registerBtn:
                // The same preference that shaped the form in findIds decides which request the
                // button sends, so social users skip the password and image checks.
                if (App.getAppPreference()
                        .getString("social_login")
                        .equalsIgnoreCase("1")) {
                    socialLoginApi();
                } else {
                    validations();
                }
                break;
            case R.id.haveAcLogin:
                startActivity(new Intent(activity, LoginActivity.class));
                // Finishing removes this screen from the back stack, so leaving the login screen
                // does not land back here.
                finish();
                break;

            case R.id.ccp:
                OpenCountryCodeDailog();
                break;

        }
    }

    /**
     * Registers a listener that refreshes countryCode after each selection; it is attached only
     * when the picker view itself is clicked.
     */
    private void OpenCountryCodeDailog() {
        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                countryCode = countryCodePicker.getSelectedCountryCodeWithPlus();
            }
        });
    }

    private void validations() {
        nameRegS = nameReg.getText().toString().trim();
        pwdRegS = pwdReg.getText().toString().trim();
        conPwdRegS = conPwdReg.getText().toString().trim();
        phoneRegS = phoneReg.getText().toString().trim();
        emailRegS = emailReg.getText().toString().trim();
         // The length check below runs on code plus digits: "+91" with "98765" gives "+9198765", 8
         // characters, which passes, while "+91" with "9876" gives 7 characters and is rejected.
         String fullNumber = countryCode + phoneRegS;


        // Checks run in order and only the first failure is reported; an email failure shows as an
        // error on the field rather than as a toast.
        if (imagepath.isEmpty()) {
            Toast.makeText(activity, "Please select an image", Toast.LENGTH_SHORT).show();
        } else if (nameRegS.isEmpty()) {
            Toast.makeText(activity, "Please enter your name", Toast.LENGTH_SHORT).show();
        } else if (fullNumber.length() < 8 || fullNumber.isEmpty()) {
            Toast.makeText(activity, "Please enter valid phone number", Toast.LENGTH_SHORT).show();
        } else if (emailRegS.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(emailRegS).matches()) {
            emailReg.setError("Please enter valid email address");
        } else if (pwdRegS.isEmpty() || pwdRegS.length() < 6) {
            Toast.makeText(activity, "Please enter minimum 6 character password", Toast.LENGTH_SHORT).show();
        } else if (!pwdRegS.equals(conPwdRegS)) {
            Toast.makeText(activity, "Please check your confirm password", Toast.LENGTH_SHORT).show();
        } else {
            // Inputs are written to preferences before the request because RegisterUser reads
            // every field back from there rather than from the views.
            App.getAppPreference().saveString("user_image", imagepath);
            App.getAppPreference().saveString("user_name", nameRegS);
            App.getAppPreference().saveString("user_email", emailRegS);
            App.getAppPreference().saveString("user_mobile", fullNumber);
            App.getAppPreference().saveString("user_pwd", pwdRegS);
            RegisterUser();
        }
    }

    private void RegisterUser() {
        // Latitude and longitude come from the shared App object; if either is still null, no
        // request is sent and the user is asked to try again.
        if (App.getSinltonPojo().getLatitude() != null && App.getSinltonPojo().getLongitude() != null) {
            String reg_id = FirebaseInstanceId.getInstance().getToken();
            String name = App.getAppPreference().getString("user_name");
            String email = App.getAppPreference().getString("user_email");
            String phone = App.getAppPreference().getString("user_mobile");
            String password = App.getAppPreference().getString("user_pwd");
            String lat = App.getSinltonPojo().getLatitude();
            String lng = App.getSinltonPojo().getLongitude();

            // A missing messaging token is sent as an empty string, so this body is never built
            // from null.
            RequestBody regIdR = RequestBody.create(MediaType.parse("Text/plain"), reg_id == null ? "" : reg_id);
            RequestBody nameR = RequestBody.create(MediaType.parse("Text/plain"), name);
            RequestBody emailR = RequestBody.create(MediaType.parse("Text/plain"), email);
            RequestBody phoneR = RequestBody.create(MediaType.parse("Text/plain"), phone);
            RequestBody passwordR = RequestBody.create(MediaType.parse("Text/plain"), password);

            RequestBody latR = RequestBody.create(MediaType.parse("Text/plain"), lat);
            RequestBody lngR = RequestBody.create(MediaType.parse("Text/plain"), lng);


            RequestBody device_type = RequestBody.create(MediaType.parse("Text/plain"), "android");
            // The upload file is the path validations stored as user_image, which is the
            // compressed camera file or the gallery path; it is sent as the multipart field named
            // image.
            File file = new File(App.getAppPreference().getString("user_image"));
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part image_file = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
            viewModelReg.userRegister(activity, nameR, emailR, phoneR, passwordR, device_type, regIdR, image_file, latR, lngR).observe(this, new Observer<RegisterModel>() {
                @Override
                public void onChanged(@Nullable RegisterModel registerModel) {
                    // Success is signalled by the string "1". The server's user id and returned
                    // phone replace the stored values, the OTP is shown in a toast, and the flow
                    // moves on to code verification.
                    if (registerModel.getSuccess().equalsIgnoreCase("1")) {
                        App.getAppPreference().saveString("user_id", registerModel.getDetails().getId());
                        App.getAppPreference().saveString("user_mobile", registerModel.getDetails().getPhone());
                        Toast.makeText(activity, String.valueOf(registerModel.getDetails().getOtp()), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(activity, VerificationCodeActivity.class));
                        finish();
                    } else {
                        Toast.makeText(activity, "Fail", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            Toast.makeText(activity, "Finding your location, please try again", Toast.LENGTH_SHORT).show();
        }
    }

    private void socialLoginApi() {
        String reg_id = FirebaseInstanceId.getInstance().getToken();
        String socialId = App.getAppPreference().getString("user_social_id");
        String image = App.getAppPreference().getString("user_image");
        String loginType = App.getAppPreference().getString("user_login_type");
        nameRegS = nameReg.getText().toString().trim();
        emailRegS = emailReg.getText().toString().trim();
        phoneRegS = phoneReg.getText().toString().trim();
        String fullNumber = countryCode + phoneRegS;

        // The shared App object receives name, email and number before validation, so it holds
        // these values even when a check below fails.
        App.getSinltonPojo().setEmail(emailRegS);
        App.getSinltonPojo().setName(nameRegS);
        App.getSinltonPojo().setNumber(fullNumber);


        if (nameRegS.isEmpty()) {
            Toast.makeText(activity, "Please enter your name", Toast.LENGTH_SHORT).show();
        } else if (emailRegS.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(emailRegS).matches()) {
            Toast.makeText(activity, "Please enter your email", Toast.LENGTH_SHORT).show();
        } else if (fullNumber.isEmpty() || (fullNumber.length() < 8)) {
            Toast.makeText(activity, "Please enter valid phone number", Toast.LENGTH_SHORT).show();
        } else {
            // Social id, image and login type are read from preferences; a response other than "1"
            // leaves the user on this screen with no message.
            viewModelReg.socialLogin(activity, nameRegS, emailRegS, fullNumber, socialId, image, "android", reg_id, loginType)
                    .observe(this, new Observer<SocialLoginPojo>() {
                        @Override
                        public void onChanged(@Nullable SocialLoginPojo socialLoginPojo) {
                            if (socialLoginPojo.getSuccess().equalsIgnoreCase("1")) {
                                App.getAppPreference().saveString("user_id", socialLoginPojo.getDetails().getId());
                                App.getAppPreference().saveString("user_mobile", socialLoginPojo.getDetails().getPhone());
                                Toast.makeText(activity, String.valueOf(socialLoginPojo.getDetails().getOtp()), Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(activity, VerificationCodeActivity.class));
                                finish();
                            }
                        }
                    });
        }
    }

    /**
     * Dialog choices are matched by their label text, so renaming an item in the array needs the
     * same change in the comparisons below.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    cameraIntent();
                } else if (items[item].equals("Choose from Library")) {
                    galleryIntent();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void cameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            photoFile = null;
            photoFile = ImageUtil.getTemporaryCameraFile();
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must equal one declared for a FileProvider in the app's
                // manifest, or getUriForFile throws; the content URI lets the camera app write
                // into this private file.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "jalnelix.com.teksie.provider",
                        photoFile);

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, CAMERA_REQUEST);
            }
        }

    }

    private void galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, GALLERY_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == GALLERY_REQUEST) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == CAMERA_REQUEST && photoFile != null) {
                // The compressed copy's path becomes imagepath for upload, while the preview below
                // is decoded from the original capture.
                imagepath = ImageUtil.compressImage(photoFile.getAbsolutePath());
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at one eighth of each dimension to keep the preview small: a 4000x3000
                // capture becomes 500x375.
                options.inSampleSize = 8;
                final Bitmap photoBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
                if (photoBitmap == null) {
                    return;
                }
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                Bitmap rotatedBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), matrix, true);
                // Only SDK 26 satisfies both bounds (above 25 and below 27); that version shows
                // the copy rotated by 90 degrees, and every other version shows the bitmap as
                // decoded.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {

                    addImageReg.setImageBitmap(rotatedBitmap);
                } else {
                    addImageReg.setImageBitmap(photoBitmap);
                }

            }
        }
    }

    /**
     * Resolves the picked content URI to a filesystem path through the MediaStore DATA column; a
     * null intent, URI or cursor returns without changing imagepath.
     */
    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {
            uri = data.getData();

            if (uri != null) {

                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null,null);
                if (cursor == null) {
                    return;
                }

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // Only the first row is read, matching the single item the picker returns.
                cursor.moveToFirst();

                imagepath = cursor.getString(columnIndex);
                cursor.close();
                // The stored value is a plain file path, so it is prefixed with the file scheme to
                // load it as a URI.
                Glide.with(activity).load("file://"+imagepath).into(addImageReg);
            }
        }


    }

    /**
     * Runs only while the shared coordinates are unknown. If fine location is not granted, it asks
     * for fine location and storage read access with request code 1, then stops MyLocationServices
     * and starts it again when isMyServiceRunning reports it is not running.
     */
    private void services() {
        if (App.getSinltonPojo().getLatitude() == null || App.getSinltonPojo().getLongitude() == null) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
            stopService(new Intent(RegisterActivity.this, MyLocationServices.class));


            Intent intent = new Intent(RegisterActivity.this, MyLocationServices.class);
            if (!isMyServiceRunning(MyLocationServices.class)) {
                startService(intent);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is fine location in the request made by
        // services; a grant reruns services so that tracking starts with the permission in place.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            services();
        }
    }

    /**
     * Scans every running service and compares fully qualified class names, logging the outcome
     * either way.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("isMyServiceRunning?", true + "");
                return true;
            }
        }
        Log.i("isMyServiceRunning?", false + "");
        return false;
    }
}
