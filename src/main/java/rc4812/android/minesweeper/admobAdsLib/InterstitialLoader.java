package rc4812.android.minesweeper.admobAdsLib;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.concurrent.atomic.AtomicBoolean;


/**
 * Interstitial loader for one ad unit id and slot. It is its own load callback, and holds the
 * loaded ad until it has been shown.
 */
public final class InterstitialLoader extends InterstitialAdLoadCallback {
    /**
     * The controller that owns the three loaders.
     */
    public final AdLoadController controller;
    /**
     * The ad unit id.
     */
    public final String adUnitId;
    /**
     * The slot, 1 to 3, as AdManager.setupInterstitials numbers them.
     */
    public final int slot;
    /**
     * Set while a load runs.
     */
    public final AtomicBoolean loading;
    /**
     * The loaded ad, or null.
     */
    public volatile InterstitialAd ad;

    public InterstitialLoader(AdLoadController controller, String id, int slot) {
        this.controller = controller;
        this.adUnitId = id;
        this.slot = slot;
        this.loading = new AtomicBoolean(false);
        this.ad = null;
    }

    /**
     * Drops the held ad, after it has been shown or when the ads are destroyed.
     */
    public final void clearAd() {
        InterstitialAd ad = this.ad;
        this.ad = null;
        if (ad != null) {
            ad.setFullScreenContentCallback(null);
        }
    }

    /**
     * Whether a load is running.
     */
    public final boolean isLoading() {
        return this.loading.get();
    }

    public final boolean isLoaded() {
        return this.ad != null;
    }

    public final InterstitialAd getAd() {
        return this.ad;
    }

    /**
     * Starts a load unless one is running or an ad is held.
     */
    public final void load(Activity activity, AdRequest request) {
        if (isLoaded() || !this.loading.compareAndSet(false, true)) {
            return;
        }
        try {
            InterstitialAd.load(activity, this.adUnitId, request, this);
        } catch (Exception e) {
            this.loading.set(false);
        }
    }

    /**
     * The ad is kept, and its show events go to an InterstitialContentCallback of this loader.
     */
    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(this));
        this.ad = interstitialAd;
        this.loading.set(false);
    }

    /**
     * Like the banner slots: error code 2 ends the chain, any other failure moves from slot 3 to 2
     * to 1, and slot 1 goes back to 3.
     */
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        this.ad = null;
        this.loading.set(false);
        if (loadAdError.getCode() != 2) {
            if (this.slot == 3) {
                controller.scheduleRefresh(controller.ecpmLoader);
            } else if (this.slot == 2) {
                controller.scheduleRefresh(controller.normalLoader);
            } else if (this.slot == 1) {
                controller.scheduleRefresh(controller.highEcpmLoader);
            }
        }
    }
}
