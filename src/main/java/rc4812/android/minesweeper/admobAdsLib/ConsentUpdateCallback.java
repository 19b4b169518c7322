package rc4812.android.minesweeper.admobAdsLib;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import consent.ConsentHelper;

public final class ConsentUpdateCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {

    public final ConsentManager consentManager;

    public ConsentUpdateCallback(final ConsentManager consentManager) {

        this.consentManager = consentManager;
    }

    /**
     * The consent form is shown when one is required; its dismissal (ConsentDismissCallback) clears
     * the update flag and starts the ads.
     */
    @Override
    public void onConsentInfoUpdateSuccess() {

        UserMessagingPlatform.loadAndShowConsentFormIfRequired(consentManager.activity, new ConsentDismissCallback(consentManager));
    }

    /**
     * Clears the shared update flag first, so requestConsentInfo can run again. Only when the error
     * code is 2 (no internet) is the helper created (once) and asked to request.
     */
    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {

        ConsentManager.isUpdating.set(false);
        if (formError.getErrorCode() == 2) {
            if (consentManager.consentHelper == null)
                consentManager.consentHelper =
                        new ConsentHelper(consentManager, consentManager.activity.getApplicationContext());
            consentManager.consentHelper.request();
        }
    }
}
