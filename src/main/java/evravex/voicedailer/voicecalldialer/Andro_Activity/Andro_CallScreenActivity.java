/*
 * Shows the contact passed in the launching intent's "KEY_CONTACT" extra in a CallingFragment,
 * then either waits for the user or counts down to a call. When auto-call is enabled in
 * preferences, onCreate builds an UpdaterRunnable and posts it on timerHandler. Each run shows the
 * remaining seconds, decrements, and reposts the activity's updater one second later; at zero it
 * starts the call intent and finishes. Abort, onPause and onDestroy all remove the pending
 * runnable and clear updater, so the countdown stops once the screen leaves the foreground. The OK
 * button skips the countdown and starts the call at once.
 */
package evravex.voicedailer.voicecalldialer.Andro_Activity;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.WindowManager;
import android.widget.Toast;

import evravex.voicedailer.voicecalldialer.Andro_Base.BaseActivity;
import evravex.voicedailer.voicecalldialer.Andro_Base.BaseFragment;
import evravex.voicedailer.voicecalldialer.Andro_Data.Contact;
import evravex.voicedailer.voicecalldialer.Andro_Sms.IntentManager;
import evravex.voicedailer.voicecalldialer.Andro_Utils.LogUtils;
import evravex.voicedailer.voicecalldialer.Andro_Utils.PrefUtils;
import evravex.voicedailer.voicecalldialer.Fragment.CallingFragment;
import evravex.voicedailer.voicecalldialer.R;

public class Andro_CallScreenActivity
        extends BaseActivity
        implements  BaseFragment.OnCallScreenButtonsClick {

    public static String TAG = LogUtils.makeLogTag(Andro_CallScreenActivity.class);
    private Contact contact;
    /**
     * Seconds before the automatic call; the default is replaced by the preference value in
     * onCreate when auto-call is on.
     */
    private int delayToAutoCall = 2;
    private boolean isAutoCallEnabled;
    /**
     * Counts OK taps; the count is written into the fragment text just before the call intent is
     * started.
     */
    private int okClickCount = 0;
    /**
     * run() reposts the runnable read from this field rather than itself, so every tick schedules
     * whatever this field currently holds.
     */
    private Runnable updater;
    private final Handler timerHandler = new Handler();

    class UpdaterRunnable implements Runnable {
        private CallingFragment fragment;
        private Handler handler;
        final Andro_CallScreenActivity activity;
        private int number;
        private String phoneNr;

        UpdaterRunnable(Andro_CallScreenActivity activity,
                        Handler handler, CallingFragment fragment, int number, String phoneNr) {
            this.activity = activity;
            this.fragment = fragment;
            this.number = number;
            this.handler = handler;
            this.phoneNr = phoneNr;
        }

        @Override
        public void run() {
            // Example with delay 2: runs show "2", then "1" one second later, and the third run,
            // with number at 0, shows "0" and starts the call, so dialing comes about two seconds
            // after the first post.
            if (number > 0) {
                // The fragment handed in comes from a tag lookup made right after addFragment; if
                // that found nothing, it is looked up again here with the same tag.
                if (fragment == null) {
                    fragment = (CallingFragment) activity.getSupportFragmentManager().findFragmentByTag(CallingFragment.FRAGMENT_TAG);
                }
                fragment.updateText(String.valueOf(number));
                number--;
                handler.postDelayed(activity.updater, 1000L);
            } else if (number == 0) {
                // Zero is the final tick and is never reposted; finish runs only if startActivity
                // succeeds, otherwise a toast says so and the screen stays for OK or Cancel.
                if (phoneNr != null) {
                    fragment.updateText(String.valueOf(number));
                    try {
                        activity.startActivity(IntentManager.getCallAppIntent(phoneNr,
                                PrefUtils.isShowingDialWindowBeforeCallEnabled(fragment.getContext())));
                        activity.finish();
                    } catch (ActivityNotFoundException exception) {
                        Toast.makeText(activity, R.string.invalid_call_app, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * The first tick runs as soon as the handler gets to it, not after a second; contact must be
     * non-null here because its number is read immediately.
     */
    void startAutoCallTimer(CallingFragment fragment, int delay) {
        updater = new UpdaterRunnable(this, timerHandler, fragment, delay, contact.getNumber());
        timerHandler.post(updater);
    }


    @Override
    public void onAbortButtonClick() {
        // Removing the callback before finishing ensures no pending tick can launch a call after
        // the user aborted.
        timerHandler.removeCallbacks(updater);
        updater = null;
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_call_screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();

        // Extras are expected to be present; the fragment is only added when the contact
        // parcelable was found.
        Bundle extras = getIntent().getExtras();
        contact = extras.getParcelable("KEY_CONTACT");
        if (contact != null) {
            addFragment(R.id.call_container, CallingFragment.newInstance(contact), CallingFragment.FRAGMENT_TAG);
        }

        isAutoCallEnabled = PrefUtils.isAutoCallEnabled(this);
        if (isAutoCallEnabled) {
            delayToAutoCall = PrefUtils.getDelayBeforeAutoCall(this);
            // Passes the fragment looked up by tag just after it was added; UpdaterRunnable
            // retries the lookup if this is null.
            startAutoCallTimer((CallingFragment) getSupportFragmentManager().findFragmentByTag(CallingFragment.FRAGMENT_TAG), delayToAutoCall);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        timerHandler.removeCallbacks(updater);
        updater = null;
    }

    @Override
    public void onOkButtonClick(Contact contact) {
        CallingFragment fragment = (CallingFragment) getSupportFragmentManager().findFragmentByTag(CallingFragment.FRAGMENT_TAG);
        okClickCount++;
        fragment.updateText(String.valueOf(okClickCount));


        try {
            startActivity(IntentManager.getCallAppIntent(contact.getNumber(),
                    PrefUtils.isShowingDialWindowBeforeCallEnabled(Andro_CallScreenActivity.this)));
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(this, R.string.invalid_call_app, Toast.LENGTH_SHORT).show();
        }
        // Finishes whether or not a call app was found; the toast tells when none was.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing cancels the countdown for good, since onCreate is the only place that starts it.
        timerHandler.removeCallbacks(updater);
        updater = null;
        overridePendingTransition(0, android.R.anim.fade_out);
    }
}
