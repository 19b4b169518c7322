/*
 * Starts the Mobile Ads SDK once a network is available. initializeAdmob_MobileAdsWhenConnected
 * first sets the shared request configuration, then either starts initialization at once or
 * registers a NetworkReceiver that watches for a validated Wi-Fi or cellular internet connection.
 * Initialization is launched on a new thread guarded by isInitializing, so only one thread is
 * started while that flag is set; completion arrives through InitCompleteListener and is handed to
 * the UI thread. pause and resume unregister or register the network watch only while
 * mobileAdsInitialized is still false.
 */
package rc4812.android.minesweeper.admobAdsLib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import app.game.controller.GameController;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import rc4812.android.minesweeper.R;

class AdInitializer {

    private final GameController gameDirector;
    private final AdManager admobAdsManager;
    private final Context context;
    /**
     * Read by pause, resume, isMobileAdsInitialized and the guard in initializeMobileAds.
     */
    protected final AtomicBoolean mobileAdsInitialized;
    /**
     * Set when an init thread is launched; nothing in this class clears it, so every later call to
     * initializeMobileAds returns early.
     */
    private final AtomicBoolean isInitializing;
    /**
     * Volatile so a receiver created on one thread is seen by others; created only on the first
     * attempt made while offline.
     */
    private volatile NetworkReceiver networkReceiver;

    public AdInitializer(AdManager admobAdsManager,GameController gameDirector) {
        this.gameDirector = gameDirector;
        this.admobAdsManager = admobAdsManager;
        this.context = gameDirector.activity.getApplicationContext();
        this.mobileAdsInitialized = new AtomicBoolean(false);
        this.isInitializing = new AtomicBoolean(false);
    }

    /**
     * These static accessors let other classes in the package reach this object's private fields
     * and methods.
     */
    public static void onInitComplete(AdInitializer initializer, InitializationStatus status) {
        initializer.onMobileAdsInitialized(status);
    }

    public static void startMobileAdsInit(AdInitializer initializer) {
        initializer.runMobileAdsInit();
    }

    public static AdManager getAdManager(AdInitializer initializer) {
        return initializer.admobAdsManager;
    }

    public static Context getContext(AdInitializer initializer) {
        return initializer.context;
    }

    public static GameController getGameDirector(AdInitializer initializer) {
        return initializer.gameDirector;
    }

    public static AtomicBoolean getIsInitializing(AdInitializer initializer) {
        return initializer.isInitializing;
    }

    public static NetworkReceiver getNetworkReceiver(AdInitializer initializer) {
        return initializer.networkReceiver;
    }

    public static void setNetworkReceiver(AdInitializer initializer, NetworkReceiver networkReceiver) {
        initializer.networkReceiver = networkReceiver;
    }

    public static void requestMobileAdsInit(AdInitializer initializer) {
        initializer.initializeMobileAds();
    }

