package evravex.voicedailer.voicecalldialer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;

import com.android.providers.contacts.ContactsStandIn;

import evravex.voicedailer.voicecalldialer.Andro_Repo.ContactsRepo;

import java.lang.reflect.Field;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the phone's part for the tests and the start example: its contacts store, its launcher and
 * the waiting for the menu's loaders.
 */
public class PhoneHost {

    /**
     * A phone holding the given contacts, as name, number and "*" for starred ones. The repo, a
     * process-wide singleton, is emptied first, as at an app's start.
     */
    public static void newPhone(String... rows) throws Exception {
        for (String list : new String[]{"allContacts", "favContacts", "searchResult"}) {
            Field field = ContactsRepo.class.getDeclaredField(list);
            field.setAccessible(true);
            ((List<?>) field.get(ContactsRepo.getInstance())).clear();
        }
        Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
        for (int i = 0; i < rows.length; i += 3) {
            addContact(rows[i], rows[i + 1], rows[i + 2].equals("*"));
        }
    }

    public static void addContact(String name, String number, boolean starred) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME_PRIMARY, name);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        values.put(ContactsContract.Contacts.STARRED, starred ? 1 : 0);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
    }

    /**
     * Starts the activity that the manifest's MAIN/LAUNCHER filter names and waits for its loaders.
     */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        waitForLoaders((FragmentActivity) activity);
        return activity;
    }

    public static void waitForLoaders(FragmentActivity activity) throws InterruptedException {
        for (int i = 0; i < 1000 && activity.getSupportLoaderManager().hasRunningLoaders(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Starts the activity that the given one asked for last, checking that it is of the given type.
     */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }
}
