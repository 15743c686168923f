// Stand-in for the Google Mobile Ads SDK (not served here): an interstitial that loads once the
// main looper has run and, with no ad screen here, counts as closed as soon as it is shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.d(AdView.TAG, "Interstitial " + adUnitId + " loading");
        // Unlike the SDK, no onAdLoaded callback fires here; only isLoaded turns true.
        handler.post(() -> {
            loaded = true;
            Log.d(AdView.TAG, "Interstitial loaded");
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Log.d(AdView.TAG, "Interstitial shown and closed");
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
