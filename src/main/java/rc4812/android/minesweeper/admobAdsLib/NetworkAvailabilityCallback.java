/*
 * Watches for networks on behalf of the initializer's network receiver. When one reports both
 * internet and validated capabilities, it unregisters the receiver's callback and asks the
 * initializer to start Mobile Ads initialization.
 */
package rc4812.android.minesweeper.admobAdsLib;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Waits for a validated internet connection, then unregisters itself and starts
 * the Mobile Ads initialization.
 */
public final class NetworkAvailabilityCallback extends ConnectivityManager.NetworkCallback {
    public final AdInitializer.NetworkReceiver receiver;

    public NetworkAvailabilityCallback(AdInitializer.NetworkReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onAvailable(Network network) {
        // getNetworkCapabilities returns null when the network is already gone, so such networks
        // are skipped.
        NetworkCapabilities capabilities = AdInitializer.NetworkReceiver.getConnectivityManager(receiver).getNetworkCapabilities(network);

        if (capabilities != null) {
            if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                // Unregistering first stops further networks from starting initialization a second
                // time.
                receiver.unregisterNetworkCallback();

                AdInitializer.requestMobileAdsInit(receiver.adInitializer);
            }
        }
    }

    @Override
    public final void onLost(Network network) {
    }
}
