/*
 * Reads and writes settings through the default SharedPreferences of App.instance, so App.onCreate
 * must have run before any call; numbers are stored as text and parsed back on read.
 */
package appcore;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welneza.neon.App;

/** The app's settings, kept as strings in the default SharedPreferences. */
public final class PrefsStore {
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.instance);
    }

    public static int getInt(String key) {
        try {
            // A missing key reads as "0", and text that is not an integer also yields 0, so 0
            // cannot be told apart from unset.
            return Integer.parseInt(prefs().getString(key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        // apply() commits in memory at once and writes to disk in the background.
        prefs().edit().putString(key, value).apply();
    }
}
