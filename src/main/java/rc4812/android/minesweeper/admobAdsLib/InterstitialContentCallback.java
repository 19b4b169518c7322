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

        owner.clearAd();
        owner.controller.paused = false;
        owner.controller.retryCount.set(0);
        owner.controller
                .scheduleRefresh(owner.controller.highEcpmLoader);
    }

    /**
     * Does the same as onAdFailedToShowFullScreenContent().
     */
    @Override
    public final void onAdDismissedFullScreenContent() {

        owner.clearAd();
        owner.controller.paused = false;
        owner.controller.retryCount.set(0);
        owner.controller
                .scheduleRefresh(owner.controller.highEcpmLoader);
    }
}
