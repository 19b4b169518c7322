// Stand-in for com.google.android.gms.ads.MobileAds of the Google Mobile Ads SDK, which no registry
// here serves. Initialisation completes at once (no ad server is contacted); the listener is told on
// the main looper, as the SDK does.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Process-wide entry point of the SDK: initialisation, the request configuration and the app's
 * sound settings for ads.
 */
public final class MobileAds {

    private static final Object lock = new Object();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static volatile InitializationStatus status = null;
    private static volatile RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static volatile boolean appMuted = false;
    private static volatile float appVolume = 1.0f;

    private MobileAds() {
    }

    /**
     * Marks the SDK initialised and tells the listener on the main looper. Later calls tell their
     * listener the same way.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        final InitializationStatus current;
        synchronized (lock) {
            if (status == null) {
                status = new CompletedStatus();
            }
            current = status;
        }
        if (listener != null) {
            mainHandler.post(() -> listener.onInitializationComplete(current));
        }
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("Null passed to setRequestConfiguration.");
        }
        requestConfiguration = configuration;
    }

    /**
     * Like the SDK, the sound settings can only be given after initialize.
     */
    public static void setAppMuted(boolean muted) {
        checkInitialized("MobileAds.initialize() must be called prior to setting app muted state.");
        appMuted = muted;
    }

    public static void setAppVolume(float volume) {
        if (volume < 0.0f || volume > 1.0f) {
            throw new IllegalArgumentException("The app volume must be a value between 0 and 1 inclusive.");
        }
        checkInitialized("MobileAds.initialize() must be called prior to setting the app volume.");
        appVolume = volume;
    }

    private static void checkInitialized(String message) {
        if (status == null) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * The status handed to listeners once initialisation has completed.
     */
    private static final class CompletedStatus implements InitializationStatus {
        private final long completedAt = System.currentTimeMillis();

        @Override
        public String toString() {
            return "InitializationStatus{completedAt=" + completedAt + "}";
        }
    }
}
