// Stand-in for the AdMob SDK's banner view: the SDK is not served here, and no ad is shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain view that the layouts hold where the banner would be. It takes the request and
 * serves no ad.
 */
public class AdView extends View {

    private boolean loading;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        loading = true;
    }

    /** True once an ad has been requested. */
    public boolean isLoading() {
        return loading;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
