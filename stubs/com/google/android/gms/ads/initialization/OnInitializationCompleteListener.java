// Stand-in for com.google.android.gms.ads.initialization.OnInitializationCompleteListener of the
// Google Mobile Ads SDK, which no registry here serves.
package com.google.android.gms.ads.initialization;

/**
 * Told once {@code MobileAds.initialize} has completed.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
