package rc4812.android.minesweeper.admobAdsLib;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentDismissCallback implements ConsentForm.OnConsentFormDismissedListener {

    public final ConsentManager consentManager;

    public ConsentDismissCallback(final ConsentManager consentManager) {

        this.consentManager = consentManager;
    }

    /**
     * Clears the update flag. Ads start only when there is no form error and canRequestAds()
     * reports true.
     */
    @Override
    public final void onConsentFormDismissed(FormError formError) {

        ConsentManager.isUpdating.set(false);
        if (formError == null && consentManager.consentInformation.canRequestAds())
            consentManager.showAds();
    }
}
