/*
 * Main contacts screen: a tabbed ViewPager of contact-list pages, a search box, a floating speech
 * button and two interstitial ad networks. Typing in the search field filters the list on the
 * current page, and clearing it resets that list. The button launches speech recognition;
 * onActivityResult matches the first recognized phrase against every contact in ContactsRepo
 * through StringSimilarityFinder and posts the matches as a MessageEvent on the default EventBus
 * for subscribers to display. Row buttons open the call screen or an SMS app for a contact. The
 * AdMob interstitial is created and loaded in onCreate, shown on back press and reloaded when
 * closed; the Facebook one is recreated on every resume and shown three seconds later while fbshow
 * is true and the screen is still in front.
 */
package evravex.voicedailer.voicecalldialer.Andro_Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import evravex.voicedailer.voicecalldialer.Andro_Adapter.Andro_PageAdapter;
import evravex.voicedailer.voicecalldialer.Andro_Base.BaseActivity;
import evravex.voicedailer.voicecalldialer.Andro_Base.BaseFragment;
import evravex.voicedailer.voicecalldialer.Andro_Base.BaseFragmentWithContactList;
import evravex.voicedailer.voicecalldialer.Andro_Data.Contact;
import evravex.voicedailer.voicecalldialer.Andro_Repo.ContactsRepo;
import evravex.voicedailer.voicecalldialer.Andro_Sms.FABActions;
import evravex.voicedailer.voicecalldialer.Andro_Sms.IntentManager;
import evravex.voicedailer.voicecalldialer.Andro_Sms.MessageEvent;
import evravex.voicedailer.voicecalldialer.Andro_Sms.StringSimilarityFinder;
import evravex.voicedailer.voicecalldialer.Andro_Utils.LogUtils;
import evravex.voicedailer.voicecalldialer.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class  Andro_ContactsActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener, BaseFragment.OnRowButtonsActionClick, FABActions {

    private static final int SPEECH_RECOGNITION_CODE = 1;
    private static final String TAG = LogUtils.makeLogTag(Andro_ContactsActivity.class);
    public static int width = 0;
    private BaseFragmentWithContactList baseFragmentWithContactList;
    private EditText etSearchable;
    private FloatingActionButton fab;
    private Bitmap textView;
    private TabLayout tabsStrip;
    private StringSimilarityFinder similarityFinder;
    private ViewPager viewPager;
    private InterstitialAd interstitialAdFB;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    /**
     * Starts true and is only set false when a Facebook interstitial is dismissed; after that the
     * delayed runnable never shows an ad again in this activity instance.
     */
    boolean fbshow = true;
    Handler handler = new Handler();
    Runnable runnable = new FbInterstitialRunnable();


    /**
     * Asks the adapter for its current page and casts it to BaseFragmentWithContactList; if there
     * is no current page the input is ignored.
     */
    private void filterContactsByInput(@NonNull Editable editable) {
        String string = editable.toString();
        baseFragmentWithContactList = (BaseFragmentWithContactList) ((Andro_PageAdapter) viewPager.getAdapter()).getCurrent();
        if (baseFragmentWithContactList != null) {
            // An empty string restores the full list instead of filtering by "".
            if (string.equals(""))
                baseFragmentWithContactList.resetListAfterSearch();
            else
                baseFragmentWithContactList.filterContactsByString(string);
        }
    }

    private void removeFocus() {
        View decorView = getWindow().getDecorView();
        decorView.clearFocus();
    }

    /**
     * Requests free-form recognition in the device's default locale; the result comes back through
     * onActivityResult under SPEECH_RECOGNITION_CODE, and a missing or refused recognizer only
     * produces a toast.
     */
    private void startSpeechToText() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_something));
        try {
            startActivityForResult(intent, SPEECH_RECOGNITION_CODE);
        } catch (ActivityNotFoundException | SecurityException exception) {
            Toast.makeText(getApplicationContext(),
                    "Sorry! Speech recognition is not supported in this device.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void hideFAB() {
        if (fab != null) {
            fab.hide();
        }
    }

    /**
     * The window token comes from the currently focused view, so nothing happens when no view has
     * focus.
     */
    public void hideSoftKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (activity.getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SPEECH_RECOGNITION_CODE:
                if (resultCode == Activity.RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first entry of the recognizer's result list is matched against the
                    // contacts.
                    String text = result.get(0);

                    ContactsRepo contactsRepo = ContactsRepo.getInstance();
                    List<Contact> contactList = contactsRepo.getAllContactsFromRepo();

                    List<Contact> matchingContacts = similarityFinder.matchContactsToResult(contactList, text);

                    // Matches reach the list fragments through the EventBus rather than by a
                    // direct call.
                    EventBus.getDefault().post(new MessageEvent(matchingContacts));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first and closes the activity; the AdMob ad is then shown only if one has
        // finished loading.
        super.onBackPressed();
        showAdmobInterstitial();
    }

    @Override
    public void onCallButtonClick(Contact contact) {
        startActivity(IntentManager.getCallActivityIntent(getApplicationContext(), contact));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main_hello);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The interstitial must be assigned to the field before loadAdmobAd, which reads it.
        mInterstitialAdMob = createAdmobInterstitial();
        loadAdmobAd();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setActionBar(getString(R.string.contacts));
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);

        similarityFinder = new StringSimilarityFinder(this);

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new SpeechButtonClickListener(this));

        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new Andro_PageAdapter(getSupportFragmentManager(), getApplicationContext()));

        tabsStrip = findViewById(R.id.tabs);
        if (tabsStrip != null) {
            tabsStrip.setupWithViewPager(viewPager);
        }
        viewPager.addOnPageChangeListener(this);

        etSearchable = findViewById(R.id.et_search);
        // Every text change goes through filterContactsByInput on whichever page is current.
        etSearchable.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Focus and keyboard are dropped so the search box from the previous tab does not keep the
        // IME open.
        removeFocus();
        hideSoftKeyboard(this);
        if (etSearchable != null) {
            // Clearing the text fires the search watcher with an empty string, so the page the
            // adapter reports as current gets its list reset.
            etSearchable.setText("");
        }

        // The speech button is shown only on the first tab; positions 1 and 2 hide it and any
        // other position leaves it unchanged.
        switch (position) {
            case Andro_PageAdapter.PageIndexes.SEARCH_FRAGMENT:
                showFAB();
                break;
            case Andro_PageAdapter.PageIndexes.ALL_FRAGMENT:
                hideFAB();
                break;
            case Andro_PageAdapter.PageIndexes.FAV_FRAGMENT:
                hideFAB();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSmsButtonClick(Contact contact) {
        try {
            // When no app can handle the SMS intent, a toast is shown instead of leaving the
            // screen.
            startActivity(IntentManager.getSMSAppIntent(contact.getNumber()));
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(Andro_ContactsActivity.this, R.string.invalid_sms_app, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showFAB() {
        if (fab != null) {
            fab.show();
        }
    }


    /**
     * Only afterTextChanged acts; it forwards the final text to the activity's filter.
     */
    class SearchTextWatcher implements TextWatcher {
        final Andro_ContactsActivity activity;

        SearchTextWatcher(Andro_ContactsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            activity.filterContactsByInput(editable);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    }

    class SpeechButtonClickListener implements View.OnClickListener {
        final Andro_ContactsActivity activity;

        SpeechButtonClickListener(Andro_ContactsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.startSpeechToText();
        }
    }

    /**
     * Creates the AdMob interstitial and attaches its listener; it does not load or show anything,
     * and loading is left to loadAdmobAd.
     */
    private com.google.android.gms.ads.InterstitialAd createAdmobInterstitial() {
        com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        mInterstitialAd.setAdListener(new AdmobListener());
        return mInterstitialAd;
    }

    /**
     * Sends a fresh default request each time; it is called once in onCreate and again after every
     * close.
     */
    private void loadAdmobAd(){
        AdRequest adRequestFull = new AdRequest.Builder().build();

        // Load ads into Interstitial Ads
        mInterstitialAdMob.loadAd(adRequestFull);
    }

    class AdmobListener extends AdListener {
        /**
         * Called when the ad is closed.
         */
        @Override
        public void onAdClosed() {
            // Reloading on close means a later back press can show another ad.
            loadAdmobAd();
        }

        /**
         * Called when an ad is loaded.
         */
        @Override
        public void onAdLoaded() {
        }

        /**
         * Called when the ad is opened.
         */
        @Override
        public void onAdOpened() {
        }
    }


    /**
     * If no ad has loaded yet, the back press simply shows nothing.
     */
    private void showAdmobInterstitial() {
        // Show Interstitial Ads
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }



    /**
     * Posted from onResume; it checks fbshow at run time, so a dismissal before it fires
     * suppresses the show.
     */
    class FbInterstitialRunnable implements Runnable {
        @Override
        public void run() {
            if (fbshow) {
                showFBInterstitial();
            }
        }
    }

    /**
     * Each call destroys interstitialAdFB and replaces it with a new object that starts a new load,
     * so every resume begins a fresh request.
     */
    private void loadFBInterstitialAd() {

        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        // Instantiate an InterstitialAd object.
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));

        interstitialAdFB.setAdListener(new FbInterstitialListener());

        // Load a new interstitial ad
        interstitialAdFB.loadAd();

    }

    class FbInterstitialListener implements InterstitialAdListener {

        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // Besides disabling future shows, the dismissal starts another load and removes any
            // still-pending show runnable.
            fbshow = false;
            interstitialAdFB.loadAd();
            handler.removeCallbacks(runnable);
        }

        @Override
        public void onError(Ad ad, AdError adError) {
        }

        @Override
        public void onAdLoaded(Ad ad) {
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    }

    private void showFBInterstitial() {
        // Shows only if the load finished before this call; otherwise nothing is displayed on this
        // resume.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadFBInterstitialAd();
        // The ad is shown at most 3000 ms after resume, and only when the load started just above
        // completed within that time and fbshow is still true.
        handler.postDelayed(runnable, 3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // No show attempt runs while paused; the next resume posts it again.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
    }
}
