// Stand-in for com.google.android.ump.UserMessagingPlatform of the User Messaging Platform SDK, which
// no registry here serves. No form is shown: once consent is obtained none is required.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

/**
 * Entry point of the consent SDK.
 */
public final class UserMessagingPlatform {

    /** Same code as the SDK: the call came before the consent information was updated. */
    private static final int ERROR_CODE_INVALID_OPERATION = 3;

    private static final Object lock = new Object();
    private static ConsentInformation consentInformation = null;

    private UserMessagingPlatform() {
    }

    /**
     * The process-wide consent information, created on first use.
     */
    public static ConsentInformation getConsentInformation(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        synchronized (lock) {
            if (consentInformation == null) {
                consentInformation = new ConsentInformation(Looper.getMainLooper());
            }
            return consentInformation;
        }
    }

    /**
     * Tells the listener on the main looper that no form is needed (null error) once consent is
     * obtained, or an invalid-operation error before the consent information was updated.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                         ConsentForm.OnConsentFormDismissedListener listener) {
        final ConsentInformation information = getConsentInformation(activity);
        information.post(() -> {
            if (information.canRequestAds()) {
                listener.onConsentFormDismissed(null);
            } else {
                listener.onConsentFormDismissed(new FormError(ERROR_CODE_INVALID_OPERATION,
                        "Consent information must be updated before a form is loaded."));
            }
        });
    }
}
