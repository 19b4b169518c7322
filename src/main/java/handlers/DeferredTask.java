/*
 * Hides or shows the system bars of the activity's window when run, picking the action by kind.
 */
package handlers;

import util.WindowHelper;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import rc4812.android.minesweeper.MainActivity;

/**
 * The delayed second step of hiding (0) or showing (1) the system bars.
 */
public final class DeferredTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public DeferredTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 0 hides the bars, and every other value shows them, so a kind other than 0 or
        // 1 still shows them.
        if (kind == 0) {
            WindowHelper.hideSystemBars(activity.getWindow());
        } else {
            // The compat insets controller for the decor view shows all system bar types at once.
            WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                    .show(WindowInsetsCompat.Type.systemBars());
        }
    }
}
