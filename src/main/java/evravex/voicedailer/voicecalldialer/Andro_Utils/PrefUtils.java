/*
 * Static accessors for the app's settings in the default SharedPreferences, with every key taken
 * from string resources. Flags fall back to hard-coded defaults when unset. The auto-call delay
 * and the search tolerance are stored as strings, get their defaults from resources, and are
 * parsed on each read.
 */
package evravex.voicedailer.voicecalldialer.Andro_Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import evravex.voicedailer.voicecalldialer.R;

public class PrefUtils {

    public static boolean showRateDialog(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true, so the dialog shows until setShowRateDialog stores false.
        return sharedPreferences.getBoolean(context.getString(R.string.key_show_rate_dialog), true);
    }

    public static void setShowRateDialog(Context context, boolean flag) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read right after this sees the new flag.
        sharedPreferences.edit().putBoolean(context.getString(R.string.key_show_rate_dialog), flag).apply();
    }

    public static boolean isAutoCallEnabled(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(context.getString(R.string.key_auto_call), false);
    }

    public static int getDelayBeforeAutoCall(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String delay = sharedPreferences.getString(context.getString(R.string.key_time_before_call),
                context.getString(R.string.default_auto_call_delay));
        // "3" gives 3. A value that is not a whole number, such as "2.5", makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(delay);
    }

    public static boolean isShowingDialWindowBeforeCallEnabled(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(context.getString(R.string.key_show_dial_window_before_call), false);
    }

    public static boolean isAutoPickFirstContactEnabled(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Unlike the other flags, auto-pick is on when unset.
        return sharedPreferences.getBoolean(context.getString(R.string.key_auto_pick), true);
    }

    public static boolean isShowingOnlyOneContactResultEnabled(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // StringSimilarityFinder reads this to decide whether to return only the first ranked
        // contact.
        return sharedPreferences.getBoolean(context.getString(R.string.key_one_contact), false);
    }

    public static double getSearchTolerance(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String tolerance = sharedPreferences.getString(context.getString(R.string.key_search_tolerance),
                context.getString(R.string.default_search_tolerance));
        // Example: "0.8" parses to 0.8, the lowest score StringSimilarityFinder accepts. Text that
        // is not a number makes parseDouble throw NumberFormatException.
        return Double.parseDouble(tolerance);
    }
}
