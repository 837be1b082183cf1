/*
 * Opens settings from the menu and checks its preference screen: six preferences, search tolerance
 * defaulting to 0.6 and the call delay to 3, and summaries that follow a changed value. The
 * screen's back button finishes it.
 */
package evravex.voicedailer.voicecalldialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.ListPreference;

import evravex.voicedailer.voicecalldialer.Andro_Activity.Andro_SettingsActivity;
import evravex.voicedailer.voicecalldialer.Fragment.SettingsFragment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsListEachSettingAndSummariesFollowChanges() throws Exception {
        PhoneHost.newPhone();
        Activity menu = PhoneHost.launch();
        menu.findViewById(R.id.btn_settings).performClick();
        Activity settings = PhoneHost.next(menu, Andro_SettingsActivity.class).get();
        // The framework fragment manager is used because the fragment works with
        // android.preference preferences.
        SettingsFragment fragment =
                (SettingsFragment) settings.getFragmentManager().findFragmentById(R.id.frm);
        assertEquals(6, fragment.getPreferenceScreen().getPreferenceCount());

        ListPreference tolerance = (ListPreference) fragment.findPreference("search_tolerance");
        ListPreference delay = (ListPreference) fragment.findPreference("time_before_call");
        assertEquals("0.6", tolerance.getValue());
        assertEquals("3", delay.getValue());
        assertEquals(Arrays.asList("0.5", "0.6", "0.7"), Arrays.asList(tolerance.getEntryValues()));

        String[] words = {"Low", "Normal", "High"};
        // Each stored tolerance maps to a word in the summary: 0.5 is Low, 0.6 is Normal, 0.7 is
        // High. The delay summary shows the number itself, for example 5.
        for (int i = 0; i < 3; i++) {
            tolerance.setValue(tolerance.getEntryValues()[i].toString());
            assertEquals("Search tolerance: " + words[i], tolerance.getSummary());
        }
        delay.setValue("5");
        assertEquals("Seconds before the call: 5", delay.getSummary());

        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());
    }
}
