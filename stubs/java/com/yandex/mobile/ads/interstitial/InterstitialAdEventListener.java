// Stand-in for the Yandex Mobile Ads SDK, not the library: only the members the app calls.
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

public interface InterstitialAdEventListener {
    void onAdShown();
    void onAdFailedToShow(AdError adError);
    void onAdDismissed();
    void onAdClicked();
    void onAdImpression(ImpressionData impressionData);
}