    /**
     * A non-empty testDevicesID resource array replaces the current test device list; otherwise
     * the existing list is kept. The new configuration replaces the shared one.
     */
    private void adjustRequestConfiguration() {

        RequestConfiguration sharedConfiguration = MobileAds
                .getRequestConfiguration();
        // Copied so the list can be replaced without touching the SDK's current configuration
        // object.
        List<String> testDeviceIds = new ArrayList<>(sharedConfiguration.getTestDeviceIds());

        try {
            String[] resourceIds = null;
            try {
                resourceIds = gameDirector.activity.getResources().getStringArray(R.array.testDevicesID);
            } catch (Exception ignored) {
            }


            // Only a non-empty resource array replaces the list; a missing resource leaves the
            // copied list in place.
            if (resourceIds != null && resourceIds.length > 0) {
                testDeviceIds = Arrays.asList(resourceIds);
            }
        } catch (Exception ignored) {
        }

        try {
            List<String> finalDeviceIds = new ArrayList<>();

            finalDeviceIds.clear();

            if (testDeviceIds != null) {
                finalDeviceIds.addAll(testDeviceIds);
            }

            // Ads are capped at the PG content rating alongside the chosen test devices.
            RequestConfiguration testConfig = new RequestConfiguration.Builder()
                    .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_PG)
                    .setTestDeviceIds(finalDeviceIds).build();

            MobileAds.setRequestConfiguration(testConfig);

        } catch (Exception ignored) {
        }
    }

    public void initializeAdmob_MobileAdsWhenConnected() {
        adjustRequestConfiguration();

        // Online now: initialize directly. Offline: reuse or create the single receiver and wait
        // for a connection.
        if (gameDirector.isNetworkAvailable()) {
            initializeMobileAds();
        } else {
            if (networkReceiver == null) networkReceiver = new NetworkReceiver(context);
            networkReceiver.registerNetworkCallback();
        }
    }

    private void initializeMobileAds() {
        // Fast path; the compareAndSet below settles the race when two callers pass this check
        // together.
        if (mobileAdsInitialized.get() || isInitializing.get()) {
            return;
        }

        if (isInitializing.compareAndSet(false, true)) {
            // The start is moved off the calling thread.
            Thread executionThread = new Thread(new AdTaskRunner(0, this));
            executionThread.start();
        }
    }

    private void onMobileAdsInitialized(InitializationStatus status) {
        // The status is not used; the follow-up runnable is posted to the activity's UI thread.
        gameDirector.activity.runOnUiThread(new AdInitRunnable(this));
    }


    /**
     * Runs on the worker thread. MobileAds.initialize tells the listener once setup has finished,
     * also when an earlier call has already started or finished it.
     */
    private void runMobileAdsInit() {

        InitCompleteListener adMobMobileAdsInitListener = new InitCompleteListener(this);

        // Checked after the listener is built but before the SDK call.
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }

        MobileAds.initialize(context, adMobMobileAdsInitListener);
    }

    /**
     * Does the same as pause: only the network watch is released.
     */
    public void destroy() {
        this.pause();
    }

    public boolean isMobileAdsInitialized() {
        return this.mobileAdsInitialized.get();
    }

    public void pause() {
        if (this.mobileAdsInitialized.get() == false) {
            if (this.networkReceiver != null) {
                this.networkReceiver.unregisterNetworkCallback();
            }
        }
    }

    public void resume() {
        if (this.mobileAdsInitialized.get() == false) {
            if (this.networkReceiver != null) {
                networkReceiver.registerNetworkCallback();
            }
        }
    }

    public class NetworkReceiver {

        public final AdInitializer adInitializer = AdInitializer.this;
        private final AtomicBoolean isRegisterCallBack;
        private final ConnectivityManager connectivityManager;
        private android.net.ConnectivityManager.NetworkCallback networkCallback;

        public NetworkReceiver(Context context) {
            this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            this.isRegisterCallBack = new AtomicBoolean(false);
        }

        public static ConnectivityManager getConnectivityManager(NetworkReceiver networkReceiver) {
            return networkReceiver.connectivityManager;
        }

        private void startNetworkMonitoring() {

            // Matches only networks that have internet capability, are validated and use Wi-Fi or
            // cellular transport.
            NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addTransportType(NetworkCapabilities.TRANSPORT_WIFI).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            requestBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

            NetworkRequest networkRequest = requestBuilder.build();

            try {
                connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
            } catch (RuntimeException ignored) {
            }

            // Marks the watch active, which makes registerNetworkCallback return early until
            // unregisterNetworkCallback clears it.
            this.isRegisterCallBack.set(true);
        }

        public void registerNetworkCallback() {
            if (this.isRegisterCallBack.get()) return;
            // A new callback object is made for each registration, and that same object is later
            // passed to unregister.
            this.networkCallback = new NetworkAvailabilityCallback(this);
            startNetworkMonitoring();
        }

        public void unregisterNetworkCallback() {
            try {
                // Unregisters only while registered, so repeated pause calls do nothing further.
                if (this.isRegisterCallBack.get()) {
                    this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
                    this.isRegisterCallBack.set(false);
                }
            } catch (Exception ignored) {
            }
        }

    }

}
