// Stand-in for com.google.android.ump.ConsentInformation of the User Messaging Platform SDK, which no
// registry here serves. No consent server is contacted: an update obtains consent and reports
// success on the main looper, after which ads may be requested; like the SDK, it needs a network
// with internet and otherwise reports an internet error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

/**
 * The app's consent state, one per process (see {@link UserMessagingPlatform#getConsentInformation}).
 */
public final class ConsentInformation {

    /**
     * Told on the main thread when the consent information has been updated.
     */
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    /**
     * Told on the main thread when the consent information could not be updated.
     */
    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private final Handler mainHandler;
    private volatile boolean consentObtained = false;

    ConsentInformation(Looper looper) {
        this.mainHandler = new Handler(looper);
    }

    /** Same code as the SDK: the update could not reach the internet. */
    private static final int ERROR_CODE_INTERNET_ERROR = 2;

    /**
     * Updates the consent state: consent counts as obtained, and the success listener is told on
     * the main looper. Without a network with internet the failure listener is told instead, and
     * consent obtained earlier is kept.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        if (activity == null || params == null || onSuccess == null || onFailure == null) {
            throw new IllegalArgumentException("Activity, parameters and listeners cannot be null.");
        }
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager == null ? null : manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            mainHandler.post(() -> onFailure.onConsentInfoUpdateFailure(
                    new FormError(ERROR_CODE_INTERNET_ERROR, "No internet connection.")));
            return;
        }
        mainHandler.post(() -> {
            consentObtained = true;
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    /**
     * True once an update has obtained consent.
     */
    public boolean canRequestAds() {
        return consentObtained;
    }

    /** Posts a task on the main looper, for {@link UserMessagingPlatform}. */
    void post(Runnable task) {
        mainHandler.post(task);
    }
}
