/*
 * Stand-in for the Chartboost ad network's delegate: asked before an interstitial is displayed.
 */
package com.chartboost.sdk;

import android.view.View;

public abstract class ChartboostDelegate {
    /** Whether the interstitial may be displayed now. */
    public abstract boolean shouldDisplayInterstitial(View interstitialView);
}
