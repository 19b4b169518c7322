/*
 * Holds the shared state for interstitial loading: three InterstitialLoader slots, a pause flag, a
 * retry counter and a load state that starts at 3. isBusy reports busy while any loader is loading
 * or the controller is paused. scheduleRefresh posts a LoadTask on the BoardView three seconds
 * later, unless the network is down, the activity is finishing or the loader's unit id is empty;
 * in those cases it only clears the pause.
 */
package rc4812.android.minesweeper.admobAdsLib;

import handlers.LoadTask;
import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;

import java.util.concurrent.atomic.AtomicInteger;

import app.game.controller.GameController;
import minesweeper.view.BoardView;

/**
 * Tracks the pause and retry state of interstitial loading and schedules delayed refreshes.
 */
public final class AdLoadController {

    public final GameController director;
    public final AdManager adManager;
    public final BoardView scheduler;

    public final Object loadLock = new Object();
    public volatile int loadState;
    public final AtomicInteger retryCount;
    public volatile boolean paused;
    public volatile InterstitialLoader highEcpmLoader, ecpmLoader, normalLoader;

    public volatile AdRequest adRequest = null;

    public AdLoadController(AdManager adManager, GameController director) {

        this.director = director;
        scheduler = director.boardView;
        this.adManager = adManager;
        highEcpmLoader = ecpmLoader = normalLoader = null;
        retryCount = new AtomicInteger(0);
        loadState = 3;
        paused = false;
    }

    /**
     * Requires all three loaders to be set. A pause alone counts as busy.
     */
    public synchronized final boolean isBusy() {

        return highEcpmLoader.isLoading() || ecpmLoader.isLoading()
                || normalLoader.isLoading() || paused;
    }

    public synchronized final void scheduleRefresh(@NonNull InterstitialLoader loader) {

        if (!director.isNetworkAvailable() || director.activity.isFinishing()
        || loader.adUnitId.isEmpty()) {
            // Clearing the pause here means a skipped refresh does not leave isBusy reporting
            // busy.
            paused = false;
            return;
        }
        scheduler.postTask(3000L,
                new LoadTask(this, loader, 27, false));
    }
}
