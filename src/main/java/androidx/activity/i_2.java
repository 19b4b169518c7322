package androidx.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.y1_2;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.view.o0;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.internal.client.zzbk;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api$Client;
import com.google.android.gms.common.api.internal.NonGmsServiceBrokerClient;
import com.google.android.gms.internal.ads.ig;
import com.google.android.gms.internal.ads.mk;
import com.google.android.gms.internal.ads.zzbqn;
import com.google.android.gms.internal.ads.zzcbg;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import adclient.EmptyAdLoader;
import adclient.EmptyAdLoaderBuilder;
import adclient.EmptyInitializer;

import apiclient.ClientConnection;
import apiclient.ClientManager;
import apiclient.ConnectionTask;

import appset.AppSetIdStore;

import drag.DragHelper;

import drawable.FadingDrawableContainer;

import mediation.AdViewWithMediator;
import mediation.MediatedAdView;

import overlay.OverlayController;
import overlay.OverlayTask;

import rc4812.android.minesweeper.admobAdsLib.AdLoadController;
import rc4812.android.minesweeper.admobAdsLib.BannerAdManager;

import sheet.SheetSettleTracker;

import support.ContentFetcher;
import support.SignOutTask;

import java.util.Collections;
import java.util.WeakHashMap;

/**
 * Runnable that performs one of several small tasks, selected by the kind passed to the constructor.
 */
public final class i_2 implements Runnable {
    /**
     * Selects which task run performs.
     */
    public final int e;
    /**
     * Target of the task. Each case casts it to its own type.
     */
    public final Object f;

