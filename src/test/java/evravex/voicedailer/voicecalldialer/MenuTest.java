/*
 * Tests the menu, the app's launcher screen. It runs full screen, its Start, Settings and Test
 * buttons open the contacts, settings and speech test screens, and its loaders copy the phone's
 * contacts into the repo. The repo keeps every contact in name order and the starred ones also in
 * its favourites list. Launching the menu again leaves the repo as the first load filled it.
 */
package evravex.voicedailer.voicecalldialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.WindowManager;

import evravex.voicedailer.voicecalldialer.Andro_Activity.Andro_ContactsActivity;
import evravex.voicedailer.voicecalldialer.Andro_Activity.Andro_MenuActivity;
import evravex.voicedailer.voicecalldialer.Andro_Activity.Andro_SettingsActivity;
import evravex.voicedailer.voicecalldialer.Andro_Activity.Andro_TestTTSActivity;
import evravex.voicedailer.voicecalldialer.Andro_Data.Contact;
import evravex.voicedailer.voicecalldialer.Andro_Repo.ContactsRepo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Joins name and number so a whole list compares as one string, for example "[Adam 555 01]".
     */
    private static List<String> names(List<Contact> contacts) {
        List<String> names = new ArrayList<>();
        for (Contact contact : contacts) {
            names.add(contact.getName() + " " + contact.getNumber());
        }
        return names;
    }

    @Test
    public void launcherOpensMenuWhoseButtonsOpenTheirScreens() throws Exception {
        PhoneHost.newPhone();
        Activity menu = PhoneHost.launch();
        assertTrue(menu instanceof Andro_MenuActivity);
        assertTrue((menu.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        menu.findViewById(R.id.btn_start).performClick();
        // Each opened screen is taken through pause, stop and destroy before the next button is
        // tapped, so none stays alive after the test.
        PhoneHost.next(menu, Andro_ContactsActivity.class).pause().stop().destroy();
        menu.findViewById(R.id.btn_settings).performClick();
        PhoneHost.next(menu, Andro_SettingsActivity.class).pause().stop().destroy();
        menu.findViewById(R.id.btn_test).performClick();
        PhoneHost.next(menu, Andro_TestTTSActivity.class).pause().stop().destroy();
    }

    @Test
    public void loadersFillRepoWithAllAndStarredContactsByName() throws Exception {
        // Inserted as Zoe, Adam, Mike. The repo holds Adam, Mike, Zoe, with only the starred Mike
        // and Zoe among favourites.
        PhoneHost.newPhone("Zoe", "555 03", "*", "Adam", "555 01", "", "Mike", "555 02", "*");
        PhoneHost.launch();

        assertEquals("[Adam 555 01, Mike 555 02, Zoe 555 03]",
                names(ContactsRepo.getInstance().getAllContactsFromRepo()).toString());
        assertEquals("[Mike 555 02, Zoe 555 03]",
                names(ContactsRepo.getInstance().getFavContactsFromRepo()).toString());
    }

    @Test
    public void menuOpenedAgainKeepsTheFirstLoadInRepo() throws Exception {
        PhoneHost.newPhone("Adam", "555 01", "*");
        PhoneHost.launch();
        // Bob is added to the phone after the first load. The second launch still leaves only Adam
        // in both lists.
        PhoneHost.addContact("Bob", "555 02", true);
        PhoneHost.launch();

        assertEquals("[Adam 555 01]", names(ContactsRepo.getInstance().getAllContactsFromRepo()).toString());
        assertEquals("[Adam 555 01]", names(ContactsRepo.getInstance().getFavContactsFromRepo()).toString());
    }
}
