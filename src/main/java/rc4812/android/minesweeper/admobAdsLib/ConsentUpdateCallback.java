package rc4812.android.minesweeper.admobAdsLib;

import consent.ConsentHelper;

public final class ConsentUpdateCallback {

    public final ConsentManager consentManager;

    public ConsentUpdateCallback(final ConsentManager consentManager) {

        this.consentManager = consentManager;
    }

    /**
     * Clears the shared update flag first, so requestConsentInfo can run again. Only when e is 2
     * is the helper created (once) and asked to request.
     */
    public void onConsentUpdated(androidx.core.provider.l_2 formError) {

        ConsentManager.isUpdating.set(false);
        if (formError.e == 2) {
            ConsentManager hlp = consentManager;
            if (hlp.consentHelper == null)
                hlp.consentHelper =
                        new ConsentHelper(hlp, hlp.activity.getApplicationContext());
            hlp.consentHelper.request();
        }
    }
}
