/*
 * Tests the contacts screen, reached from the menu with four phone contacts, two of them starred.
 * It covers the Search, All and Favourites tabs in a ViewPager, the search-box filter, and voice
 * search that calls the best match after one second. It also covers row taps that open the call
 * screen or an SMS app, and the toasts shown when no app can handle an intent. Setup opens the
 * menu, waits for its loaders to fill the repo, taps Start and builds the contacts screen from the
 * intent that was started. Each test ends by destroying the screen unless the test already did.
 */
package evravex.voicedailer.voicecalldialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import evravex.voicedailer.voicecalldialer.Andro_Activity.Andro_CallScreenActivity;
import evravex.voicedailer.voicecalldialer.Andro_Activity.Andro_ContactsActivity;
import evravex.voicedailer.voicecalldialer.Andro_Adapter.Andro_PageAdapter;
import evravex.voicedailer.voicecalldialer.Andro_Data.Contact;
import evravex.voicedailer.voicecalldialer.Andro_Repo.ContactsRepo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * Kept so tests and the teardown can drive the screen's lifecycle. contacts is the activity
     * this controller holds.
     */
    private ActivityController<Andro_ContactsActivity> controller;
    private Andro_ContactsActivity contacts;
    private ViewPager pager;

    @Before
    public void openContactsFromMenu() throws Exception {
        // Rows come in threes: name, number, and "*" for starred. That makes Joanna Smith and Mark
        // Ann the favourites.
        PhoneHost.newPhone("Joanna Smith", "555 01", "*", "John Doe", "555 02", "",
                "Mark Ann", "555 03", "*", "Peter Pan", "555 04", "");
        Activity menu = PhoneHost.launch();
        menu.findViewById(R.id.btn_start).performClick();
        controller = PhoneHost.next(menu, Andro_ContactsActivity.class);
        contacts = controller.get();
        pager = contacts.findViewById(R.id.viewpager);
    }

    @After
    public void closeContacts() {
        // Stops the Search tab, which unregisters it from the process-wide EventBus.
        if (!contacts.isDestroyed()) {
            // Skipped when a test has already destroyed the screen itself, as
            // autoPickCallsNobodyOnceResultsAreFilteredAwayOrScreenIsLeft does.
            controller.pause().stop().destroy();
        }
    }

    private void showTab(int position) {
        // The tab change is settled by idling the main looper, so the tab's fragment and list are
        // ready before they are read.
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView currentList() {
        // getCurrent gives the page adapter's fragment for the shown tab. Its rv_all list is
        // measured and laid out by hand at 1080 by 2000 because no window lays it out here; a
        // RecyclerView creates its child rows only during layout.
        RecyclerView list = ((Andro_PageAdapter) pager.getAdapter()).getCurrent().getView()
                .findViewById(R.id.rv_all);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    private List<String> shownNames() {
        RecyclerView list = currentList();
        List<String> names = new ArrayList<>();
        // Reads the rows that were laid out, in display order, through each row's tv_name.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private void type(String text) {
        ((EditText) contacts.findViewById(R.id.et_search)).setText(text);
    }

    /**
     * Taps the speech button and answers the recognizer's request as the phone would; returns it.
     */
    private Intent hear(String... phrases) {
        // fab is the speech button, and its click must start the recognizer for a result. That
        // request is taken and answered with RESULT_OK, carrying the phrases under EXTRA_RESULTS
        // in the given order.
        contacts.findViewById(R.id.fab).performClick();
        Intent asked = shadowOf(contacts).getNextStartedActivityForResult().intent;
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(phrases)));
        shadowOf(contacts).receiveResult(asked, Activity.RESULT_OK, heard);
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the recognizer request, so a later getNextStartedActivity sees only what the app
        // starts afterwards, such as the call screen.
        shadowOf(contacts).clearNextStartedActivities();
        return asked;
    }

    @Test
    public void contactsScreenHasTitleTabsAndBothLists() {
        assertEquals("Contacts", ((Toolbar) contacts.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = contacts.findViewById(R.id.tabs);
        assertEquals("Search", tabs.getTabAt(0).getText());
        assertEquals("All", tabs.getTabAt(1).getText());
        assertEquals("Favourites", tabs.getTabAt(2).getText());

        showTab(1);
        // All lists every contact in name order, and row 0 (Joanna Smith) has no photo, so its
        // unknown-avatar view shows. Favourites lists only the two starred contacts.
        assertEquals(Arrays.asList("Joanna Smith", "John Doe", "Mark Ann", "Peter Pan"), shownNames());
        View row = currentList().getChildAt(0);
        assertEquals("555 01", ((TextView) row.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.avatar_unknown).getVisibility());
        showTab(2);
        assertEquals(Arrays.asList("Joanna Smith", "Mark Ann"), shownNames());
    }

    @Test
    public void searchBoxFiltersCurrentTabAndTabChangeEmptiesIt() {
        showTab(1);
        // The filter ignores case and matches anywhere in the name: "ANN" finds Joanna Smith and
        // Mark Ann. An empty filter brings back all four.
        type("ANN");
        assertEquals(Arrays.asList("Joanna Smith", "Mark Ann"), shownNames());
        type("");
        assertEquals(4, shownNames().size());

        // Switching tabs clears the typed text. The speech button is GONE on Favourites and
        // visible again on Search.
        type("pan");
        showTab(2);
        assertEquals("", ((EditText) contacts.findViewById(R.id.et_search)).getText().toString());
        assertEquals(View.GONE, contacts.findViewById(R.id.fab).getVisibility());
        showTab(0);
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void filterSkipsRowsWithoutName() {
        // Adds a fifth contact with a null name to the repo's full list.
        ContactsRepo.getInstance().saveAllContactsInRepo(
                Arrays.asList(new Contact(null, "555 09", null)));
        showTab(1);
        // Typing and then clearing makes the list reload from the repo, so it holds five rows, the
        // nameless one included.
        type("x");
        type("");
        assertEquals(5, currentList().getAdapter().getItemCount());

        // With "o" as the filter, the nameless row is left out and only Joanna Smith and John Doe
        // remain.
        type("o");
        assertEquals(Arrays.asList("Joanna Smith", "John Doe"), shownNames());
    }

    @Test
    public void voiceSearchShowsMatchesOnSearchTabAndCallsTheBest() {
        // The recognizer was asked with ACTION_RECOGNIZE_SPEECH. With "john doe" heard first, John
        // Doe heads the Search tab's list and the tap_to hint is hidden.
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, hear("john doe", "joanna").getAction());

        assertEquals("John Doe", shownNames().get(0));
        assertEquals(View.INVISIBLE, currentList().getRootView().findViewById(R.id.tap_to).getVisibility());
        // The best match is called one second after the results arrive: nothing has started at 900
        // ms, and the call screen starts at 1000 ms with John Doe as its KEY_CONTACT extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(contacts).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent call = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Andro_CallScreenActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("John Doe", call.<Contact>getParcelableExtra("KEY_CONTACT").getName());
    }

    @Test
    public void autoPickCallsNobodyOnceResultsAreFilteredAwayOrScreenIsLeft() {
        hear("john doe");
        // Filtering the results down to none before the second passes means no call is made.
        type("zzz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(contacts).getNextStartedActivity());

        type("");
        hear("john doe");
        // The same holds when the screen is destroyed before the delay ends.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(contacts).getNextStartedActivity());
    }

    @Test
    public void rowOpensCallScreenAndItsSmsIconAnSmsApp() {
        showTab(1);
        // Row 1 in name order is John Doe. Tapping it opens the call screen with his name and
        // number, and its SMS icon starts an SMSTO intent to 555 02.
        currentList().getChildAt(1).performClick();
        Intent call = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Andro_CallScreenActivity.class.getName(), call.getComponent().getClassName());
        Contact contact = call.getParcelableExtra("KEY_CONTACT");
        assertEquals("John Doe", contact.getName());
        assertEquals("555 02", contact.getNumber());

        currentList().getChildAt(1).findViewById(R.id.btn_sms).performClick();
        Intent sms = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(Uri.fromParts("smsto", "555 02", null), sms.getData());
    }

    @Test
    public void withoutSmsAppOrRecognizerOnlyToastsShow() {
        // checkActivities(true) makes starting an activity fail when no installed activity matches
        // the intent. The screen must then show a toast for the SMS icon and for the speech button
        // instead of crashing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        showTab(1);
        currentList().getChildAt(0).findViewById(R.id.btn_sms).performClick();
        assertEquals(contacts.getString(R.string.invalid_sms_app), ShadowToast.getTextOfLatestToast());

        showTab(0);
        contacts.findViewById(R.id.fab).performClick();
        assertNotNull(ShadowToast.getLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Speech recognition is not supported"));
    }
}
