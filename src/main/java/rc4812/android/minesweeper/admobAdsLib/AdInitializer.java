package rc4812.android.minesweeper.admobAdsLib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.RemoteException;

import app.game.controller.GameController;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.internal.client.zzdb;
import com.google.android.gms.internal.ads.ap;
import com.google.android.gms.internal.ads.rj;
import com.google.android.gms.internal.ads.sk;
import com.google.android.gms.internal.ads.ta0;

import e2.l1_2;
import e2.m1_2;
import e2.n1_2;
import e2.o1_2;
import e2.r_2;
import e2.s1_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import rc4812.android.minesweeper.R;

import x1.o_2;

/**
 * Starts the Mobile Ads SDK at most once. If there is no network yet, it waits for a validated
 * internet connection. The static accessors are used by the helper task classes.
 */
class AdInitializer {

    private final GameController gameDirector;
    private final AdManager admobAdsManager;
    private final Context context;
    protected final AtomicBoolean mobileAdsInitialized;
    private final AtomicBoolean isInitializing;
    private volatile NetworkReceiver networkReceiver;

    public AdInitializer(AdManager admobAdsManager,GameController gameDirector) {
        this.gameDirector = gameDirector;
        this.admobAdsManager = admobAdsManager;
        // The application context is used for system services and SDK setup because it outlives
        // the activity.
        this.context = gameDirector.activity.getApplicationContext();
        this.mobileAdsInitialized = new AtomicBoolean(false);
        this.isInitializing = new AtomicBoolean(false);
    }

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
     * the existing list is kept. The new configuration is swapped in under lock h.
     */
    private void adjustRequestConfiguration() {

        o_2 sharedConfiguration = o1_2.d()
                .j;
        List<String> testDeviceIds = new ArrayList<>(sharedConfiguration.b);

        try {
            String[] resourceIds = null;
            try {
                resourceIds = gameDirector.activity.getResources().getStringArray(R.array.testDevicesID);
            } catch (Exception ignored) {
            }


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

            o_2 testConfig = new o_2(3, "PG", finalDeviceIds);

            o1_2 adManager = o1_2.d();

            synchronized (adManager.h) {
                adManager.j = testConfig;
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * The request configuration is set before any initialization starts. When offline, a network
     * callback is registered and triggers initialization later.
     */
    public void initializeAdmob_MobileAdsWhenConnected() {
        adjustRequestConfiguration();

        if (gameDirector.isNetworkAvailable()) {
            initializeMobileAds();
        } else {
            if (networkReceiver == null) networkReceiver = new NetworkReceiver(context);
            networkReceiver.registerNetworkCallback();
        }
    }

    private void initializeMobileAds() {
        // Quick exit. compareAndSet ensures only one caller starts the worker thread, even if two
        // pass this check at once.
        if (mobileAdsInitialized.get() || isInitializing.get()) {
            return;
        }

        if (isInitializing.compareAndSet(false, true)) {
            Thread executionThread = new Thread(new AdTaskRunner(0, this));
            executionThread.start();
        }
    }

    /**
     * The SDK may report completion on any thread, so the follow-up runs on the activity's UI
     * thread.
     */
    private void onMobileAdsInitialized(InitializationStatus status) {
        gameDirector.activity.runOnUiThread(new AdsInitializedTask(this));
    }


    /**
     * Runs on the worker thread. Under lock d: if setup is already in progress, the listener is
     * queued; if it has finished, the listener is called at once with the current status;
     * otherwise this call marks setup as started and queues the listener.
     */
    private void runMobileAdsInit() {

        final Context contextSafe = context;

        InitCompleteListener adMobMobileAdsInitListener = new InitCompleteListener(this);

        o1_2 adManager = o1_2.d();

        synchronized (adManager.d) {
            if (adManager.f) {
                adManager.e.add(adMobMobileAdsInitListener);
                return;
            }

            if (adManager.g) {
                adMobMobileAdsInitListener.onInitializationComplete(adManager.e());
                return;
            }

            adManager.f = true;
            adManager.e.add(adMobMobileAdsInitListener);
        }

        if (contextSafe == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }

        synchronized (adManager.h) {
            try {
                adManager.b(contextSafe);
                zzdb adLegacyManager = adManager.i;
                if (adLegacyManager != null) {
                    adLegacyManager.zzp(new ta0(1, adManager));
                    adManager.i.zzo(new ap());
                }

                o_2 sharedConfig = adManager.j;
                sharedConfig.getClass();


            } catch (RemoteException e) {
                com.google.android.gms.ads.internal.util.client.k_2.i("MobileAdsSettingManager initialization failed", e);
            }
            rj.a(contextSafe);

            // The flags in sk and rj.sc choose which executor finishes setup. Otherwise it runs on
            // this worker thread.
            if (((Boolean) sk.a.n()).booleanValue() && ((Boolean) r_2.e.c.a(rj.sc)).booleanValue()) {
                com.google.android.gms.ads.internal.util.client.k_2.c("Initializing on bg thread");
                com.google.android.gms.ads.internal.util.client.b_2.a.execute(new n1_2(adManager, 1));
            } else if (((Boolean) sk.b.n()).booleanValue() && ((Boolean) r_2.e.c.a(rj.sc)).booleanValue()) {
                com.google.android.gms.ads.internal.util.client.b_2.b.execute(new n1_2(adManager, 0));
            } else {
                com.google.android.gms.ads.internal.util.client.k_2.c("Initializing on calling thread");
                adManager.c();
            }
            adManager.a = new m1_2(contextSafe);
            adManager.b = new s1_2(contextSafe);
            adManager.c = new l1_2(contextSafe);
        }
    }

    /**
     * Destroying only does what pause does.
     */
    public void destroy() {
        this.pause();
    }

    public boolean isMobileAdsInitialized() {
        return this.mobileAdsInitialized.get();
    }

    /**
     * The network callback matters only until ads are initialized. After that, pause and resume
     * leave it alone.
     */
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

    /**
     * Wraps one ConnectivityManager callback. isRegisterCallBack keeps it from being registered
     * twice.
     */
    public class NetworkReceiver {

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

            // Matches networks with validated internet over Wi-Fi or cellular.
            NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addTransportType(NetworkCapabilities.TRANSPORT_WIFI).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            requestBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

            NetworkRequest networkRequest = requestBuilder.build();

            try {
                // ConnectivityManager throws a RuntimeException when an app holds too many
                // callbacks. That exception is swallowed here.
                connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
            } catch (RuntimeException ignored) {
            }

            this.isRegisterCallBack.set(true);
        }

        public void registerNetworkCallback() {
            if (this.isRegisterCallBack.get()) return;
            // A fresh callback is made for each registration. Unregistering must pass this same
            // instance.
            this.networkCallback = new NetworkAvailabilityCallback(this);
            startNetworkMonitoring();
        }

        public void unregisterNetworkCallback() {
            try {
                if (this.isRegisterCallBack.get()) {
                    this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
                    this.isRegisterCallBack.set(false);
                }
            } catch (Exception ignored) {
            }
        }

    }

}
