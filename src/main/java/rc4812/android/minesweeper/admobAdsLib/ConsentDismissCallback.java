package rc4812.android.minesweeper.admobAdsLib;

public final class ConsentDismissCallback {

    public final ConsentManager consentManager;

    public ConsentDismissCallback(final ConsentManager consentManager) {

        this.consentManager = consentManager;
    }

    /**
     * Clears the update flag. Ads start only when there is no form error and a() reports true.
     */
    public final void onConsentDismissed(androidx.core.provider.l_2 formError) {

        ConsentManager hlp = consentManager;
        ConsentManager.isUpdating.set(false);
        if (formError == null && hlp.consentInformation.a())
            hlp.showAds();
    }
}
