// Stand-in for the ad service's full-screen ad (com.google.android.gms.ads): it never loads,
// so isLoaded() is false and the app takes its no-ad path.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing: an ad that never loaded is never shown. */
    public void show() {
    }
}
