// Stand-in for the Google Mobile Ads SDK, not the library: only the members the app calls.
package com.google.android.gms.ads;

public class AdError {
    public String getMessage() {
        return "";
    }
}
