package handlers;

import rc4812.android.minesweeper.admobAdsLib.InterstitialLoader;
import android.app.Activity;


import app.media.SoundEntry;
import app.media.SoundManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import rc4812.android.minesweeper.admobAdsLib.AdHolder;
import rc4812.android.minesweeper.admobAdsLib.AdLoadController;
import rc4812.android.minesweeper.admobAdsLib.AdManager;
import rc4812.android.minesweeper.admobAdsLib.BannerAdManager;

/**
 * Runnable that performs one of several small tasks, selected by the kind passed to the constructor.
 */
public final class LoadTask implements Runnable {
    /**
     * Selects which task run performs.
     */
    public final int kind;
    /**
     * Owner of the task. Each case casts it to its own type.
     */
    public final Object owner;
    /**
     * What the task works on. Each case casts it to its own type.
     */
    public final Object arg;
    public final boolean h;

    /**
     * owner and arg must have the types case kind expects, or run throws ClassCastException.
     */
    public LoadTask(Object owner, Object arg, int kind, boolean z) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
        this.h = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 17:
                // Loads one sound on a pool thread and counts it off the sounds still to preload.
                SoundManager soundManager = (SoundManager) this.owner;
                soundManager.loadSound((SoundEntry) this.arg);
                soundManager.pendingTasks.decrementAndGet();
                return;
            case 25:
                // On the UI thread: shows a loaded banner, or starts loading one, and refills the
                // interstitial, unless the activity went away meanwhile.
                Activity activity = (Activity) this.arg;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ((AdManager) this.owner).scheduleRefresh();
                }
                return;
            case 26:
                // The delayed banner load that BannerAdManager.scheduleLoad posts.
                BannerAdManager loaders = (BannerAdManager) this.owner;
                AdHolder banner = (AdHolder) this.arg;
                loaders.scheduler.cancelTask(this);
                AdView adView = (AdView) banner.adView;
                if (adView != null && loaders.director.isNetworkAvailable()
                        && !loaders.director.activity.isFinishing() && !banner.isAdLoaded()) {
                    if (loaders.adRequest == null) {
                        loaders.adRequest = new AdRequest.Builder().build();
                    }
                    adView.loadAd(loaders.adRequest);
                }
                return;
            case 27:
                // The delayed interstitial load that AdLoadController.scheduleRefresh posts.
                AdLoadController controller = (AdLoadController) this.owner;
                InterstitialLoader loader = (InterstitialLoader) this.arg;
                controller.scheduler.cancelTask(this);
                if (controller.director.isNetworkAvailable() && !controller.director.activity.isFinishing()) {
                    if (controller.adRequest == null) {
                        controller.adRequest = new AdRequest.Builder().build();
                    }
                    loader.load(controller.director.activity, controller.adRequest);
                }
                return;
            default:
                throw new IllegalArgumentException("Unknown task kind " + this.kind);
        }
    }
}
