// Stand-in for com.google.android.gms.ads.AdListener of the Google Mobile Ads SDK, which no registry
// here serves. It holds the events the game's banner listener handles.
package com.google.android.gms.ads;

/**
 * Events of an {@link AdView}, delivered on the main thread.
 */
public abstract class AdListener {

    /** The user came back from the ad's landing page. */
    public abstract void onAdClosed();

    public abstract void onAdFailedToLoad(LoadAdError loadAdError);

    public abstract void onAdLoaded();

    /** The ad opened its landing page. */
    public abstract void onAdOpened();
}
