// Stand-in for com.google.android.ump.ConsentForm of the User Messaging Platform SDK, which no
// registry here serves. The game only uses its dismissal listener.
package com.google.android.ump;

/**
 * A consent form.
 */
public interface ConsentForm {

    /**
     * Told on the main thread once the form is gone (or was not needed); formError is null when it
     * ended without error.
     */
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
