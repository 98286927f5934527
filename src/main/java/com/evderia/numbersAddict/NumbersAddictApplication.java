package com.evderia.numbersAddict;

import android.app.Application;

import com.chartboost.sdk.Chartboost;

/**
 * Holds the interstitial flags that AdDismissGuard and GameOverActivity share, and starts the ad
 * session.
 */
public class NumbersAddictApplication extends Application {
    boolean interstitialShowing = false;
    boolean interstitialPending = false;

    @Override
    public void onCreate() {
        super.onCreate();
        Chartboost.setDelegate(new AdDismissGuard(this));
        Chartboost.startSession();
    }
}
