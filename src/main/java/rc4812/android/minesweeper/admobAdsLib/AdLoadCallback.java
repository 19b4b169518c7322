package rc4812.android.minesweeper.admobAdsLib;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Ad listener for one banner slot. It records the slot's loading state and
 * moves on to another slot when loading fails or the ad is dismissed.
 */
public final class AdLoadCallback extends AdListener {
    public final BannerAdManager loaders;
    public final int slot;

    /**
     * Constructs a new AdLoadCallback.
     */
    public AdLoadCallback(BannerAdManager loaders, int slot) {
        this.loaders = loaders;
        this.slot = slot;
    }

    /**
     * onAdClosed() clears the loaded state and always schedules highEcpmBanner, whichever slot this
     * listener serves.
     */
    @Override
    public final void onAdClosed() {
        setLoaded(false);
        this.loaders.loaded = false;

        loaders.scheduleLoad(loaders.highEcpmBanner);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        setLoaded(false);
        this.loaders.loaded = false;

        // Error code 2 ends the chain. Any other failure moves from slot 3 to 2 to 1, and slot 1
        // goes back to 3.
        if (!(loadAdError.getCode() == 2)) {
            if (this.slot == 3) {
                loaders.scheduleLoad(loaders.ecpmBanner);
            } else if (this.slot == 2) {
                loaders.scheduleLoad(loaders.normalBanner);
            } else if (this.slot == 1) {
                loaders.scheduleLoad(loaders.highEcpmBanner);
            }
        }
    }

    @Override
    public final void onAdLoaded() {
        // onAdLoaded() marks this slot as loaded.
        setLoaded(true);
    }

    @Override
    public final void onAdOpened() {
        if (this.loaders.adManager != null) {
            // nothing to do here
        }
    }

    /**
     * Slots outside 1 to 3 change nothing.
     */
    public final void setLoaded(boolean loaded) {
        if (this.slot == 1) {
            ((AtomicBoolean)loaders.normalBanner.loaded).set(loaded);
        } else if (this.slot == 2) {
            ((AtomicBoolean)loaders.ecpmBanner.loaded).set(loaded);
        } else if (this.slot == 3) {
            ((AtomicBoolean)loaders.highEcpmBanner.loaded).set(loaded);
        }
    }
}
