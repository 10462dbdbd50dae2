/*
 * Shows a layout with a banner ad and opens the app named by the new_appspot_pkg resource when
 * launchApp is called. If that app cannot be started, it opens a store page URL built from string
 * resources instead. If that also fails, a long error toast is shown through ToastManager. Ad
 * setup runs once from onCreate, after the layout is inflated.
 */
package com.jalrerix.appspotlandingapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jalrerix.appspotlandingapp.util.ToastManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.ma.appspot.ka.R;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";

    private AdView adView;

    /**
     * Any failure in initialization or ad loading is logged and swallowed, so a broken ad never
     * stops the activity from starting.
     */
    private void initAdView() {
        try {
            MobileAds.initialize(this, getString(R.string.AppspotLandingApp_AdMob_App_ID));

            adView = findViewById(R.id.adView);
            adView.loadAd(new AdRequest.Builder().build());
        } catch (Exception exception) {
            Log.e(TAG, "initAdView()", exception);
        }

        // If the view lookup yields nothing, loadAd throws, the catch logs it, and adView stays
        // null, so no listener is attached.
        if (adView != null) {
            // Each callback only writes a log line, so ad events change nothing in the app's
            // behaviour.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.e(TAG, "Code to be executed when an ad finishes loading.");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e(TAG, "Code to be executed when an ad request fails.");
                }

                @Override
                public void onAdOpened() {
                    Log.d(TAG, "Code to be executed when an ad opens an overlay that covers the screen.");
                }

                @Override
                public void onAdLeftApplication() {
                    Log.e(TAG, "Code to be executed when the user has left the app.");
                }

                @Override
                public void onAdClosed() {
                    Log.e(TAG, "Code to be executed when when the user is about to return to the app after tapping on an ad.");
                }
            });
        }
    }

    public void openStorePage() {
        try {
            // The package name is appended with no separator added, so the first resource must
            // already end with whatever the URL needs before the package.
            final String storePageUrl = getString(R.string.goole_play_url)
                    + getString(R.string.new_appspot_pkg);

            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(storePageUrl)
            );

            startActivity(intent);
        } catch (Exception exception) {
            ToastManager.getInstance(getApplicationContext())
                    .showToast(getString(R.string.error_msg), Toast.LENGTH_LONG);
        }
    }

    /**
     * The View parameter lets this method be bound as a click handler from the layout. Any
     * exception while resolving or starting the launch intent sends control to openStorePage.
     */
    public void launchApp(View view) {
        try {
            Intent intent = getPackageManager()
                    .getLaunchIntentForPackage(
                            getString(R.string.new_appspot_pkg));

            startActivity(intent);
        } catch (Exception e) {
            // App not installed: fall back to its store page
            openStorePage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first because initAdView looks up the ad view inside it.
        setContentView(R.layout.activity_main);

        initAdView();
    }
}
