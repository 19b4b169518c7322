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
                        if (!bannerAdManager.normalBanner.isAdLoaded() && !bannerAdManager.ecpmBanner.isAdLoaded() && !bannerAdManager.highEcpmBanner.isAdLoaded()) {
                            bannerAdManager.scheduleLoad(bannerAdManager.highEcpmBanner);
                        } else {
                            // removeBanners paused the views; they are resumed before one is shown.
                            if (bannerAdManager.normalBanner != null) {
                                AdView adView = (AdView) bannerAdManager.normalBanner.adView;
                                if (adView != null) {
                                    adView.resume();
                                }
                            }
                            if (bannerAdManager.ecpmBanner != null) {
                                AdView adView = (AdView) bannerAdManager.ecpmBanner.adView;
                                if (adView != null) {
                                    adView.resume();
                                }
                            }
                            if (bannerAdManager.highEcpmBanner != null) {
                                AdView adView = (AdView) bannerAdManager.highEcpmBanner.adView;
                                if (adView != null) {
                                    adView.resume();
                                }
                            }
                            // Show priority is highEcpmBanner, ecpmBanner, normalBanner. If
                            // none shows, highEcpmBanner is tried once more.
                            if (!bannerAdManager.showBanner(bannerAdManager.highEcpmBanner) && !bannerAdManager.showBanner(bannerAdManager.ecpmBanner) && !bannerAdManager.showBanner(bannerAdManager.normalBanner)) {
                                bannerAdManager.showBanner(bannerAdManager.highEcpmBanner);
                            }
                        }
                    }
                }
                // Either way the task drops its own entry, as postTask leaves that to the task.
                ((BannerAdManager) this.target).scheduler.cancelTask(this);
                return;
            case 19:
                AdLoadController adLoadController = (AdLoadController) this.target;
                showAd:
                {
                    synchronized (adLoadController.loadLock) {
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
                            // Paused until InterstitialContentCallback hears the ad dismissed or failed.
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
