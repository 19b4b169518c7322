package androidx.appcompat.widget;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import rc4812.android.minesweeper.admobAdsLib.AdLoadController;
import rc4812.android.minesweeper.admobAdsLib.BannerAdListener;

/**
 * Interstitial loader for one ad unit id and slot. It is its own load callback, and holds the
 * loaded ad until it has been shown.
 */
public final class j0_2 extends InterstitialAdLoadCallback {
    /**
     * The controller that owns the three loaders.
     */
    public final AdLoadController a;
    /**
     * The ad unit id.
     */
    public final Object b;
    /**
     * The slot, 1 to 3, as AdManager.setupInterstitials numbers them.
     */
    public final int d;
    /**
     * Set while a load runs.
     */
    public final AtomicBoolean f;
    /**
     * The loaded ad, or null.
     */
    public volatile InterstitialAd g;

    public j0_2(AdLoadController controller, String id, int slot) {
        this.a = controller;
        this.b = id;
        this.d = slot;
        this.f = new AtomicBoolean(false);
        this.g = null;
    }

    /**
     * Drops the held ad, after it has been shown or when the ads are destroyed.
     */
    public final void c() {
        InterstitialAd ad = this.g;
        this.g = null;
        if (ad != null) {
            ad.setFullScreenContentCallback(null);
        }
    }

    /**
     * Whether a load is running.
     */
    public final boolean e() {
        return this.f.get();
    }

    public final boolean isLoaded() {
        return this.g != null;
    }

    public final InterstitialAd getAd() {
        return this.g;
    }

    /**
     * Starts a load unless one is running or an ad is held.
     */
    public final void load(Activity activity, AdRequest request) {
        if (isLoaded() || !this.f.compareAndSet(false, true)) {
            return;
        }
        try {
            InterstitialAd.load(activity, (String) this.b, request, this);
        } catch (Exception e) {
            this.f.set(false);
        }
    }

    /**
     * The ad is kept, and its show events go to a BannerAdListener of this loader.
     */
    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        interstitialAd.setFullScreenContentCallback(new BannerAdListener(this));
        this.g = interstitialAd;
        this.f.set(false);
    }

    /**
     * Like the banner slots: error code 2 ends the chain, any other failure moves from slot 3 to 2
     * to 1, and slot 1 goes back to 3.
     */
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        this.g = null;
        this.f.set(false);
        if (loadAdError.getCode() != 2) {
            AdLoadController controller = this.a;
            if (this.d == 3) {
                controller.scheduleRefresh(controller.bannerBottom);
            } else if (this.d == 2) {
                controller.scheduleRefresh(controller.bannerSide);
            } else if (this.d == 1) {
                controller.scheduleRefresh(controller.bannerTop);
            }
        }
    }
}
