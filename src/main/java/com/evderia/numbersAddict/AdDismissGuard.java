package com.evderia.numbersAddict;

import android.view.View;

// Marks an interstitial as pending when the ad callback fires while none is showing.
class AdDismissGuard extends com.chartboost.sdk.q {

    final   NumbersAddictApplication application;

    AdDismissGuard(NumbersAddictApplication application) {
        this.application  = application;
    }

    /**
     * Returns the showing flag unchanged; pending is only ever set here, never cleared.
     */
    @Override
    public boolean a(View view) {
        if (! application.interstitialShowing) {
            application.interstitialPending   = true;
        }
        return application.interstitialShowing;
    }
}
