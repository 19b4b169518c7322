package androidx.core.view;

import android.view.Window;

/**
 * Window helper of the game.
 */
public final class u0_2 {

    /**
     * Hides the status and navigation bars. A swipe from the edge shows them for a moment.
     */
    public static void a(Window window) {
        if (window == null) return;
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }
}
