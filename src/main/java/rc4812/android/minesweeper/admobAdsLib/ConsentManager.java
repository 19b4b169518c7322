/*
 * Runs the consent step and then starts ads. requestConsentInfo, guarded by the shared isUpdating
 * flag, builds UMP request parameters with any test device ids from resources. It asks for a
 * consent info update with ConsentUpdateCallback as listener, and calls showAds at once when ads
 * can already be requested. The first showAds call on an instance sets isRequesting, and later
 * calls do nothing while it stays set. That call sets up interstitials, works out a banner
 * position from the board or screen size, loads the banner and then initializes the mobile ads
 * SDK.
 */
package rc4812.android.minesweeper.admobAdsLib;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

import consent.ConsentHelper;
import app.game.controller.GameController;
import rc4812.android.minesweeper.MainActivity;
import rc4812.android.minesweeper.R;

public final class ConsentManager {

    /**
     * Static so the callbacks can reach it: ConsentUpdateCallback clears it on failure and
     * ConsentDismissCallback clears it on dismissal.
     */
    public static final AtomicBoolean isUpdating = new AtomicBoolean(false);
    public ConsentHelper consentHelper;
    public ConsentInformation consentInformation;
    public final GameController director;
    public final MainActivity activity;
    public final AtomicBoolean isRequesting;

    public ConsentManager(GameController director) {

        this.activity = director.activity;
        this.director = director;

        isRequesting = new AtomicBoolean(false);
    }

    public final void showAds() {

        if (!isRequesting.getAndSet(true)) {
            director.getClass();
            try {
                AdManager adManager = director.adManager;
                // Skips when there is no AdManager, or when ads were already started as recorded
                // by the director's adShowing flag.
                if (adManager != null && !director.adShowing) {

                    director.adShowing = true;

                    // The ad unit ids are checked and stored first: without them no loaders are made.
                    AdManager.validateAdKeys(adManager);
                    adManager.setupInterstitials();

                    AdLoadController interstitials = director.adManager.interstitialAds;
                    if (interstitials != null)
                        interstitials.loadState = 1;

                    int[] screen_size = new int[]{director.screenInfo.size[0], director.screenInfo.size[1]};
                    // fix_m starts at 3.15 only to size the button margin (scale × 3.15). It is
                    // then overwritten with the board's main extent.
                    float fix_m = 3.0f + 0.15f, fix_m_h, x, y;
                    float btnsMargin = director.getScale() * fix_m;
                    // With a board view, fix_m is the board area's width, or its height when
                    // isPortrait() is false, and fix_m_h is the score panel's height or width.
                    // Without a board view, both come from the screen size, with fix_m_h taking
                    // 18.5% of a side.
                    if (director.boardView != null) {
                        float[] rectT = director.boardView.getAreaUtilTablero();
                        fix_m = rectT[2] - rectT[0];//Panel width
                        float panelHeight = rectT[3] - rectT[1];//Panel height
                        if (!director.isPortrait())
                            fix_m = panelHeight;

                        if (director.screenInfo.portrait)
                            fix_m_h = director.boardView.getPanelMarcadores().height;
                        else
                            fix_m_h = director.boardView.getPanelMarcadores().width;
                    }
                    else {
                        if (director.isPortrait())
                            fix_m = (float) screen_size[0];
                        else
                            fix_m = (float) screen_size[1];
                        if (director.screenInfo.portrait)
                            fix_m_h = (float) screen_size[0];
                        else
                            fix_m_h = (float) screen_size[1];
                        fix_m_h *= 0.185f;
                    }
                    if (director.screenInfo.portrait) {
                        x = -1f;//PlaceLeft
                        // Example: portrait 1080x1920 with no panels and scale
                        // 1. Then y = 1920 − 1080 − 199.8 − 9.45 = 630.75.
                        y = ((float) screen_size[1] - fix_m - fix_m_h) - (btnsMargin * 3.0f);
                    }
                    else {
                        // Example: a 1920x1080 screen in landscape with no board view and scale 1
                        // gives fix_m = 1080, fix_m_h = 199.8 and margin 3.15, so x = 1920 − 1080
                        // − 199.8 − 6.3 = 633.9 and y = 972.
                        x = ((float) screen_size[0] - fix_m) - fix_m_h - (btnsMargin * 2.0f);//PlaceRight
                        y = (float) screen_size[1] * 0.9f;
                    }
                    director.adManager.loadBanner(x, y);

                    director.adManager.adInitializer.initializeAdmob_MobileAdsWhenConnected();
                }
            }
            catch (Exception ignored) {
                // Any exception during startup disables ads by dropping the director's AdManager.
                // isRequesting stays set, so this instance does not try again.
                director.adManager = null;
                director.adShowing = false;
            }
        }
    }

    public final void requestConsentInfo() {

        // Only one consent update runs at a time across all instances. This method does not clear
        // the flag; the callbacks do.
        if (ConsentManager.isUpdating.compareAndSet(false, true)) {
            try {
                ConsentDebugSettings.Builder debug = new ConsentDebugSettings.Builder(activity);
                director.getClass();
                String[] testDevices = null;
                try {
                    // A missing array resource leaves testDevices null, and the request goes ahead
                    // without test devices.
                    testDevices = director.activity.getResources().getStringArray(R.array.testDevicesID);
                }
                catch (Exception ignore) {
                }
                if (testDevices != null) {
                    for (String deviceID : testDevices) {
                        if (deviceID != null && !deviceID.isEmpty()) {
                            debug.addTestDeviceHashedId(deviceID);
                        }
                    }
                }
                ConsentDebugSettings debugSettings = debug.build();
                ConsentRequestParameters.Builder debugParams = new ConsentRequestParameters.Builder();
                debugParams.setConsentDebugSettings(debugSettings);
                ConsentRequestParameters params = debugParams.build();
                consentInformation = UserMessagingPlatform.getConsentInformation(activity);
                // Two separate ConsentUpdateCallback instances serve as the success and the
                // failure listener.
                consentInformation.requestConsentInfoUpdate(activity, params, new ConsentUpdateCallback(this), new ConsentUpdateCallback(this));
                // If canRequestAds() is already true, ads start now without waiting for a callback.
                if (consentInformation.canRequestAds()) {
                    showAds();
                }
            }
            catch (Exception ignored) {
            }
        }
    }
}
