// Stand-in for the Yandex Mobile Ads SDK, not the library: only the members the app calls.
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;

/** A blank ad: show reports shown, the reward, then dismissed. */
public class RewardedAd {
    private RewardedAdEventListener listener;

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        RewardedAdEventListener l = listener;
        if (l == null) return;
        l.onAdShown();
        l.onRewarded(new Reward() {});
        l.onAdDismissed();
    }
}
