/*
 * Runs the game's consent and ad flow under Robolectric. It switches the network with
 * GameDriver.network and calls network callbacks by hand to act out the network coming back.
 * freshConsent clears the consent the UMP library keeps statically before each test. The tests
 * follow consent from waiting offline to a retry, and the SDK's start waiting for the network
 * after a rotation. They also cover the key check keeping ad views out and, with ids set directly,
 * a banner in an overlay container and an interstitial on a new game.
 */
package rc4812.android.minesweeper.admobAdsLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import androidx.appcompat.widget.d0_2;

import com.google.android.gms.ads.AdView;

import com.google.android.ump.UserMessagingPlatform;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import consent.ConsentHelper;
import rc4812.android.minesweeper.GameDriver;
import rc4812.android.minesweeper.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AdsTest {

    /** Consent is kept per process (as the SDK keeps it): every test starts as a fresh install. */
    @Before
    public void freshConsent() throws Exception {
        // Clears the library's static consentInformation field through reflection, so no consent
        // from an earlier test carries over.
        Field information = UserMessagingPlatform.class.getDeclaredField("consentInformation");
        information.setAccessible(true);
        information.set(null, null);
        // The static isUpdating flag also outlives a single test, so it is reset here as well.
        ConsentManager.isUpdating.set(false);
    }

    private static ConnectivityManager connectivity() {
        // The ConnectivityManager of the Robolectric application, whose shadow lists the
        // registered network callbacks.
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** The game started online, 3 s after the SDK's initialisation. */
    private static GameDriver online() {
        // The network is on before start, so consent can complete, and 3.5 s leaves a margin past
        // the 3 s.
        GameDriver.network(true);
        GameDriver game = new GameDriver().start();
        game.waitMs(3500);
        return game;
    }

    @Test
    public void consentStartsTheAdsAndTheKeyCheckKeepsUnverifiedIdsOut() {
        GameDriver game = online();
        AdManager ads = game.game().adManager;
        assertTrue(game.game().adShowing);
        assertTrue(ads.adInitializer.isMobileAdsInitialized());
        // The encoded ids are empty, so the key check refuses them: no unit ids, no ad views.
        assertNull(ads.adUnitIds);
        // Node 12 opens a panel that would hold a banner; with no unit ids the overlay stays
        // empty.
        game.tapNode(12);
        assertEquals(0, game.game().overlayLayout.getChildCount());
        game.tapNode(12);
        // The new game still starts, reaching state 8, with no interstitial to show.
        game.tapNode(11);
        assertEquals(8, game.board().state);
    }

    @Test
    public void consentRetriesWhenTheNetworkComes() {
        // Started offline, so consent waits and no ads show.
        GameDriver game = new GameDriver().start();
        assertFalse(game.game().adShowing);
        ConsentHelper helper = game.game().adManager.consentManager.consentHelper;
        // The helper listens for the network while the activity runs. It drops the callback on
        // pause and registers it again on resume.
        assertTrue(shadowOf(connectivity()).getNetworkCallbacks().contains(helper.networkCallback));
        game.activity.pause();
        assertFalse(shadowOf(connectivity()).getNetworkCallbacks().contains(helper.networkCallback));
        game.activity.resume();
        assertTrue(shadowOf(connectivity()).getNetworkCallbacks().contains(helper.networkCallback));

        GameDriver.network(true);
        // onAvailable is called directly to act out the network coming back.
        helper.networkCallback.onAvailable(connectivity().getActiveNetwork());
        game.waitMs(3500);
        assertTrue(game.game().adShowing);
        // Once consent goes through, the callback is unregistered and the SDK is started.
        assertFalse(shadowOf(connectivity()).getNetworkCallbacks().contains(helper.networkCallback));
        assertTrue(game.game().adManager.adInitializer.isMobileAdsInitialized());
    }

    @Test
    public void initWaitsOfflineAndRunsWhenTheNetworkComes() {
        GameDriver game = online();
        // Offline when the screen turns: the consent given before lets the new AdManager start at
        // once, but the SDK waits for the network.
        GameDriver.network(false);
        game.rotate();
        game.waitMs(3500);
        AdManager ads = game.game().adManager;
        assertTrue(game.game().adShowing);
        assertFalse(ads.adInitializer.isMobileAdsInitialized());
        // Finds the waiting callback by its type; if several are registered, the last one found is
        // kept.
        NetworkAvailabilityCallback waiting = null;
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity()).getNetworkCallbacks())
            if (callback instanceof NetworkAvailabilityCallback) waiting = (NetworkAvailabilityCallback) callback;
        assertNotNull(waiting);

        GameDriver.network(true);
        waiting.onAvailable(connectivity().getActiveNetwork());
        game.waitMs(3500);
        // When the network comes, the waiting callback removes itself and the SDK's start runs.
        assertFalse(shadowOf(connectivity()).getNetworkCallbacks().contains(waiting));
        assertTrue(ads.adInitializer.isMobileAdsInitialized());
    }

    @Test
    public void pastTheKeyCheckAPanelShowsTheBannerAndANewGameAnInterstitial() {
        // Offline at the start, so consent waits. The test alone stores the plain ids where the
        // key check would: validateAdKeys still refuses, and leaves them as they are.
        GameDriver game = new GameDriver().start();
        AdManager ads = game.game().adManager;
        d0_2 ids = (d0_2) ads.adKeyHelper.adView;
        ids.e = game.game().activity.getString(R.string.admob_interNormal_id);
        ids.f = game.game().activity.getString(R.string.admob_interECPM_id);
        ids.g = game.game().activity.getString(R.string.admob_interECPM_HIGH_id);
        ids.h = game.game().activity.getString(R.string.admob_bannerNormal_id);
        ids.i = game.game().activity.getString(R.string.admob_bannerECPM_id);
        ids.j = game.game().activity.getString(R.string.admob_bannerECPM_HIGH_id);
        // The ids are stored on the manager as if the key check had passed.
        ads.adUnitIds = ids;
        // The network comes: showAds makes the loaders, the SDK starts and the first loads follow.
        GameDriver.network(true);
        // The consent helper's callback is fired by hand, and 8 s covers consent, the SDK's start
        // and the first loads.
        ads.consentManager.consentHelper.networkCallback.onAvailable(connectivity().getActiveNetwork());
        game.waitMs(8000);

        game.tapNode(12);
        // With ids present, the panel gets one container whose first child is the banner's AdView.
        // Closing the panel removes it and reopening adds it again.
        assertEquals(1, game.game().overlayLayout.getChildCount());
        ViewGroup container = (ViewGroup) game.game().overlayLayout.getChildAt(0);
        assertTrue(container.getChildAt(0) instanceof AdView);
        game.tapNode(12);
        assertEquals(0, game.game().overlayLayout.getChildCount());
        game.tapNode(12);
        assertEquals(1, game.game().overlayLayout.getChildCount());
        game.tapNode(12);

        // A new game follows. The Ads log must hold exactly one interstitial line naming the
        // string stored in g.
        game.tapNode(11);
        int shown = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads"))
            if (item.msg.startsWith("Interstitial ad " + ids.g)) shown++;
        assertEquals(1, shown);
    }
}
