package androidx.core.app;

import android.app.Activity;

import androidx.appcompat.widget.j0_2;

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
public final class a_2 implements Runnable {
    /**
     * Selects which task run performs.
     */
    public final int e;
    /**
     * Owner of the task. Each case casts it to its own type.
     */
    public final Object f;
    /**
     * What the task works on. Each case casts it to its own type.
     */
    public final Object g;
    public final boolean h;

    /**
     * owner and arg must have the types case i expects, or run throws ClassCastException.
     */
    public a_2(Object owner, Object arg, int i, boolean z) {
        this.e = i;
        this.f = owner;
        this.g = arg;
        this.h = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.e) {
            case 17:
                // Loads one sound on a pool thread and counts it off the sounds still to preload.
                SoundManager soundManager = (SoundManager) this.f;
                soundManager.loadSound((SoundEntry) this.g);
                soundManager.pendingTasks.decrementAndGet();
                return;
            case 25:
                // On the UI thread: shows a loaded banner, or starts loading one, and refills the
                // interstitial, unless the activity went away meanwhile.
                Activity activity = (Activity) this.g;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ((AdManager) this.f).scheduleRefresh();
                }
                return;
            case 26:
                // The delayed banner load that BannerAdManager.scheduleLoad posts.
                BannerAdManager loaders = (BannerAdManager) this.f;
                AdHolder banner = (AdHolder) this.g;
                loaders.scheduler.cancelTask(this);
                AdView adView = (AdView) banner.adView;
                if (adView != null && loaders.director.isNetworkAvailable()
                        && !loaders.director.activity.isFinishing() && !banner.isAdLoaded()) {
                    if (loaders.pendingAd == null) {
                        loaders.pendingAd = new AdRequest.Builder().build();
                    }
                    adView.loadAd(loaders.pendingAd);
                }
                return;
            case 27:
                // The delayed interstitial load that AdLoadController.scheduleRefresh posts.
                AdLoadController controller = (AdLoadController) this.f;
                j0_2 loader = (j0_2) this.g;
                controller.scheduler.cancelTask(this);
                if (controller.director.isNetworkAvailable() && !controller.director.activity.isFinishing()) {
                    if (controller.pendingAd == null) {
                        controller.pendingAd = new AdRequest.Builder().build();
                    }
                    loader.load(controller.director.activity, controller.pendingAd);
                }
                return;
            default:
                throw new IllegalArgumentException("Unknown task kind " + this.e);
        }
    }
}
