package rc4812.android.minesweeper.admobAdsLib;

import androidx.appcompat.widget.d0_2;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.game.controller.GameController;

import java.util.ArrayList;

import rc4812.android.minesweeper.R;

/**
 * The central manager for all AdMob banner and interstitial operations.
 * It validates and decrypts the ad unit ids through {@link AdHolder} and
 * manages the ad lifecycle (pause, resume, destroy) and the ad loads.
 */
public final class AdManager {
    /**
     * Guards scheduleRefresh and loadInterstitial, so their checks and scheduling do not
     * interleave.
     */
    public final Object lock = new Object();
    public final AdInitializer adInitializer;
    public BannerAdManager bannerLoaders;
    public final GameController controller;
    public AdLoadController interstitialAds;
    public d0_2 adUnitIds;
    public final AdHolder adKeyHelper;
    public ConsentManager consentManager;

    public AdManager(GameController controller) {
        this.controller = controller;
        this.adInitializer = new AdInitializer(this, controller);
        this.adKeyHelper = new AdHolder(controller);
    }

    /**
     * Builds the decryption key from the ad unit id resources, decrypts the stored ad unit ids
     * and checks them against the app id and the package name.
     *
     * @return true when the decrypted ad unit ids are valid and have been stored.
     */
    public static boolean validateAdKeys(AdManager adsManager) {
        AdHolder keyHelper = adsManager.adKeyHelper;

        // Order matters. The loop takes pieces by position in this list, so reordering or adding
        // ids changes the key.
        ArrayList<String> ids = new ArrayList<>();
        ids.add(AdHolder.lastTenChars(keyHelper.getText(R.string.admob_app_id)));
        ids.add(AdHolder.lastTenChars(keyHelper.getText(R.string.admob_interNormal_id)));
        ids.add(AdHolder.lastTenChars(keyHelper.getText(R.string.admob_interECPM_id)));
        ids.add(AdHolder.lastTenChars(keyHelper.getText(R.string.admob_interECPM_HIGH_id)));
        ids.add(AdHolder.lastTenChars(keyHelper.getText(R.string.admob_bannerNormal_id)));
        ids.add(AdHolder.lastTenChars(keyHelper.getText(R.string.admob_bannerECPM_id)));
        ids.add(AdHolder.lastTenChars(keyHelper.getText(R.string.admob_bannerECPM_HIGH_id)));

        // The key is assembled from three pieces of every id
        String key = "\u00f1";
        // For each of the seven ids the positions move together. First goes 1 to 7 and second goes
        // 2 to 8, while third falls from 9 to 3.
        int secondIndex = 2;
        int thirdIndex = 9;
        int firstIndex = 1;
        for (String id : ids) {
            key = key.concat(AdHolder.charAtOrDefault(firstIndex, id)).concat(AdHolder.charAtOrDefault(secondIndex, id))
                    .concat(AdHolder.charAtOrDefault(thirdIndex, id));
            // secondIndex is 4 on the third id, so the extra separator follows that id's pieces.
            if (secondIndex == 4) {
                key = key.concat("\u00d1");
            }
            firstIndex++;
            secondIndex++;
            thirdIndex--;
        }
        keyHelper.loaded = new KeyManager(key.concat("\u00f1\u00d1"));

        // These stay empty when decryption throws, which makes the check below fail.
        String decryptedPackage = "";
        String packageName = ((GameController) keyHelper.gameDirector).activity.getPackageName();
        int charSum = 0;
        for (int i = 0; i < packageName.length(); i++) {
            charSum += packageName.charAt(i);
        }
        // The pad character comes from the sum of the package name's characters. A different
        // package name gives a different padding, and validation returns false.
        charSum -= 2376;
        String padChar = String.valueOf((char) charSum);
        String padding = padChar.concat(padChar);
        String appId = "";
        try {
            String encryptedAppId = keyHelper.getText(R.string.user_inma).concat(padding);
            appId = ((KeyManager) keyHelper.loaded).decrypt(encryptedAppId);
            String encryptedPackage = keyHelper.getText(R.string.user_rafa);
            decryptedPackage = ((KeyManager) keyHelper.loaded).decrypt(encryptedPackage);
        } catch (Exception ignored) {
            //do nothing
        }

        // All four conditions must hold. Otherwise no ids are stored and false is returned.
        if (!appId.isEmpty() && appId.equals(keyHelper.getText(R.string.admob_app_id)) && padding.equals("==")
                && decryptedPackage.equals(((GameController) keyHelper.gameDirector).activity.getPackageName())) {
            // Each id falls back to its plain resource value when decryption yields nothing
            d0_2 unitIds = (d0_2) keyHelper.adView;

            try {
                if (AdHolder.isEvenTimeMillis()) {
                    unitIds.g = ((KeyManager) keyHelper.loaded)
                            .decrypt(keyHelper.getText(R.string.user_moscale).concat(padding));
                }
            } catch (Exception ignored) {
                //do nothing
            } finally {
                // The finally also runs after a thrown decrypt, so a failed decryption still falls
                // back to the resource.
                if (((String) unitIds.g).isEmpty()) {
                    unitIds.g = keyHelper.getText(R.string.admob_interECPM_HIGH_id);
                }
            }

            try {
                if (AdHolder.isEvenTimeMillis()) {
                    unitIds.f = ((KeyManager) keyHelper.loaded)
                            .decrypt(keyHelper.getText(R.string.user_mamen).concat(padding));
                }
            } catch (Exception ignored) {
                //do nothing
            } finally {
                if (((String) unitIds.f).isEmpty()) {
                    unitIds.f = keyHelper.getText(R.string.admob_interECPM_id);
                }
            }

            try {
                if (AdHolder.isEvenTimeMillis()) {
                    unitIds.e = ((KeyManager) keyHelper.loaded)
                            .decrypt(keyHelper.getText(R.string.user_sofi).concat(padding));
                }
            } catch (Exception ignored) {
                //do nothing
            } finally {
                if (((String) unitIds.e).isEmpty()) {
                    unitIds.e = keyHelper.getText(R.string.admob_interNormal_id);
                }
            }

            try {
                if (AdHolder.isEvenTimeMillis()) {
                    unitIds.j = ((KeyManager) keyHelper.loaded)
                            .decrypt(keyHelper.getText(R.string.user_ka).concat(padding));
                }
            } catch (Exception ignored) {
                //do nothing
            } finally {
                if (((String) unitIds.j).isEmpty()) {
                    unitIds.j = keyHelper.getText(R.string.admob_bannerECPM_HIGH_id);
                }
            }

            try {
                if (AdHolder.isEvenTimeMillis()) {
                    unitIds.i = ((KeyManager) keyHelper.loaded)
                            .decrypt(keyHelper.getText(R.string.user_frisby).concat(padding));
                }
            } catch (Exception ignored) {
                //do nothing
            } finally {
                if (((String) unitIds.i).isEmpty()) {
                    unitIds.i = keyHelper.getText(R.string.admob_bannerECPM_id);
                }
            }

            try {
                if (AdHolder.isEvenTimeMillis()) {
                    unitIds.h = ((KeyManager) keyHelper.loaded)
                            .decrypt(keyHelper.getText(R.string.user_ale).concat(padding));
                }
            } catch (Exception ignored) {
                //do nothing
            } finally {
                if (((String) unitIds.h).isEmpty()) {
                    unitIds.h = keyHelper.getText(R.string.admob_bannerNormal_id);
                }
            }

            ((KeyManager) keyHelper.loaded).clearKey();

            // Only the part before '~' is kept, as the prefix every unit id must start with.
            int indexOf = appId.indexOf('~');
            if (indexOf != -1) {
                appId = appId.substring(0, indexOf);
            }

            // A single mismatching id rejects all six.
            if (((String) unitIds.g).startsWith(appId) && ((String) unitIds.f).startsWith(appId)
                    && ((String) unitIds.e).startsWith(appId) && ((String) unitIds.j).startsWith(appId)
                    && ((String) unitIds.i).startsWith(appId) && ((String) unitIds.h).startsWith(appId)) {
                adsManager.adUnitIds = (d0_2) adsManager.adKeyHelper.adView;
                return true;
            }
        }

        return false;
    }

