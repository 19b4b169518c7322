package rc4812.android.minesweeper.admobAdsLib;

import androidx.appcompat.widget.j0_2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Both completion hooks resume loading and restart the refresh cycle on bannerTop.
 */
public final class BannerAdListener extends FullScreenContentCallback {

    public final j0_2 owner;

    public BannerAdListener(j0_2 owner) {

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

        j0_2 containerAUX = owner;
        containerAUX.c();
        containerAUX.a.paused = false;
        containerAUX.a.retryCount.set(0);
        containerAUX.a
                .scheduleRefresh(containerAUX.a.bannerTop);
    }

    /**
     * Does the same as onAdFailedToShowFullScreenContent().
     */
    @Override
    public final void onAdDismissedFullScreenContent() {

        j0_2 containerAUX = owner;
        containerAUX.c();
        containerAUX.a.paused = false;
        containerAUX.a.retryCount.set(0);
        containerAUX.a
                .scheduleRefresh(containerAUX.a.bannerTop);
    }
}
