/* Stand-in for Google Sign-In (not rebuilt here): only what the app calls. */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Bundle;

/**
 * The signed-in account, read from the sign-in result's extras under these keys.
 */
public class GoogleSignInAccount {

    public static final String ID = "id", DISPLAY_NAME = "displayName", EMAIL = "email", PHOTO_URL = "photoUrl";
    private final Bundle extras;

    public GoogleSignInAccount(Bundle extras) {
        this.extras = extras;
    }

    public String getId() {
        return extras.getString(ID);
    }

    public String getDisplayName() {
        return extras.getString(DISPLAY_NAME);
    }

    public String getEmail() {
        return extras.getString(EMAIL);
    }

    public Uri getPhotoUrl() {
        return extras.containsKey(PHOTO_URL) ? Uri.parse(extras.getString(PHOTO_URL)) : null;
    }
}
