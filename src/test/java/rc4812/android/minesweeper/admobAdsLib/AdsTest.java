package rc4812.android.minesweeper.admobAdsLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.android.ump.UserMessagingPlatform;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import consent.ConsentHelper;
import rc4812.android.minesweeper.GameDriver;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AdsTest {

    /** Consent is kept per process (as the SDK keeps it): every test starts as a fresh install. */
    @Before
    public void freshConsent() throws Exception {
        Field information = UserMessagingPlatform.class.getDeclaredField("consentInformation");
        information.setAccessible(true);
        information.set(null, null);
        ConsentManager.isUpdating.set(false);
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** The game started online, 3 s after the SDK's initialisation. */
    private static GameDriver online() {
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
        game.tapNode(12);
        assertEquals(0, game.game().overlayLayout.getChildCount());
        game.tapNode(12);
        game.tapNode(11);
        assertEquals(8, game.board().state);
    }

    @Test
    public void consentRetriesWhenTheNetworkComes() {
        GameDriver game = new GameDriver().start();
        assertFalse(game.game().adShowing);
        ConsentHelper helper = game.game().adManager.connectivityMonitor.consentHelper;
        assertTrue(shadowOf(connectivity()).getNetworkCallbacks().contains(helper.networkCallback));
        game.activity.pause();
        assertFalse(shadowOf(connectivity()).getNetworkCallbacks().contains(helper.networkCallback));
        game.activity.resume();
        assertTrue(shadowOf(connectivity()).getNetworkCallbacks().contains(helper.networkCallback));

        GameDriver.network(true);
        helper.networkCallback.onAvailable(connectivity().getActiveNetwork());
        game.waitMs(3500);
        assertTrue(game.game().adShowing);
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
        NetworkAvailabilityCallback waiting = null;
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity()).getNetworkCallbacks())
            if (callback instanceof NetworkAvailabilityCallback) waiting = (NetworkAvailabilityCallback) callback;
        assertNotNull(waiting);

        GameDriver.network(true);
        waiting.onAvailable(connectivity().getActiveNetwork());
        game.waitMs(3500);
        assertFalse(shadowOf(connectivity()).getNetworkCallbacks().contains(waiting));
        assertTrue(ads.adInitializer.isMobileAdsInitialized());
    }
}
