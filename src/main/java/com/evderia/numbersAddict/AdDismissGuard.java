package com.evderia.numbersAddict;

import android.view.View;

import com.chartboost.sdk.ChartboostDelegate;

// Marks an interstitial as pending when the ad callback fires while none is showing.
class AdDismissGuard extends ChartboostDelegate {

    final   NumbersAddictApplication application;

    AdDismissGuard(NumbersAddictApplication application) {
        this.application  = application;
    }

    /**
     * Returns the showing flag unchanged; pending is only ever set here, never cleared.
     */
    @Override
    public boolean shouldDisplayInterstitial(View interstitialView) {
        if (! application.interstitialShowing) {
            application.interstitialPending   = true;
        }
        return application.interstitialShowing;
    }
}
