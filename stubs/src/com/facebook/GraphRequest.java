/* Stand-in for the Facebook SDK (not rebuilt here): only what the app calls. */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "me" request: answers the requested fields of the signed-in account.
 */
public class GraphRequest {

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Builds the answer from the token's extras and sends no network request, unlike the Facebook
     * SDK, which queries the Graph API. The GraphResponse passed on is empty.
     */
    public void executeAsync() {
        final JSONObject object = new JSONObject();
        try {
            for (String field : parameters.getString("fields", "").split(",")) {
                String value = token.account.getString(field.trim());
                if (value != null) {
                    object.put(field.trim(), field.trim().equals("picture")
                            ? new JSONObject().put("data", new JSONObject().put("url", value)) : value);
                }
            }
        } catch (JSONException e) {
            throw new FacebookException(e.toString());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(object, new GraphResponse());
            }
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
