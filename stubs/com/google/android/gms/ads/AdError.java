// Stand-in for com.google.android.gms.ads.AdError of the Google Mobile Ads SDK, which no registry
// here serves.
package com.google.android.gms.ads;

/**
 * An error reported by the SDK: a code and a message.
 */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "AdError " + code + ": " + message;
    }
}
