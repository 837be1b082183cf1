package evravex.voicedailer.voicecalldialer.Andro_Sms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import evravex.voicedailer.voicecalldialer.Andro_Activity.Andro_CallScreenActivity;
import evravex.voicedailer.voicecalldialer.Andro_Data.Contact;

/**
 * Builds the intents that leave a screen: the call screen, the phone's dialer, an SMS app and a
 * web page.
 */
public class IntentManager {

    /**
     * Opens the call screen for the contact, passed as the Parcelable extra "KEY_CONTACT".
     */
    public static Intent getCallActivityIntent(Context context, Contact contact) {
        Intent intent = new Intent(context, Andro_CallScreenActivity.class);
        intent.putExtra("KEY_CONTACT", contact);
        return intent;
    }

    /**
     * Dials the number: ACTION_DIAL shows the dial window first, ACTION_CALL calls at once.
     */
    public static Intent getCallAppIntent(String number, boolean showDialWindow) {
        return new Intent(showDialWindow ? Intent.ACTION_DIAL : Intent.ACTION_CALL,
                Uri.fromParts("tel", number, null));
    }

    public static Intent getSMSAppIntent(String number) {
        return new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", number, null));
    }

    public static Intent getRateAppIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
