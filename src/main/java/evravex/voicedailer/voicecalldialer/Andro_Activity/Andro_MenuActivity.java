/*
 * Serves as the main menu: three image buttons open the contacts, settings and speech-test
 * screens, while two cursor loaders read phone contacts in the background to fill the shared
 * ContactsRepo. Loader 0 queries every phone row and loader 1 only starred rows, both sorted by
 * display name. onLoadFinished copies each cursor into its own list and hands that list to the
 * repo only when the repo reports it empty, so a list saved earlier stays in place. An AdMob
 * interstitial is built and requested in onCreate, requested again each time it closes, and shown
 * on back navigation if one is ready.
 */
package evravex.voicedailer.voicecalldialer.Andro_Activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import evravex.voicedailer.voicecalldialer.Andro_Base.BaseActivity;
import evravex.voicedailer.voicecalldialer.Andro_Data.Contact;
import evravex.voicedailer.voicecalldialer.Andro_Repo.ContactsRepo;
import evravex.voicedailer.voicecalldialer.Andro_Utils.PrefUtils;
import evravex.voicedailer.voicecalldialer.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;

import java.util.ArrayList;
import java.util.List;

public class Andro_MenuActivity extends AppCompatActivity
        implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    private ImageView btnStart;
    private ImageView btnSettings;
    private ImageView btnTest;
    /**
     * Filled from loader 0's cursor. Rows are only ever appended; nothing in this class clears the
     * list.
     */
    private List<Contact> allContacts = new ArrayList<>();
    private List<Contact> favContacts = new ArrayList<>();
    private LinearLayout adView;
    private InterstitialAd mInterstitialAdMob;

    @Override
    public void onClick(View view) {
        // Routes by view id. Only the three buttons wired in onCreate use this listener, and any
        // other id does nothing.
        switch (view.getId()) {
            case R.id.btn_start:
                startActivity(new Intent(this, Andro_ContactsActivity.class));
                break;

            case R.id.btn_settings:
                startActivity(new Intent(this, Andro_SettingsActivity.class));
                break;

            case R.id.btn_test:
                startActivity(new Intent(this, Andro_TestTTSActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The interstitial must exist before loadAdmobAd runs, because that method uses
        // mInterstitialAdMob without a null check.
        mInterstitialAdMob = createAdmobInterstitial();
        loadAdmobAd();

        btnStart = findViewById(R.id.btn_start);
        btnSettings = findViewById(R.id.btn_settings);
        btnTest = findViewById(R.id.btn_test);
        btnSettings.setOnClickListener(this);
        btnStart.setOnClickListener(this);
        btnTest.setOnClickListener(this);

        // The on-screen back view goes through onBackPressed, so it also gets the interstitial.
        findViewById(R.id.back).setOnClickListener(new MenuBackClickListener());

        // Ids 0 and 1 are the only cases handled in onCreateLoader and onLoadFinished. initLoader
        // reuses an existing loader with the same id instead of starting a new query.
        getSupportLoaderManager().initLoader(BaseActivity.ALL_CONTACTS, null, this);
        getSupportLoaderManager().initLoader(BaseActivity.FAV_CONTACTS, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri contentUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        CursorLoader cursorLoader = null;

        // Any id other than 0 or 1 returns a null loader.
        switch (id) {
            case BaseActivity.ALL_CONTACTS:
                cursorLoader = new CursorLoader(this, contentUri,
                        BaseActivity.PROJECTION, null, null,
                        ContactsContract.Contacts.DISPLAY_NAME + " ASC");
                break;
            case BaseActivity.FAV_CONTACTS:
                // The selection STARRED=? with the argument "1" keeps only favourite rows.
                cursorLoader = new CursorLoader(this, contentUri,
                        BaseActivity.PROJECTION,
                        ContactsContract.Contacts.STARRED + "=?", new String[]{"1"},
                        ContactsContract.Contacts.DISPLAY_NAME + " ASC");
                break;
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case BaseActivity.ALL_CONTACTS:
                addDataToList(cursor, allContacts);
                if (ContactsRepo.getInstance().isAllContactListEmpty()) {
                    ContactsRepo.getInstance().saveAllContactsInRepo(allContacts);
                }
                break;
            case BaseActivity.FAV_CONTACTS:
                addDataToList(cursor, favContacts);
                if (ContactsRepo.getInstance().isFavContactListEmpty()) {
                    ContactsRepo.getInstance().saveFavContactsInRepo(favContacts);
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Walks the cursor from the first row until it is past the last. It reads the name from column
     * 1, the number from column 2 and a third value from column 3, so it depends on
     * BaseActivity.PROJECTION having that order. An empty cursor ends the loop at once because
     * isAfterLast is true. Rows with a null name or number are skipped. A null cursor adds
     * nothing, and any exception stops the walk but keeps the rows already added.
     */
    private void addDataToList(@Nullable Cursor data, @NonNull List<Contact> contacts) {
        if (data != null) {
            try {
                data.moveToFirst();
                while (!data.isAfterLast()) {
                    String name = data.getString(BaseActivity.DISPLAY_NAME);
                    String number = data.getString(BaseActivity.PHONE_NUMBER);

                    if (number != null && name != null) {
                        contacts.add(new Contact(name, number, data.getString(BaseActivity.CONTACT_IMAGE_URI)));
                    }
                    data.moveToNext();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Compares two numbers after removing spaces and hyphens, so "555 12-34" and "5551234" are
     * equal. Any other formatting, such as brackets or a leading plus, still makes them differ.
     */
    private boolean areNumbersSame(@NonNull String number1, @NonNull String number2) {
        return number1.replaceAll(" ", "").replaceAll("-", "").equals(
                number2.replaceAll(" ", "").replaceAll("-", ""));
    }

    class MenuVideoLifecycleCallback extends VideoController.VideoLifecycleCallbacks {
        @Override
        public void onVideoEnd() {
            super.onVideoEnd();
        }
    }

    class MenuVideoLifecycleCallbackAlt extends VideoController.VideoLifecycleCallbacks {
        @Override
        public void onVideoEnd() {
            super.onVideoEnd();
        }
    }

    class MenuAdFailureListener extends AdListener {
        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
        }
    }

    /**
     * Attached to the interstitial in createAdmobInterstitial. Requesting a fresh ad on close keeps
     * one ready for the next back press.
     */
    class MenuAdReloadListener extends AdListener {
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdClosed() {
            loadAdmobAd();
        }

        @Override
        public void onAdOpened() {
        }
    }

    class MenuBackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    /**
     * Also reached from the on-screen back view through MenuBackClickListener. Asks for a rating
     * while the prompt is on, else confirms the exit; the dialogs' exit buttons close the menu.
     */
    @Override
    public void onBackPressed() {
        if (PrefUtils.showRateDialog(this)) {
            BaseActivity.RatingBarDialog.newInstance().show(getSupportFragmentManager(), null);
        } else {
            BaseActivity.ExitDialog.newInstance().show(getSupportFragmentManager(), null);
        }
        showAdmobInterstitial();
    }

    /**
     * Only creates and configures the interstitial. Loading happens in loadAdmobAd and display in
     * showAdmobInterstitial.
     */
    private InterstitialAd createAdmobInterstitial() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new MenuAdReloadListener());
        return interstitialAd;
    }

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * isLoaded is false while a request is pending or after it fails, so a back press at that
     * point shows nothing.
     */
    private void showAdmobInterstitial() {
        // Show the ad if it's ready
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
