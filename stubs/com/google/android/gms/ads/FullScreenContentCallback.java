// Stand-in for com.google.android.gms.ads.FullScreenContentCallback of the Google Mobile Ads SDK,
// which no registry here serves.
package com.google.android.gms.ads;

/**
 * Events of a full-screen ad, delivered on the main thread.
 */
public abstract class FullScreenContentCallback {

    public abstract void onAdDismissedFullScreenContent();

    public abstract void onAdFailedToShowFullScreenContent(AdError adError);

    public abstract void onAdShowedFullScreenContent();
}
