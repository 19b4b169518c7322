package rc4812.android.minesweeper.admobAdsLib;

import android.app.Activity;

import com.google.android.gms.ads.AdView;


/**
 * Runnable that performs one of two ad tasks, selected by the kind passed to the constructor:
 * 18 shows or loads a banner, 19 shows or loads an interstitial.
 */
public final class AdShowTask implements Runnable {
    /**
     * Selects which task run performs.
     */
    public final int kind;
    /**
     * Target of the task. Each case casts it to its own type.
     */
    public final Object target;

    /**
     * obj must have the type case i expects, or run throws ClassCastException.
     */
    public AdShowTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 18:
                BannerAdManager bannerAdManager = (BannerAdManager) this.target;
                // Only acts when there is no container or it has no children. The current banners
                // are removed before any new one is shown or loaded.
                if (bannerAdManager.container == null || bannerAdManager.container.getChildCount() <= 0) {
                    bannerAdManager.removeBanners(false);
                    if (bannerAdManager.director.isNetworkAvailable() && !bannerAdManager.director.activity.isFinishing()) {
                        if (!bannerAdManager.bannerTop.isAdLoaded() && !bannerAdManager.bannerBottom.isAdLoaded() && !bannerAdManager.bannerSide.isAdLoaded()) {
                            bannerAdManager.scheduleLoad(bannerAdManager.bannerSide);
                        } else {
                            // removeBanners paused the views; they are resumed before one is shown.
                            if (bannerAdManager.bannerTop != null) {
                                AdView adView = (AdView) bannerAdManager.bannerTop.adView;
                                if (adView != null) {
                                    adView.resume();
                                }
                            }
                            if (bannerAdManager.bannerBottom != null) {
                                AdView adView = (AdView) bannerAdManager.bannerBottom.adView;
                                if (adView != null) {
                                    adView.resume();
                                }
                            }
                            if (bannerAdManager.bannerSide != null) {
                                AdView adView = (AdView) bannerAdManager.bannerSide.adView;
                                if (adView != null) {
                                    adView.resume();
                                }
                            }
                            // Show priority is bannerSide (high eCPM), bannerBottom, bannerTop. If
                            // none shows, bannerSide is tried once more.
                            if (!bannerAdManager.showBanner(bannerAdManager.bannerSide) && !bannerAdManager.showBanner(bannerAdManager.bannerBottom) && !bannerAdManager.showBanner(bannerAdManager.bannerTop)) {
                                bannerAdManager.showBanner(bannerAdManager.bannerSide);
                            }
                        }
                    }
                }
                // Either way the task drops its own entry, as postTask leaves that to the task.
                ((BannerAdManager) this.target).scheduler.cancelTask(this);
                return;
            case 19:
                AdLoadController adLoadController = (AdLoadController) this.target;
                Object lock = adLoadController.loadLock;
                showAd:
                {
                    synchronized (lock) {
                        try {
                            Activity activity = adLoadController.director.activity;
                            if (activity == null || !adLoadController.director.isNetworkAvailable() || activity.isFinishing()) {
                                break showAd;
                            }
                            adLoadController.retryCount.incrementAndGet();
                            if (!adLoadController.ecpmLoader.isLoaded() && !adLoadController.normalLoader.isLoaded() && !adLoadController.highEcpmLoader.isLoaded()) {
                                adLoadController.scheduleRefresh(adLoadController.highEcpmLoader);
                                break showAd;
                            }
                            // Paused until BannerAdListener hears the ad dismissed or failed.
                            adLoadController.paused = true;
                            if (adLoadController.highEcpmLoader.isLoaded()) {
                                adLoadController.highEcpmLoader.getAd().show(activity);
                            } else if (adLoadController.ecpmLoader.isLoaded()) {
                                adLoadController.ecpmLoader.getAd().show(activity);
                            } else if (adLoadController.normalLoader.isLoaded()) {
                                adLoadController.normalLoader.getAd().show(activity);
                            } else {
                                adLoadController.scheduleRefresh(adLoadController.highEcpmLoader);
                            }
                        } catch (Exception ignored) {
                        }
                        // This check sits inside the labelled block, so the earlier exits skip it.
                        // A run that starts a load after incrementing the counter never resets it.
                        // Example with loadState 3: the counter is only set back to 0 on a run
                        // that reaches 3 and also gets past the load branch.
                        if (adLoadController.retryCount.get() >= adLoadController.loadState) {
                            adLoadController.retryCount.set(0);
                        }
                    }
                }
                ((AdLoadController) this.target).scheduler.cancelTask(this);
                return;
            default:
                throw new IllegalArgumentException("Unknown task kind " + this.kind);
        }
    }
}
