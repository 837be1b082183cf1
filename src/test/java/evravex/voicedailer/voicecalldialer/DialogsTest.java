/*
 * Tests the dialogs that the menu's back button opens. While the rate prompt is on, back shows a
 * rating dialog. A rating of 4 leads to a rate-app dialog whose positive button opens an https
 * page, and 3.5 leads to a feedback dialog that sends a mailto intent with the typed text. Once
 * the prompt is off, back shows a plain exit dialog. Dialogs are taken as the latest one shown,
 * and their views are found by walking the window's view tree for the first view of a type.
 */
package evravex.voicedailer.voicecalldialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import evravex.voicedailer.voicecalldialer.Andro_Utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity menu;

    @Before
    public void openMenu() throws Exception {
        PhoneHost.newPhone();
        menu = PhoneHost.launch();
    }

    /**
     * Idling lets the dialog appear before it is read. The cast holds because the menu shows
     * support-library AlertDialogs.
     */
    private AlertDialog back() {
        menu.findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the latest dialog after the tap: the next dialog if the tap opened one, otherwise
     * the one tapped.
     */
    private AlertDialog tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first with children in order, so it returns the first match in layout order, the root
     * included, or null when no view matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(AlertDialog dialog, Class<T> type) {
        return find(dialog.getWindow().getDecorView(), type);
    }

    @Test
    public void backAsksRatingAndHighRatingLeadsToRateWhichOpensUrlAndTurnsPromptOff() {
        AlertDialog rating = back();
        assertFalse(menu.isFinishing());
        find(rating, RatingBar.class).setRating(4);

        AlertDialog rateApp = tap(rating, DialogInterface.BUTTON_POSITIVE);
        // No rating bar in the latest dialog shows the rating dialog was followed by the rate-app
        // one.
        assertNull(find(rateApp, RatingBar.class));
        tap(rateApp, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https", store.getData().getScheme());
        // Tapping Rate turns the rate prompt off.
        assertFalse(PrefUtils.showRateDialog(menu));
    }

    @Test
    public void lowRatingLeadsToFeedbackWhoseSendCarriesTypedText() {
        AlertDialog rating = back();
        find(rating, RatingBar.class).setRating(3.5f);

        AlertDialog feedback = tap(rating, DialogInterface.BUTTON_POSITIVE);
        find(feedback, EditText.class).setText("Too slow");
        tap(feedback, DialogInterface.BUTTON_POSITIVE);
        Intent mail = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Too slow", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void exitButtonsOfRatingAndExitDialogsCloseMenu() throws Exception {
        // Exit on the rating dialog closes the menu and also turns the prompt off. A menu launched
        // again therefore shows the exit dialog, which has no rating bar.
        tap(back(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(menu.isFinishing());
        assertFalse(PrefUtils.showRateDialog(menu));

        menu = PhoneHost.launch();
        AlertDialog exit = back();
        assertNull(find(exit, RatingBar.class));
        // The exit dialog has a neutral button, and showing it does not finish the menu; only
        // tapping that button does.
        assertNotNull(exit.getButton(DialogInterface.BUTTON_NEUTRAL));
        assertFalse(menu.isFinishing());
        tap(exit, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(menu.isFinishing());
    }
}
