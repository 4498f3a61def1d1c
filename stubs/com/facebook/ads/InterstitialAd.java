// Stand-in for the Facebook Audience Network ad SDK: there is no ad network here.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("No ad loaded: there is no ad network here"));
        }
    }

    public void show() {
    }

    public void destroy() {
    }
}
