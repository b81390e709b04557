// Stand-in for the Yandex Mobile Ads SDK, not the library: only the members the app calls.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

/** A blank ad: show reports shown, then dismissed. */
public class InterstitialAd {
    private InterstitialAdEventListener listener;

    public void setAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (listener != null) listener.onAdShown();
        if (listener != null) listener.onAdDismissed();
    }
}
