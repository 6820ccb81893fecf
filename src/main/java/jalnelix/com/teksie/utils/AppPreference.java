/*
 * Wraps one private SharedPreferences file named teksie and stores and reads String values by key.
 */
package jalnelix.com.teksie.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's stored values; a key never saved reads as "".
 */
public class AppPreference {

    private final SharedPreferences preferences;

    AppPreference(Context context) {
        preferences = context.getSharedPreferences("teksie", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void saveString(String key, String value) {
        // apply writes to disk in the background. A getString right after still sees the new value
        // from memory.
        preferences.edit().putString(key, value).apply();
    }
}
