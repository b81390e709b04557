// Stand-in for the Yandex Mobile Ads SDK, not the library: only the members the app calls.
package com.yandex.mobile.ads.common;

public class AdRequestConfiguration {
    public static class Builder {
        public Builder(String adUnitId) {}

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration();
        }
    }
}
