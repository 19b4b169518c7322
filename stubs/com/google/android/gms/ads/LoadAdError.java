// Stand-in for com.google.android.gms.ads.LoadAdError of the Google Mobile Ads SDK, which no registry
// here serves.
package com.google.android.gms.ads;

/**
 * The error of an ad load that failed.
 */
public final class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
