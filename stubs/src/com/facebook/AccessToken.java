/* Stand-in for the Facebook SDK (not rebuilt here): only what the app calls. */
package com.facebook;

import android.os.Bundle;

/**
 * The signed-in account: its profile fields, as the sign-in's result extras gave them.
 */
public class AccessToken {

    final Bundle account;

    public AccessToken(Bundle account) {
        this.account = account;
    }
}
