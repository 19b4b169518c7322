package rc4812.android.minesweeper.admobAdsLib;


import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Both completion hooks resume loading and restart the refresh cycle on highEcpmLoader.
 */
public final class InterstitialContentCallback extends FullScreenContentCallback {

    public final InterstitialLoader owner;

    public InterstitialContentCallback(InterstitialLoader owner) {

        this.owner = owner;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // No action
    }

    /**
     * Drops the owner's shown ad; on its AdLoadController it unpauses, resets the retry count and
     * schedules a refresh.
     */
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {

        InterstitialLoader containerAUX = owner;
        containerAUX.clearAd();
        containerAUX.controller.paused = false;
        containerAUX.controller.retryCount.set(0);
        containerAUX.controller
                .scheduleRefresh(containerAUX.controller.highEcpmLoader);
    }

    /**
     * Does the same as onAdFailedToShowFullScreenContent().
     */
    @Override
    public final void onAdDismissedFullScreenContent() {

        InterstitialLoader containerAUX = owner;
        containerAUX.clearAd();
        containerAUX.controller.paused = false;
        containerAUX.controller.retryCount.set(0);
        containerAUX.controller
                .scheduleRefresh(containerAUX.controller.highEcpmLoader);
    }
}
