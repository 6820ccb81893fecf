/*
 * Static helpers: a connectivity check, and one shared progress dialog that showProgress opens and
 * dismiss closes.
 */
package jalnelix.com.teksie.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonUtils {

    private static ProgressDialog progressDialog;

    public static boolean InternetCheck(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no active network, which counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * Shows one progress dialog while a call runs; dismiss() closes it.
     */
    public static void showProgress(Activity activity) {
        // Closing any earlier dialog first keeps at most one on screen when calls overlap.
        dismiss();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Clearing the field drops the reference to the dialog and its activity, and makes a
        // repeated dismiss do nothing.
        progressDialog = null;
    }
}
