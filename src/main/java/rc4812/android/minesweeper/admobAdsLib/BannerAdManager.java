/*
 * Manages three banner AdHolder slots (normal, ecpm and high ecpm) and the ConstraintLayout
 * container that shows a banner pinned to the bottom of the screen. createBanner builds an AdView
 * with an AdLoadCallback for a non-empty unit id. showBanner puts a loaded holder's view into the
 * container and adds the container to the GameController, or schedules a retry for a holder that
 * is not loaded. removeBanners takes the container out again, hides every holder and can schedule
 * a new load; destroy also destroys the holders' ads. bannerLock guards holder creation and
 * teardown, and containerLock is always taken after this object's own monitor.
 */
package rc4812.android.minesweeper.admobAdsLib;

import handlers.LoadTask;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.concurrent.atomic.AtomicBoolean;

import app.game.controller.GameController;

import minesweeper.view.BoardView;

public final class BannerAdManager {

    public final GameController director;
    public final AdManager adManager;
    public final BoardView scheduler;

    public final Object bannerLock = new Object();
    public final Object containerLock = new Object();
    /**
     * This class only ever clears this flag: on container removal and on destroy.
     */
    public volatile boolean loaded;
    public volatile AdHolder normalBanner, ecpmBanner, highEcpmBanner;

    public volatile AdRequest adRequest = null;
    public volatile AdRequest pendingAdFallback = null;
    /**
     * Created lazily by showBanner. removeBanners hands it to director.removeLayout but keeps the
     * reference, so a later showBanner reuses the same container.
     */
    public volatile ConstraintLayout container = null;

    public BannerAdManager(AdManager adManager, GameController director) {

        this.director = director;
        scheduler = director.boardView;
        this.adManager = adManager;
        normalBanner = ecpmBanner = highEcpmBanner = null;
        loaded = false;
    }

    public final void destroy() {

        synchronized (bannerLock) {
            // Passes false so no retry is posted for ads that are about to be destroyed.
            removeBanners(false);
            // Each slot may still be null, as the constructor leaves them.
            if (normalBanner != null)
                normalBanner.destroyAd();
            if (ecpmBanner != null)
                ecpmBanner.destroyAd();
            if (highEcpmBanner != null)
                highEcpmBanner.destroyAd();
            loaded = false;
        }
    }

    /**
     * Returns null if building the params throws, so every caller checks for null. In portrait
     * both start and end are tied to the parent; in landscape only end is.
     */
    public final ConstraintLayout.LayoutParams createLayoutParams() {

        ConstraintLayout.LayoutParams layoutParams = null;
        try {
            layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
            layoutParams.bottomMargin = 0;
            if (director.screenInfo.portrait)
                layoutParams.startToStart = layoutParams.endToEnd = ConstraintSet.PARENT_ID;
            else
                layoutParams.endToEnd = ConstraintSet.PARENT_ID;
        } catch (Exception | OutOfMemoryError ignore) {
        }
        return layoutParams;
    }

    public final synchronized void removeBanners(boolean scheduleLoad) {

        synchronized (containerLock) {
            if (container != null) {
                try {
                    // The finally block still removes the container from the director's layout and
                    // clears loaded when removeAllViews throws.
                    container.removeAllViews();
                } catch (Exception ignore) {
                } finally {
                    director.removeLayout(container);
                    loaded = false;
                }
            }
            // Holders are hidden even when no container exists yet.
            if (normalBanner != null)
                normalBanner.hide();
            if (ecpmBanner != null)
                ecpmBanner.hide();
            if (highEcpmBanner != null)
                highEcpmBanner.hide();
            // scheduleLoad reads highEcpmBanner's unit id, so highEcpmBanner must be set whenever
            // scheduleLoad is true.
            if (scheduleLoad)
                scheduleLoad(highEcpmBanner);
        }
    }

    @NonNull
    public final AdHolder createBanner(@Nullable String id, int slot, AdSize size) {

        AdHolder info;
        synchronized (bannerLock) {
            info = new AdHolder(id);
            try {
                if (id != null && !id.isEmpty()) {
                    AdView adView = new AdView(director.activity);
                    adView.setAdUnitId(id);
                    adView.setAdSize(size);
                    ConstraintLayout.LayoutParams layoutParams = createLayoutParams();
                    if (layoutParams != null)
                        adView.setLayoutParams(layoutParams);
                    adView.setAdListener(new AdLoadCallback(this, slot));
                    info.adView = adView;
                }
            } catch (Exception ignore) {
            }
        }
        return info;
    }

    public final synchronized void scheduleLoad(@NonNull AdHolder banner) {

        // Skips when offline, when the activity is finishing, or when the holder's gameDirector,
        // read as a String, is empty.
        if (!director.isNetworkAvailable() || director.activity.isFinishing() || ((String) banner.gameDirector).isEmpty())
            return;
        // Retry loading after 3 seconds while no banner is loaded.
        if (highEcpmBanner.isAdLoaded() || ecpmBanner.isAdLoaded() || normalBanner.isAdLoaded())
            return;
        // The task is posted on the BoardView with a delay of 3000 ms. The check above
        // dereferences all three slots, so they must be set before this runs.
        scheduler.postTask(3000L, new LoadTask(this, banner, 26, false));
    }

    /**
     * Returns the holder's loaded flag, even when the view could not be attached. A holder that is
     * not loaded gets a retry scheduled instead. Locks this object and then containerLock, in the
     * same order as removeBanners.
     */
    public final synchronized boolean showBanner(AdHolder banner) {

        synchronized (containerLock) {
            if (!director.isNetworkAvailable() || director.activity.isFinishing())
                return false;
            boolean success = false;
            if (banner != null) {
                if ((success = ((AtomicBoolean) banner.loaded).get())) {
                    if (container == null) {
                        container = new ConstraintLayout(director.activity);
                        if (createLayoutParams() != null)
                            container.setLayoutParams(createLayoutParams());
                    }
                    try {
                        if (!director.activity.isFinishing()) {
                            View adView = (AdView) banner.adView;
                            if (adView != null) {
                                adManager.setMuted();
                                adView.setVisibility(View.VISIBLE);
                                // addView throws if the AdView already has a parent, for example
                                // when the same holder is shown twice with no removeBanners in
                                // between; the catch below then handles it.
                                container.addView(adView);
                                director.addLayout(container);
                            }
                        }
                    } catch (Exception ignore) {
                        // Any failure while attaching removes the container and schedules a reload
                        // through highEcpmBanner. removeBanners re-enters this object's monitor
                        // and containerLock, which Java allows because this thread already holds
                        // both.
                        removeBanners(true);
                    }
                } else if (!banner.isAdLoaded())
                    scheduleLoad(banner);
            }
            return success;
        }
    }
}
