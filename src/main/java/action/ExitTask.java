package action;

import app.game.controller.GameController;
import rc4812.android.minesweeper.controlador.ac.ExitAC;

/**
 * The exit steps of ExitAC, picked by kind: 0 ends the process, 1 finishes the game (only the
 * first run of it), 2 shows the exit screen on the UI thread and then posts exitRunnable.
 */
public final class ExitTask implements Runnable {

    public final ExitAC exitAC;
    public final int kind;

    public ExitTask(ExitAC exitAC, int kind) {
        this.exitAC = exitAC;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ExitAC.killApp();
                break;
            case 1:
                // started keeps a second post from finishing twice.
                if (!exitAC.started.getAndSet(true)) exitAC.finishGame();
                break;
            default:
                GameController controller = exitAC.controller;
                try {
                    // The splash picture covers the board while the game closes.
                    if (controller.splashView == null) controller.splashView = controller.createSplashView();
                    if (controller.splashView.getParent() == null) controller.contentContainer.addView(controller.splashView);
                } catch (Exception ignored) {
                } finally {
                    // The game is finished on the next pass of the main loop, after the screen is drawn.
                    exitAC.handler.post(exitAC.exitRunnable);
                }
                break;
        }
    }
}
