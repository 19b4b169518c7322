/*
 * Handles the exit action once. The first onAction sets exitRequested and asks the UI thread to
 * show the exit screen through an ExitTask, falling back to finishGame when that cannot start.
 * finishGame saves the board, freezes the board view, releases sounds and finishes the activity's
 * task affinity; if that fails, it restarts the game and marks exiting. It then posts an ExitTask
 * 500 ms later on the main looper, or sleeps and kills the process itself if posting throws.
 * killApp kills the process and, as a second attempt, calls System.exit.
 */
package rc4812.android.minesweeper.controlador.ac;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import action.ActionController;
import action.ExitTask;

import app.game.controller.GameController;
import rc4812.android.minesweeper.MainActivity;
import scene.SceneNode;

import java.util.concurrent.atomic.AtomicBoolean;

public class ExitAC extends ActionController {

    public final AtomicBoolean exitRequested,started;
    public final Handler handler;
    public MainActivity activity;
    public boolean exiting;
    public ExitTask exitRunnable;

    public ExitAC() {
        exitRequested = new AtomicBoolean(false);
        handler = new Handler(Looper.getMainLooper());
        started = new AtomicBoolean(false);
    }

    public static void killApp() {

        try {
            Process.killProcess(Process.myPid());
        }
        catch (Throwable ignored) {
        }
        try {
            System.exit(10);
        }
        catch (Throwable ignored) {
        }
    }

    @Override
    public final void onAction(int eventAction, SceneNode sender) {

        // Later calls return at once, because nothing here resets exitRequested.
        if (exitRequested.getAndSet(true))
            return;
        try {
            showExitScreen();
        }
        catch (Exception ex) {
            finishGame();
        }
    }

    public final void finishGame() {

        // Both fields are reset on each call, so a stale activity or a stale exiting flag from an
        // earlier run is not reused.
        activity = null;
        exiting = false;
        if (controller != null) {

            activity = controller.activity;

            // Nothing is saved or posted when the activity is already finishing or destroyed.
            if (activity != null && (activity.isFinishing() || activity.isDestroyed()))
                return;

            try {
                controller.syncPanelMarkers();
                controller.board.saveOnce();
                controller.boardView.setClickable(false);
                controller.boardView.suspended = true;
                controller.boardView.beginBatch();
                controller.releaseSounds();
            }
            catch (Exception ignored) {
            }
            try {
                // A null activity is sent into the catch so it takes the restart path.
                if (activity == null)
                    throw new Exception();
                activity.finishAffinity();
            }
            catch (Exception ignored) {
                exiting = true;
                if (controller != null)
                    controller.restartGame(GameController.DEBUG_ENABLED);
            }
        }
        try {
            // Without the restart path, the delayed task is posted only for an activity that still
            // exists and is not destroyed.
            if (!exiting) {
                if (activity == null || activity.isDestroyed())
                    return;
            }
            new Handler(Looper.getMainLooper()).postDelayed(new ExitTask(this, 0), 500L);
        }
        catch (Throwable ignored) {
            try {
                // If even posting fails, this thread blocks for 500 ms and then kills the process.
                SystemClock.sleep(500L);
                killApp();
            }
            catch (Throwable ignored2) {
            }
        }
    }

    public final void showExitScreen() throws Exception {

        if (controller != null) {
            activity = controller.activity;
            if (activity != null && !activity.isFinishing()) {
                // exitRunnable is built once and kept, while the task run on the UI thread is a
                // new ExitTask on each call.
                if (exitRunnable == null)
                    exitRunnable = new ExitTask(this, 1);

                activity.runOnUiThread(new ExitTask(this, 2));
                return;
            }
        }
        // This exception sends onAction to finishGame instead.
        throw new Exception("showExitScreenAndClose: gameDirector or activity is null or finishing");
    }
}
