/*
 * Speech test screen: the text typed in the field is spoken through the phone's text-to-speech
 * engine when the button is tapped. The engine is created in onCreate and shut down in onDestroy.
 */
package evravex.voicedailer.voicecalldialer.Andro_Activity;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import evravex.voicedailer.voicecalldialer.R;

public class Andro_TestTTSActivity extends AppCompatActivity {

    private EditText etText;
    private TextToSpeech textToSpeech;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_tts);

        textToSpeech = new TextToSpeech(this, null);
        etText = findViewById(R.id.et_text);
        findViewById(R.id.btn_speak).setOnClickListener(new SpeakClickListener());
    }

    @Override
    protected void onDestroy() {
        textToSpeech.shutdown();
        super.onDestroy();
    }

    class SpeakClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            textToSpeech.speak(etText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
        }
    }
}