    /**
     * Applies the game's sound setting to the ads' muted state and volume.
     */
    public final void setMuted() {
        try {
            final boolean soundEnabled = controller.board.soundEnabled;
            final boolean isAppMuted = !soundEnabled;

            // Throws when MobileAds.initialize() has not been called yet.
            MobileAds.setAppMuted(isAppMuted);

            MobileAds.setAppVolume(soundEnabled ? 0.75f : 0.0f);
        } catch (Exception ignored) {
            //do nothing
        }
    }

    /**
     * Stops listening for network changes and destroys all ad components,
     * including the banner manager and the interstitial ad controller.
     */
    public final void destroy() {
        if (consentManager != null) {
            // The static updating flag is cleared first, which affects every ConsentManager, not
            // only this one.
            ConsentManager.isUpdating.set(false);
            // Once the manager has started the ads, its helper's callback is not unregistered here.
            if (!consentManager.isRequesting.get()) {
                if (consentManager.consentHelper != null) {
                    consentManager.consentHelper.unregister();
                }
            }
        }

        if (adInitializer != null) {
            adInitializer.destroy();
        }

        if (bannerLoaders != null) {
            bannerLoaders.destroy();
        }

        // If one clearAd() call throws, the remaining interstitial loaders are skipped.
        if (interstitialAds != null) {
            try {
                if (interstitialAds.normalLoader != null) {
                    interstitialAds.normalLoader.clearAd();
                }

                if (interstitialAds.ecpmLoader != null) {
                    interstitialAds.ecpmLoader.clearAd();
                }

                if (interstitialAds.highEcpmLoader != null) {
                    interstitialAds.highEcpmLoader.clearAd();
                }
            } catch (Exception e) {
                //do nothing
            }
        }
    }

