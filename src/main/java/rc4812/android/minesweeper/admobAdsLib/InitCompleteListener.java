/*
 * Receives the Mobile Ads SDK's initialization-complete callback and forwards the status to the
 * AdInitializer it was built with, through that class's static onInitComplete bridge.
 */
package rc4812.android.minesweeper.admobAdsLib;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitCompleteListener implements OnInitializationCompleteListener {

    public final AdInitializer adInitializer;

    public InitCompleteListener(AdInitializer adInitializer) {
        this.adInitializer = adInitializer;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        AdInitializer.onInitComplete(this.adInitializer, initializationStatus);
    }
}
