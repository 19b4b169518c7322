package rc4812.android.minesweeper.admobAdsLib;

import handlers.LoadTask;
import android.app.Activity;

/**
 * A small {@link Runnable} with two modes: mode 0 starts the Mobile Ads initialization,
 * any other mode posts an ad task to the activity's UI thread, but only while that
 * activity is neither finishing nor destroyed.
 */
public final class AdTaskRunner implements Runnable {
    /**
     * Selects the branch in run(). Mode 0 expects target to be an AdInitializer and any other mode
     * expects an AdManager. A mismatched target fails the cast, which happens outside the try.
     */
    public final int mode;
    public final Object target;

    public AdTaskRunner(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                AdInitializer init = (AdInitializer) this.target;
                AdInitializer.startMobileAdsInit(init);
                break;

            default:
                AdManager adsM = (AdManager)target;

                try {
                    Activity activity = adsM.controller.activity;
                    // Posting to a finishing or destroyed activity is skipped, so the task is
                    // dropped, not retried.
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        activity.runOnUiThread(new LoadTask(adsM, activity, 25, false));
                    }
                } catch (Exception e) {
                    // Any failure while reading the activity or posting just ends this run.
                    return;
                }
                break;
        }
    }
}
