/*
 * Stand-in for the Chartboost ad network, which can't be had here. It always has an interstitial
 * ready; it asks the delegate before displaying one, and displays it, as a line in the log, only
 * when the delegate agrees.
 */
package com.chartboost.sdk;

public final class Chartboost {
    private static ChartboostDelegate delegate;

    private Chartboost() {
    }

    public static void setDelegate(ChartboostDelegate newDelegate) {
        delegate = newDelegate;
    }

    /** A new session has an interstitial ready and offers it at once. */
    public static void startSession() {
        showInterstitial();
    }

    /** Returns whether the interstitial was displayed (and closed). */
    public static boolean showInterstitial() {
        if (delegate == null || !delegate.shouldDisplayInterstitial(null)) {
            return false;
        }
        System.out.println("Chartboost stand-in: interstitial displayed and closed");
        return true;
    }
}
