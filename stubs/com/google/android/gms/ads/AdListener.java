// Stand-in for the AdMob SDK's ad listener: the SDK is not served here, and no ad is shown.
package com.google.android.gms.ads;

/** Told when an ad has loaded; the stand-in loads none, so it is never called. */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
