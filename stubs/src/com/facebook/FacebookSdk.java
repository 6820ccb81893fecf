/* Stand-in for the Facebook SDK (not rebuilt here): only what the app calls. */
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
