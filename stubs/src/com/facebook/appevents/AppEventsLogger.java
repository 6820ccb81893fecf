/* Stand-in for the Facebook SDK (not rebuilt here): only what the app calls. */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    public static void activateApp(Context context) {
    }
}
