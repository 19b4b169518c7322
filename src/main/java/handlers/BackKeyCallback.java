package handlers;

import androidx.activity.OnBackPressedCallback;

import app.game.controller.GameController;
import rc4812.android.minesweeper.MainActivity;

/**
 * Back key of the game: it closes the open panel (help, best times, result, my games, menu)
 * and, with none open, leaves the activity the usual way.
 */
public final class BackKeyCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public BackKeyCallback(MainActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        if (GameController.releaseAll()) return;
        // Stepping aside lets the dispatcher run its default, which finishes the activity.
        setEnabled(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        setEnabled(true);
    }
}
