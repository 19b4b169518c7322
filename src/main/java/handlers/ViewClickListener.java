package handlers;

import android.view.View;

import rc4812.android.minesweeper.MainActivity;

/**
 * Click listener of the activity, selected by kind: 0, on the window's decor view, toggles the
 * system bars. barsShown tells whether they are shown (they are at launch).
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public ViewClickListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            if (activity.barsShown.get()) {
                activity.postCreateRunnable.run();
            } else {
                activity.barsShown.set(true);
                activity.mainHandler.removeCallbacks(activity.deferredHide);
                activity.mainHandler.postDelayed(activity.deferredShow, 300L);
            }
        }
    }
}
