/*
 * Drives the call screen under Robolectric with one contact, John Doe at 555 02, opened through
 * the same intent the app builds. It checks the name, the placeholder avatar, a loaded photo, the
 * OK and Cancel buttons and the auto-call countdown. Settings are written by set into the default
 * shared preferences before open, so each test sets what it needs first. A call is checked through
 * the next activity the screen started: its action, its tel: URI, and that the screen is
 * finishing.
 */
package evravex.voicedailer.voicecalldialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import evravex.voicedailer.voicecalldialer.Andro_Activity.Andro_CallScreenActivity;
import evravex.voicedailer.voicecalldialer.Andro_Data.Contact;
import evravex.voicedailer.voicecalldialer.Andro_Sms.IntentManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Activity open() {
        return open(null);
    }

    /**
     * setup() runs create, start and resume, so the screen is fully shown when this returns. The
     * photo argument becomes the contact's image URI, or null for none.
     */
    private Activity open(String photo) {
        Intent intent = IntentManager.getCallActivityIntent(context, new Contact("John Doe", "555 02", photo));
        return Robolectric.buildActivity(Andro_CallScreenActivity.class, intent).setup().get();
    }

    /**
     * commit() writes synchronously, so the value is in place before the next open() creates the
     * screen.
     */
    private void set(int key, boolean on) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(key), on).commit();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity takes the intent off the started list. A second call therefore sees a
     * later start, or null when there is none.
     */
    private static void assertCalled(Activity screen, String action) {
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(action, call.getAction());
        assertEquals(Uri.fromParts("tel", "555 02", null), call.getData());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void callScreenShowsContactAndOkCallsAtOnce() {
        Activity screen = open();
        assertEquals("John Doe", text(screen, R.id.tv_contact_name));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.call_avatar).getVisibility());

        screen.findViewById(R.id.btn_ok).performClick();
        assertCalled(screen, Intent.ACTION_CALL);
    }

    @Test
    public void contactPhotoReplacesPlaceholder() throws Exception {
        // A real 8 by 8 PNG is written to disk so the screen has a file URI it can load.
        File photo = new File("target/photo.png").getAbsoluteFile();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        Activity screen = open(photo.toURI().toString());
        ImageView avatar = screen.findViewById(R.id.iv_avatar);
        // The loop waits for work that does not run on the main looper. It sleeps 50 ms and then
        // drains the main looper, at most 100 times (about 5 seconds), until the avatar has a
        // drawable.
        for (int i = 0; i < 100 && avatar.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(avatar.getDrawable());
        // Once the photo shows, the placeholder is hidden but keeps its space: INVISIBLE, not
        // GONE.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.call_avatar).getVisibility());
    }

    @Test
    public void dialWindowSettingDialsAndCancelCloses() {
        set(R.string.key_show_dial_window_before_call, true);
        Activity screen = open();
        screen.findViewById(R.id.btn_ok).performClick();
        assertCalled(screen, Intent.ACTION_DIAL);

        // A second screen is opened with the dial-window setting still on. Cancel must finish it
        // without starting any call.
        screen = open();
        screen.findViewById(R.id.btn_cancel).performClick();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void autoCallCountsDownFromDelayAndCallsAtZero() {
        set(R.string.key_auto_call, true);
        // The delay is stored as a string, the way a ListPreference stores its values; here it is
        // 2 seconds.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.key_time_before_call), "2").commit();
        Activity screen = open();
        assertEquals("Calling in 2 seconds", text(screen, R.id.tv_calling_to));

        // idleFor moves the fake clock forward and runs the tasks that fall due. After 1 s the
        // text reads "1 second", singular, and no call has started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Calling in 1 second", text(screen, R.id.tv_calling_to));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // At 2 s the countdown reaches zero, the text becomes "Calling…" and the call starts with
        // ACTION_CALL.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Calling…", text(screen, R.id.tv_calling_to));
        assertCalled(screen, Intent.ACTION_CALL);
    }
}