    /**
     * obj must have the type case i expects, or run throws ClassCastException.
     */
    public i_2(int i, Object obj) {
        this.e = i;
        this.f = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.e) {
            case 0:
                m_2 owner = (m_2) this.f;
                // Known failures once the host is saved or detached are ignored.
                try {
                    m_2.a(owner);
                    return;
                } catch (IllegalStateException e) {
                    if (TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        return;
                    }
                    throw e;
                } catch (NullPointerException e2) {
                    if (!TextUtils.equals(e2.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e2;
                    }
                    return;
                }
            case 1:
                y1_2 widget = (y1_2) this.f;
                widget.p = null;
                widget.drawableStateChanged();
                return;
            case 2:
                ActionMenuView menuView = ((Toolbar) this.f).e;
                if (menuView != null) {
                    ActionMenuPresenter presenter = menuView.x;
                    if (presenter != null) {
                        presenter.d();
                    }
                }
                return;
            case 3:
                androidx.core.widget.e_2 scrollHelper = (androidx.core.widget.e_2) this.f;
                y1_2 target = scrollHelper.g;
                androidx.core.widget.a_2 scroller = scrollHelper.e;
                if (scrollHelper.s) {
                    if (scrollHelper.q) {
                        scrollHelper.q = false;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scroller.e = currentAnimationTimeMillis;
                        scroller.g = -1L;
                        scroller.f = currentAnimationTimeMillis;
                        scroller.h = 0.5f;
                    }
                    if (scroller.g <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scroller.g + scroller.i) {
                        if (scrollHelper.e()) {
                            if (scrollHelper.r) {
                                scrollHelper.r = false;
                                long uptimeMillis = SystemClock.uptimeMillis();
                                // Action 3 is ACTION_CANCEL. Sending it once ends the target's own
                                // touch handling before the helper starts scrolling it.
                                MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                                target.onTouchEvent(obtain);
                                obtain.recycle();
                            }
                            if (scroller.f == 0) {
                                throw new RuntimeException("Cannot compute scroll delta before calling start()");
                            }
                            long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                            float interpolated = scroller.a(currentAnimationTimeMillis2);
                            long elapsed = currentAnimationTimeMillis2 - scroller.f;
                            scroller.f = currentAnimationTimeMillis2;
                            // Speed factor 4t - 4t² with t as the interpolated value. Example: t =
                            // 0.5 gives 1.0, so 16 ms elapsed moves 16 * d pixels. t = 0 or 1
                            // gives 0.
                            int delta = (int) (elapsed * (interpolated * 4.0f + -4.0f * interpolated * interpolated) * scroller.d);
                            scrollHelper.u.scrollListBy(delta);
                            WeakHashMap weakHashMap = o0.a;
                            // Reposts itself each animation frame until the timing or e() check
                            // fails, which then clears s.
                            target.postOnAnimation(this);
                            return;
                        }
                    }
                    scrollHelper.s = false;
                    return;
                }
                return;
            case 4:
                androidx.lifecycle.x_2 liveData = (androidx.lifecycle.x_2) this.f;
                Object pendingValue;
                // The pending value is read and replaced in one lock hold, so a concurrent writer
                // cannot slip a value in between. h runs outside the lock.
                synchronized (liveData.a) {
                    pendingValue = liveData.f;
                    liveData.f = androidx.lifecycle.x_2.k;
                }
                liveData.h(pendingValue);
                return;
            case 5:
                com.google.android.gms.tasks.e_2 cancelTask = (com.google.android.gms.tasks.e_2) this.f;
                // The listener runs while holding h, so it cannot be swapped during the call. A
                // listener that blocks keeps the lock.
                synchronized (cancelTask.h) {
                    OnCanceledListener onCanceledListener = (OnCanceledListener) cancelTask.g;
                    if (onCanceledListener != null) {
                        onCanceledListener.onCanceled();
                    }
                }
                return;
            case 6:
                View view = ((TextInputLayout) this.f).g.k;
                view.performClick();
                // Skips drawable transition animations so the view shows its final state
                // immediately after the click.
                view.jumpDrawablesToCurrentState();
                return;
            case 7:
                zzbk adListener = ((EmptyAdLoader) this.f).builder.listener;
                if (adListener != null) {
                    try {
                        adListener.zzc(1);
                        return;
                    } catch (RemoteException e3) {
                        com.google.android.gms.ads.internal.util.client.k_2.i("Could not notify onAdFailedToLoad event.", e3);
                        return;
                    }
                }
                return;
            case 8:
                zzbk builderListener = ((EmptyAdLoaderBuilder) this.f).listener;
                if (builderListener != null) {
                    try {
                        builderListener.zzc(1);
                        return;
                    } catch (RemoteException e4) {
                        com.google.android.gms.ads.internal.util.client.k_2.i("Could not notify onAdFailedToLoad event.", e4);
                        return;
                    }
                }
                return;
            case 9:
                zzbqn initListener = ((EmptyInitializer) this.f).listener;
                if (initListener != null) {
                    try {
                        initListener.zzb(Collections.emptyList());
                        return;
                    } catch (RemoteException e5) {
                        com.google.android.gms.ads.internal.util.client.k_2.i("Could not notify onComplete event.", e5);
                        return;
                    }
                }
                return;
            case 10:
                zzcbg callback = (zzcbg) this.f;
                if (callback != null) {
                    try {
                        callback.zzf(1);
                        return;
                    } catch (RemoteException e6) {
                        com.google.android.gms.ads.internal.util.client.k_2.k("#007 Could not call remote method.", e6);
                        return;
                    }
                }
                return;
            case 11:
                OverlayController overlay = (OverlayController) this.f;
                if (overlay.shouldFinish) {
                    overlay.activity.finish();
                    return;
                }
                return;
            case 12:
                ((OverlayTask) this.f).execute();
                return;
            case 13:
                androidx.core.app.o_2 appTask = (androidx.core.app.o_2) this.f;
                Thread.currentThread();
                appTask.getClass();
                appTask.h();
                return;
            case 14:
                ContentFetcher fetcher = (ContentFetcher) this.f;
                // Fetches only when enabled, the mk.b flag is true, and zzc() and zze() are not
                // both true.
                if (fetcher.enabled && ((!fetcher.zzc() || !fetcher.zze()) && ((Boolean) mk.b.n()).booleanValue())) {
                    synchronized (fetcher.lock) {
                        if (Looper.getMainLooper() != null) {
                            // Created lazily once under lock and reused on later runs.
                            if (fetcher.fetchTask == null) {
                                fetcher.fetchTask = new ig();
                            }
                            fetcher.fetchTask.a();
                            com.google.android.gms.ads.internal.util.client.k_2.g("start fetching content...");
                        }
                    }
                    return;
                }
                return;
            case 15:
                FadingDrawableContainer drawableContainer = (FadingDrawableContainer) this.f;
                drawableContainer.animate(true);
                // Needed so the container redraws with the state set by animate.
                drawableContainer.invalidateSelf();
                return;
            case 16:
                // Clears the app set ID once it has gone unused for 390 days.
                Context context = (Context) ((AppSetIdStore) this.f).context;
                long lastUsedTime = AppSetIdStore.getPreferences(context).getLong("app_set_id_last_used_time", -1L);
                // 390 days * 86,400,000 ms = 33,696,000,000 ms. A stored -1 means no use was
                // recorded, so nothing is ever cleared.
                long expiryTime = lastUsedTime != -1 ? 33696000000L + lastUsedTime : -1L;
                if (expiryTime != -1 && System.currentTimeMillis() > expiryTime) {
                    if (!AppSetIdStore.getPreferences(context).edit().remove("app_set_id").commit()) {
                        String valueOf = String.valueOf(context.getPackageName());
                        Log.e("AppSet", valueOf.length() != 0 ? "Failed to clear app set ID generated for App ".concat(valueOf) : new String("Failed to clear app set ID generated for App "));
                    }
                    // The two removals are committed separately. A failed first commit is only
                    // logged and does not stop the second.
                    if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                        String valueOf2 = String.valueOf(context.getPackageName());
                        Log.e("AppSet", valueOf2.length() != 0 ? "Failed to clear app set ID last used time for App ".concat(valueOf2) : new String("Failed to clear app set ID last used time for App "));
                        return;
                    }
                    return;
                }
                return;
            case 17:
                ((DragHelper) this.f).setDragState(0);
                return;
            case 18:
                BannerAdManager bannerAdManager = (BannerAdManager) this.f;
                // Only acts when there is no container or it has no children. The current banners
                // are removed before any new one is shown or loaded.
                if (bannerAdManager.adContainer == null || bannerAdManager.adContainer.getChildCount() <= 0) {
                    bannerAdManager.removeBanners(false);
                    if (bannerAdManager.host.isActive() && !bannerAdManager.host.activity.isFinishing()) {
                        if (!bannerAdManager.fallbackLoader.isLoaded() && !bannerAdManager.secondaryLoader.isLoaded() && !bannerAdManager.primaryLoader.isLoaded()) {
                            bannerAdManager.scheduleLoad(bannerAdManager.primaryLoader);
                        } else {
                            if (bannerAdManager.fallbackLoader != null) {
                                MediatedAdView adView = (AdViewWithMediator) bannerAdManager.fallbackLoader.adView;
                                if (adView != null) {
                                    adView.reset();
                                }
                            }
                            if (bannerAdManager.secondaryLoader != null) {
                                MediatedAdView adView = (AdViewWithMediator) bannerAdManager.secondaryLoader.adView;
                                if (adView != null) {
                                    adView.reset();
                                }
                            }
                            if (bannerAdManager.primaryLoader != null) {
                                MediatedAdView adView = (AdViewWithMediator) bannerAdManager.primaryLoader.adView;
                                if (adView != null) {
                                    adView.reset();
                                }
                            }
                            // Show priority is primary, secondary, fallback. If none shows,
                            // primary is tried once more.
                            if (!bannerAdManager.tryShow(bannerAdManager.primaryLoader) && !bannerAdManager.tryShow(bannerAdManager.secondaryLoader) && !bannerAdManager.tryShow(bannerAdManager.fallbackLoader)) {
                                bannerAdManager.tryShow(bannerAdManager.primaryLoader);
                            }
                        }
                    }
                    ((BannerAdManager) this.f).scheduler.reschedule(this);
                    return;
                }
                return;
            case 19:
                AdLoadController adLoadController = (AdLoadController) this.f;
                Object lock = adLoadController.lock;
                showAd:
                {
                    synchronized (lock) {
                        try {
                            Activity activity = adLoadController.host.activity;
                            if (activity == null || !adLoadController.host.isActive() || activity.isFinishing()) {
                                break showAd;
                            }
                            adLoadController.showCounter.incrementAndGet();
                            if (!adLoadController.secondaryLoader.isLoaded() && !adLoadController.fallbackLoader.isLoaded() && !adLoadController.primaryLoader.isLoaded()) {
                                adLoadController.load(adLoadController.primaryLoader);
                                break showAd;
                            }
                            adLoadController.showTracker.recordShow();
                            if (adLoadController.primaryLoader.isLoaded()) {
                                adLoadController.primaryLoader.getAd().show(activity);
                            } else if (adLoadController.secondaryLoader.isLoaded()) {
                                adLoadController.secondaryLoader.getAd().show(activity);
                            } else if (adLoadController.fallbackLoader.isLoaded()) {
                                adLoadController.fallbackLoader.getAd().show(activity);
                            } else {
                                adLoadController.load(adLoadController.primaryLoader);
                            }
                        } catch (Exception ignored) {
                        }
                        // This check sits inside the labelled block, so the earlier exits skip it.
                        // A run that starts a load after incrementing the counter never resets it.
                        // Example with counterLimit 3: the counter is only set back to 0 on a run
                        // that reaches 3 and also gets past the load branch.
                        if (adLoadController.showCounter.get() >= adLoadController.counterLimit) {
                            adLoadController.showCounter.set(0);
                        }
                    }
                }
                ((AdLoadController) this.f).scheduler.reschedule(this);
                return;
            case 20:
                ((ViewPager) this.f).setScrollState(0);
                return;
            case 21:
                SheetSettleTracker tracker = (SheetSettleTracker) this.f;
                // Cleared first so another settle can be posted while this one runs.
                tracker.pending = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) tracker.behavior;
                DragHelper dragHelper = bottomSheetBehavior.S;
                if (dragHelper != null && dragHelper.isSettling()) {
                    tracker.settle(tracker.targetState);
                    return;
                } else if (bottomSheetBehavior.R == 2) {
                    bottomSheetBehavior.H(tracker.targetState);
                    return;
                } else {
                    return;
                }
            case 22:
                ((MotionLayout) this.f).v0.a();
                return;
            case 23:
                ((ClientConnection) this.f).process();
                return;
            case 24:
                Api$Client client = ((ClientConnection) ((SignOutTask) this.f).connection).client;
                client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            case 25:
                NonGmsServiceBrokerClient nonGmsServiceBrokerClient = (NonGmsServiceBrokerClient) this.f;
                // Both fields are reset before the callback, so it observes the cleared state.
                nonGmsServiceBrokerClient.i = false;
                nonGmsServiceBrokerClient.h = null;
                nonGmsServiceBrokerClient.e.onConnectionSuspended(1);
                return;
            case 26:
                ((ConnectionTask) this.f).callbacks.zae(new ConnectionResult(4, null, null));
                return;
            default:
                throw null;
        }
    }

    public i_2(ClientManager clientManager, androidx.core.provider.l_2 request) {
        this.e = 27;
        this.f = request;
    }
}
