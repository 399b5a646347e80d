// Stand-in for the AdMob SDK's full-screen ad: the SDK is not served here, and no ad is shown.
package com.google.android.gms.ads;

import android.content.Context;

/** Takes the unit id, the request and the listener, and never has an ad to show. */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
