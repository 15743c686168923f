// Stand-in for the Google Mobile Ads SDK (not served here): a banner that shows a plain "Ad" strip.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    static final String TAG = "Ads";

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fetches no ad and ignores the request, unlike the SDK; the log line is what the tests match.
     */
    public void loadAd(AdRequest request) {
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
        Log.d(TAG, "Banner loaded");
    }

    public void pause() {
        Log.d(TAG, "Banner paused");
    }

    public void resume() {
        Log.d(TAG, "Banner resumed");
    }

    public void destroy() {
        Log.d(TAG, "Banner destroyed");
    }
}
