package app.game.controller;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import rc4812.android.minesweeper.MainActivity;

/**
 * Runnable of the game's start-up, selected by the kind passed to the constructor: 7 hides the
 * system bars once the activity has been created, 12 builds the game's view tree.
 */
public final class StartupTask implements Runnable {
    /**
     * Selects which task run performs.
     */
    public final int kind;
    /**
     * Target of the task: the MainActivity for 7, the GameController for 12.
     */
    public final Object target;

    public StartupTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 7:
                // The bars count as hidden at once; they go after a short delay, and a pending
                // show is dropped.
                MainActivity activity = (MainActivity) this.target;
                activity.barsShown.set(false);
                activity.mainHandler.removeCallbacks(activity.deferredShow);
                activity.mainHandler.postDelayed(activity.deferredHide, 300L);
                return;
            case 12:
                // The root holds the board view (added later, at the back), the overlay for ad
                // layouts and, on top until the board is shown, the splash picture. The first
                // layout pass of the root measures the screen and posts the board view task.
                GameController controller = (GameController) this.target;
                MainActivity host = controller.activity;
                ConstraintLayout root = new ConstraintLayout(host);
                root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ConstraintLayout overlay = new ConstraintLayout(host);
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                overlay.setLayoutParams(params);
                root.addView(overlay);
                controller.contentContainer = root;
                controller.overlayLayout = overlay;
                controller.splashView = controller.createSplashView();
                root.addView(controller.splashView);
                host.setContentView(root);
                controller.boardViewTask = new BoardViewTask(controller);
                root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener(controller, root));
                return;
        }
    }
}
