// Stand-in for the Yandex Mobile Ads SDK, not the library: only the members the app calls.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
