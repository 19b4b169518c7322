package rc4812.android.minesweeper.admobAdsLib;

/**
 * Initialization task ({@link Runnable}). When the network is available it marks
 * Mobile Ads as initialized and starts the pending ad loads; otherwise it registers
 * a network callback to wait for a connection.
 */
public final class AdInitRunnable implements Runnable {
    public final AdInitializer init;

    public AdInitRunnable(AdInitializer init) {
        this.init = init;
    }

    @Override
    public final void run() {
        try {
            // An exception here, such as a null director, lands in the catch, which only clears
            // the initializing flag.
            boolean isNetworkAvailable = AdInitializer.getGameDirector(init).isNetworkAvailable();

            if (isNetworkAvailable) {
                init.mobileAdsInitialized.set(true);
                AdInitializer.getIsInitializing(init).set(false);

                if (AdInitializer.getAdManager(init) != null) {
                    AdManager adsManager = AdInitializer.getAdManager(init);

                    // highEcpmLoader is skipped when its isLoading() returns true, the same check
                    // AdManager.scheduleRefresh uses.
                    if (adsManager.interstitialAds != null && !adsManager.interstitialAds.highEcpmLoader.isLoading()) {
                        adsManager.interstitialAds.scheduleRefresh(adsManager.interstitialAds.highEcpmLoader);
                    }

                    if ((adsManager.bannerLoaders != null) && (adsManager.bannerLoaders.highEcpmBanner != null)) {
                        adsManager.bannerLoaders.scheduleLoad(adsManager.bannerLoaders.highEcpmBanner);
                    }
                }
            } else {
                init.mobileAdsInitialized.set(false);
                AdInitializer.getIsInitializing(init).set(false);

                // The receiver is created once and reused, so repeated offline runs register on
                // the same receiver.
                if (AdInitializer.getNetworkReceiver(init) == null) {
                    AdInitializer.setNetworkReceiver(init, init.new NetworkReceiver(AdInitializer.getContext(init)));
                }
                AdInitializer.NetworkReceiver receiver = AdInitializer.getNetworkReceiver(init);
                receiver.registerNetworkCallback();
            }
        } catch (Exception e) {
            // Clearing the flag lets a later attempt start again. The initialized flag keeps
            // whatever value it had.
            AdInitializer.getIsInitializing(init).set(false);
        }
    }
}
