// Stand-in for com.google.android.gms.ads.AdRequest of the Google Mobile Ads SDK, which no registry
// here serves. The game builds plain requests with no targeting, so the request carries nothing.
package com.google.android.gms.ads;

/**
 * One ad request, made by {@link Builder}.
 */
public final class AdRequest {

    /** The request was invalid, for example its ad unit id was empty. */
    static final int ERROR_CODE_INVALID_REQUEST = 1;

    /**
     * Builds an {@link AdRequest}.
     */
    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
