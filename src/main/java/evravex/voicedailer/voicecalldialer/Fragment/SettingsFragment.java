/*
 * Shows the settings screen from R.xml.settings and rewrites the summaries of the call-delay and
 * search-tolerance list preferences as "label: value". A shared-preferences listener is registered
 * only between onResume and onPause. On each change it reads both current values through PrefUtils
 * and rebuilds both summaries.
 */
package evravex.voicedailer.voicecalldialer.Fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import evravex.voicedailer.voicecalldialer.Andro_Utils.PrefUtils;
import evravex.voicedailer.voicecalldialer.R;

public class SettingsFragment extends PreferenceFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    private String delayBeforeCallValue;
    private ListPreference delayBeforeCallPref;
    private ListPreference searchTolerancePref;
    private String searchToleranceValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Load XML from resource
        addPreferencesFromResource(R.xml.settings);
        delayBeforeCallPref = (ListPreference) findPreference(getString(R.string.key_time_before_call));
        // Both lookups cast to ListPreference, so those keys must name list preferences in the
        // XML.
        searchTolerancePref = (ListPreference) findPreference(getString(R.string.key_search_tolerance));
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key is not checked, so any change refreshes both summaries.
        replaceDelayBeforeCall();
        replaceSearchTolerance();
    }

    private void replaceSearchTolerance() {
        searchToleranceValue = String.valueOf(PrefUtils.getSearchTolerance(getActivity()));
        replaceStringPrefs(searchTolerancePref, mapToleranceValueToSummary(searchToleranceValue),
                getString(R.string.tolerance));
    }

    private void replaceDelayBeforeCall() {
        delayBeforeCallValue = String.valueOf(PrefUtils.getDelayBeforeAutoCall(getActivity()));
        replaceStringPrefs(delayBeforeCallPref, delayBeforeCallValue,
                getString(R.string.delay_before_call));
    }

    private String mapToleranceValueToSummary(String value) {
        Integer multFactor = -1;

        // "0.5", "0.6" and "0.7" are replaced by the low, normal and high tolerance strings; any
        // other value is returned unchanged as the summary text.
        switch (value) {
            case "0.5":
                value = getActivity().getString(R.string.low_tolerance);
                multFactor = 2;
                break;
            case "0.6":
                value = getActivity().getString(R.string.normal_tolerance);
                multFactor = 1;
                break;
            case "0.7":
                value = getActivity().getString(R.string.high_tolerance);
                break;
        }
        return value;
    }

    /**
     * The third argument is the label before the colon and the second is the text after it, so
     * label L and value V give "L: V".
     */
    private void replaceStringPrefs(Preference preference, String value, String summary) {
        preference.setSummary(summary + ": " + value);
    }
}