    /**
     * Schedules a banner task and, when the interstitial controller is not busy,
     * reloads its third loader unless that one is already loading.
     */
    public final void scheduleRefresh() {
        synchronized (lock) {
            // Nothing is scheduled before Mobile Ads is initialized. AdInitRunnable schedules the
            // first loads itself once the network is up.
            if ((bannerLoaders != null) && adInitializer.isMobileAdsInitialized()) {
                bannerLoaders.scheduler.postTask(0L, new AdShowTask(18, bannerLoaders));

                if ((interstitialAds != null) && !interstitialAds.isBusy() && (interstitialAds != null) && adInitializer.isMobileAdsInitialized()) {
                    if (!interstitialAds.highEcpmLoader.isLoading()) {
                        interstitialAds.scheduleRefresh(interstitialAds.highEcpmLoader);
                    }
                }
            }
        }
    }

    /**
     * Loads new banner ads with the specified dimensions. It calculates the
     * banner size based on the screen, then creates the three banner loaders.
     * @param widthPixels The ad width in pixels, or -1 for the full screen width.
     * @param maxHeightPixels The maximum ad height in pixels, or -1 for an anchored banner.
     */
    public final void loadBanner(float widthPixels, float maxHeightPixels) {
        final AdSizeCalculator sizeCalculator = new AdSizeCalculator(controller.activity);
        final AdSize adSize = sizeCalculator.calculateAdSize(widthPixels, maxHeightPixels);

        final d0_2 unitIds = adUnitIds;

        // Without ids stored by validateAdKeys, no banner is created.
        if (unitIds != null) {
            final String normalId = unitIds.h;
            final String ecpmId = unitIds.i;
            final String ecpmHighId = unitIds.j;

            try {
                if (bannerLoaders == null) {
                    bannerLoaders = new BannerAdManager(this, controller);
                }

                // The AdSize.INVALID size leaves the existing banners untouched.
                if ((adSize != null) && !adSize.equals(AdSize.INVALID)) {
                    // Old banners are destroyed before the three replacements are created. Slots 1
                    // to 3 match the slot numbers AdLoadCallback switches on.
                    bannerLoaders.destroy();
                    bannerLoaders.normalBanner = bannerLoaders.createBanner(normalId, 1, adSize);
                    bannerLoaders.ecpmBanner = bannerLoaders.createBanner(ecpmId, 2, adSize);
                    bannerLoaders.highEcpmBanner = bannerLoaders.createBanner(ecpmHighId, 3, adSize);
                }
            } catch (Exception ignored) {
                //do nothing
            }
        }
    }

