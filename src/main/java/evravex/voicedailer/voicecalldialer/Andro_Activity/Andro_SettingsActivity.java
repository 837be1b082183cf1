/*
 * Hosts the settings screen by placing a SettingsFragment into the frm container, and runs two
 * interstitial ads alongside it. The AdMob interstitial is created and requested in onCreate,
 * requested again when closed, and shown on a back press before the activity finishes. The
 * Facebook interstitial is created and requested on every onResume, and a Runnable posted to a
 * Handler tries to show it three seconds later. The fbshow flag, the handler and the Runnable are
 * shared with the Facebook listener. Once an ad is dismissed, that listener clears the flag and
 * removes the pending Runnable, so the delayed task shows no further Facebook ad.
 */
package evravex.voicedailer.voicecalldialer.Andro_Activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import evravex.voicedailer.voicecalldialer.Fragment.SettingsFragment;
import evravex.voicedailer.voicecalldialer.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class Andro_SettingsActivity extends AppCompatActivity {

    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private com.facebook.ads.InterstitialAd interstitialAdFB;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showAdmobInterstitial();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Admob initialize
        mInterstitialAdMob = createAdmobInterstitial();
        loadAdmobAd();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This back view finishes the activity directly, so it skips the AdMob interstitial that
        // the system back key shows.
        findViewById(R.id.back).setOnClickListener(new SettingsBackClickListener());

        // getFragmentManager is the platform manager, so SettingsFragment has to be an
        // android.app.Fragment, not a support fragment.
        getFragmentManager().beginTransaction()
                .replace(R.id.frm, new SettingsFragment()).commit();

    }

    class SettingsBackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    private void loadFBInterstitialAd() {
        // Each call destroys the previous ad object, replaces it and starts a new request.
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAdFB.setAdListener(new FbInterstitialListener());
        interstitialAdFB.loadAd();
    }

    private void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    Handler handler = new Handler();
    Runnable runnable = new ShowFbAdRunnable();

    /**
     * Cleared after the first dismissed Facebook ad. Once it is false, later delayed runs show
     * nothing for the rest of this activity instance.
     */
    boolean fbshow = true;

    @Override
    protected void onResume() {
        super.onResume();
        loadFBInterstitialAd();

        // The show attempt runs 3000 ms after resume. If the ad has not loaded by then,
        // showFBInterstitial does nothing and no retry is scheduled.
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

    class ShowFbAdRunnable implements Runnable {

        @Override
        public void run() {
            if (fbshow) {
                showFBInterstitial();
            }
        }
    }

    class FbInterstitialListener implements InterstitialAdListener {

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

        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }

        /**
         * Requests another ad on the same object and cancels any pending show task.
         */
        @Override
        public void onInterstitialDismissed(Ad ad) {
            fbshow = false;
            interstitialAdFB.loadAd();
            handler.removeCallbacks(runnable);
        }
    }


    private com.google.android.gms.ads.InterstitialAd createAdmobInterstitial() {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdmobReloadListener());
        return interstitialAd;
    }

    /**
     * Requesting a new ad on close keeps one ready for the next back press.
     */
    class AdmobReloadListener extends com.google.android.gms.ads.AdListener {
        @Override
        public void onAdClosed() {
            loadAdmobAd();
        }

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdOpened() {

        }
    }

    /**
     * Requires createAdmobInterstitial to have set mInterstitialAdMob first, as onCreate does.
     */
    private void loadAdmobAd() {
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    private void showAdmobInterstitial() {
        // Show the ad if it's ready
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
