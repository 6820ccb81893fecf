/* Stand-in for Google Sign-In (not rebuilt here): only what the app calls. */
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public class Auth {

    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {
        /**
         * A success when the result intent carries the account (its extras, see GoogleSignInAccount).
         */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            boolean signedIn = data != null && data.hasExtra(GoogleSignInAccount.ID);
            return new GoogleSignInResult(signedIn ? new GoogleSignInAccount(data.getExtras()) : null);
        }
    }
}