    /**
     * Creates the interstitial ad controller and its three ad loaders.
     */
    public final void setupInterstitials() {
        try {
            if (interstitialAds == null) {
                // The controller is created even without ids, but its loaders only when ids exist.
                interstitialAds = new AdLoadController(this, this.controller);
            }

            final d0_2 unitIds = adUnitIds;
            if (unitIds != null) {
                String normalId = unitIds.e;
                String ecpmId = unitIds.f;
                String ecpmHighId = unitIds.g;
                interstitialAds.normalLoader = new InterstitialLoader(interstitialAds, normalId, 1);
                interstitialAds.ecpmLoader = new InterstitialLoader(interstitialAds, ecpmId, 2);
                interstitialAds.highEcpmLoader = new InterstitialLoader(interstitialAds, ecpmHighId, 3);
            }
        } catch (Exception ignored) {
            //do nothing
        }
    }

    /**
     * Stops listening for network changes and pauses the initializer and the banner ad views.
     */
    public final void pause() {
        // Same unregister as in destroy, but the static running flag stays set.
        if (consentManager != null && !consentManager.isRequesting.get()) {
            if (consentManager.consentHelper != null) {
                consentManager.consentHelper.unregister();
            }
        }

        if (adInitializer != null) {
            adInitializer.pause();
        }

        if (bannerLoaders != null) {
            if (bannerLoaders.normalBanner != null) {
                AdView adView = (AdView) bannerLoaders.normalBanner.adView;
                if (adView != null) {
                    adView.pause();
                }
            }

            if (bannerLoaders.ecpmBanner != null) {
                AdView adView = (AdView) bannerLoaders.ecpmBanner.adView;
                if (adView != null) {
                    adView.pause();
                }
            }

            if (bannerLoaders.highEcpmBanner != null) {
                AdView adView = (AdView) bannerLoaders.highEcpmBanner.adView;
                if (adView != null) {
                    adView.pause();
                }
            }
        }
    }

    /**
     * Listens for network changes again and resumes the initializer and the banner ad views.
     */
    public final void resume() {
        if (consentManager != null && !consentManager.isRequesting.get()) {
            if (consentManager.consentHelper != null) {
                // request() is called whenever the ads have not started, whatever the registered
                // flag says.
                consentManager.consentHelper.request();
            }
        }

        if (adInitializer != null) {
            adInitializer.resume();
        }

        if (bannerLoaders != null) {
            if (bannerLoaders.normalBanner != null) {
                AdView adView = (AdView) bannerLoaders.normalBanner.adView;
                if (adView != null) {
                    adView.resume();
                }
            }

            if (bannerLoaders.ecpmBanner != null) {
                AdView adView = (AdView) bannerLoaders.ecpmBanner.adView;
                if (adView != null) {
                    adView.resume();
                }
            }

            if (bannerLoaders.highEcpmBanner != null) {
                AdView adView = (AdView) bannerLoaders.highEcpmBanner.adView;
                if (adView != null) {
                    adView.resume();
                }
            }
        }
    }

    /**
     * Schedules an interstitial task once the Mobile Ads SDK is initialized.
     */
    public final void loadInterstitial() {
        synchronized (lock) {
            if ((interstitialAds != null) && adInitializer.isMobileAdsInitialized()) {
                interstitialAds.scheduler.postTask(0L, new AdShowTask(19, interstitialAds));
            }
        }
    }
}
