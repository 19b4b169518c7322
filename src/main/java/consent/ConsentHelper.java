package consent;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import rc4812.android.minesweeper.admobAdsLib.ConsentManager;

/**
 * Used after a consent update failed for lack of internet: waits for a validated connection, then
 * asks the ConsentManager for the consent information again. AdManager unregisters the callback on
 * pause and destroy and registers it again on resume.
 */
public final class ConsentHelper {
    public final ConsentManager consentManager;
    public final ConnectivityManager connectivityManager;
    /**
     * Keeps the callback from being registered twice.
     */
    public final AtomicBoolean registered;
    public final ConnectivityManager.NetworkCallback networkCallback;
    public final Handler mainHandler;

    public ConsentHelper(ConsentManager consentManager, Context context) {
        this.consentManager = consentManager;
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.registered = new AtomicBoolean(false);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    unregister();
                    // The consent request needs the UI thread.
                    mainHandler.post(ConsentHelper.this.consentManager::requestConsentInfo);
                }
            }
        };
    }

    /**
     * Waits for the network: registers the callback unless it is registered already.
     */
    public final void request() {
        if (this.registered.get()) {
            return;
        }
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                .build();
        try {
            this.connectivityManager.registerNetworkCallback(networkRequest, this.networkCallback);
            this.registered.set(true);
        } catch (RuntimeException ignored) {
            // Too many callbacks or no permission: the consent request is not retried.
        }
    }

    /**
     * The flag is cleared only after a successful unregister, so a failed attempt can be retried
     * by pause or destroy.
     */
    public final void unregister() {
        if (this.registered.get()) {
            try {
                this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
                this.registered.set(false);
            } catch (Exception ignored) {
                //do nothing
            }
        }
    }
}
