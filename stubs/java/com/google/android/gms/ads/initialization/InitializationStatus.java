// Stand-in for the Google Mobile Ads SDK, not the library: only the members the app calls.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
