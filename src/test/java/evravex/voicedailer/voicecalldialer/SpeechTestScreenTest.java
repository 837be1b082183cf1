/*
 * Opens the speech test screen from the menu, types a phrase and taps Speak. Through Robolectric's
 * TextToSpeech shadow it checks that the phrase was spoken and that destroying the screen shuts
 * the engine down.
 */
package evravex.voicedailer.voicecalldialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import evravex.voicedailer.voicecalldialer.Andro_Activity.Andro_TestTTSActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class SpeechTestScreenTest {

    @Test
    public void typedPhraseIsSpokenAndEngineShutOnClose() throws Exception {
        PhoneHost.newPhone();
        Activity menu = PhoneHost.launch();
        menu.findViewById(R.id.btn_test).performClick();
        ActivityController<Andro_TestTTSActivity> screen = PhoneHost.next(menu, Andro_TestTTSActivity.class);

        ((EditText) screen.get().findViewById(R.id.et_text)).setText("call mom");
        screen.get().findViewById(R.id.btn_speak).performClick();
        // The last TextToSpeech instance made is the one the screen created in onCreate. Its
        // shadow records the spoken text and whether shutdown was called.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("call mom", tts.getLastSpokenText());

        screen.pause().stop().destroy();
        assertTrue(tts.isShutdown());
    }
}
