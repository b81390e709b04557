// Stand-in for the Google Mobile Ads SDK, not the library: only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/** A blank banner: a plain view of the asked size; a load always succeeds, later, on the main looper. */
public class AdView extends View {
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {}

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(Math.round(adSize.width * density), adSize.getHeightInPixels(getContext())));
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> { if (adListener != null) adListener.onAdLoaded(); });
    }

    public void resume() {}

    public void pause() {}

    public void destroy() {}
}
