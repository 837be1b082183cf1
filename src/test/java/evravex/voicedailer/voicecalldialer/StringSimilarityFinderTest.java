/*
 * Checks how StringSimilarityFinder.matchContactsToResult ranks and filters six named contacts
 * against a spoken phrase. The tolerance and one-contact settings are written to default shared
 * preferences before matching. Robolectric gives each test a fresh application, so a preference
 * set in one test does not carry into another.
 */
package evravex.voicedailer.voicecalldialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import evravex.voicedailer.voicecalldialer.Andro_Data.Contact;
import evravex.voicedailer.voicecalldialer.Andro_Sms.StringSimilarityFinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringSimilarityFinderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Built on the application context, whose default preferences are the ones set() writes. The
     * tests depend on the finder reading them.
     */
    private final StringSimilarityFinder finder = new StringSimilarityFinder(context);
    private final List<Contact> contacts = new ArrayList<>();

    public StringSimilarityFinderTest() {
        for (String name : new String[]{"John Doe", "Jon Dowe", "Joanna Smith", "Mary Ann",
                "Peter Pan", "Kate Bell"}) {
            // Every contact gets the same number and a null last argument, so only the name can
            // affect matching.
            contacts.add(new Contact(name, "555", null));
        }
    }

    /**
     * Resolves the string-resource id to the preference key. commit writes before returning, so
     * the next match already sees the value.
     */
    private void set(int key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(key), value).commit();
    }

    /**
     * Keeps the finder's order, so assertions check ranking as well as membership.
     */
    private List<String> match(List<Contact> from, String said) {
        List<String> names = new ArrayList<>();
        for (Contact contact : finder.matchContactsToResult(from, said)) {
            names.add(contact.getName());
        }
        return names;
    }

    @Test
    public void toleranceKeepsMatchesAtOrAboveItBestFirst() {
        // Under the default tolerance "John Doe" keeps three names, best first. Raising it to
        // "0.7", stored as a string, drops "Joanna Smith", so its score is below 0.7.
        assertEquals(Arrays.asList("John Doe", "Jon Dowe", "Joanna Smith"), match(contacts, "John Doe"));
        set(R.string.key_search_tolerance, "0.7");
        assertEquals(Arrays.asList("John Doe", "Jon Dowe"), match(contacts, "John Doe"));
    }

    @Test
    public void oneContactModeGivesOnlyTheBestWhateverItsScore() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.key_one_contact), true).commit();
        assertEquals(Collections.singletonList("Peter Pan"), match(contacts, "peter"));
        // "xyz" resembles no name, yet one contact still comes back.
        assertEquals(Collections.singletonList("Mary Ann"), match(contacts, "xyz"));
    }

    @Test
    public void nothingAboveToleranceFallsBackToFiveBestOfFiveOrMore() {
        List<String> fallback = match(contacts, "xyz");
        assertEquals(5, fallback.size());
        assertEquals("Mary Ann", fallback.get(0));
        // The first four contacts are fewer than five, so the fallback returns nothing.
        assertTrue(match(contacts.subList(0, 4), "xyz").isEmpty());
    }

    @Test
    public void emptyPhraseOrContactsMatchNothing() {
        // An empty or null phrase, or an empty or null list, must give an empty list. A null
        // result would throw in match's loop.
        assertTrue(match(contacts, "").isEmpty());
        assertTrue(match(contacts, null).isEmpty());
        assertTrue(match(new ArrayList<Contact>(), "John Doe").isEmpty());
        assertTrue(match(null, "John Doe").isEmpty());
    }
}
