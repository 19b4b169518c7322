/*
 * Runs the frame loop for a GameSurfaceView: each pass ticks every sprite with the milliseconds
 * elapsed since the previous pass, draws through drawScene and sleeps out the rest of a 16 ms
 * frame. The view controls the loop through running, paused and canvasLock. While the loop is
 * paused or the surface is invalid, it sleeps 10 ms per pass without ticking.
 */
package scene;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import minesweeper.view.BoardView;

public final class RenderThread extends Thread {
    public final GameSurfaceView gameView;
    public final SurfaceHolder holder;
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final AtomicBoolean paused = new AtomicBoolean(false);
    /**
     * This is a fair lock shared with beginBatch and endBatch; a frame is drawn only if the loop
     * gets the lock within 5 ms.
     */
    public final ReentrantLock canvasLock;

    public RenderThread(BoardView view, SurfaceHolder surfaceHolder) {
        super();
        this.gameView = view;
        this.holder = surfaceHolder;
        this.canvasLock = new ReentrantLock(true);
        this.running.set(false);
    }

    @Override
    public final void run() {
        Canvas canvas;
        long lastNanos = System.nanoTime();
        long deltaNanos;
        long deltaMs;
        boolean lockAcquired;

        while (running.get() && !Thread.currentThread().isInterrupted()) {
            if (holder == null || !holder.getSurface().isValid() || paused.get()) {
                try {
                    SystemClock.sleep(10);
                } catch (Exception ignored) {
                } catch (AssertionError ignored) {
                }
                continue;
            }
            if (Thread.currentThread().isInterrupted() || !running.get())
                break;
            final long frameStartNanos = System.nanoTime();
            deltaNanos = frameStartNanos - lastNanos;
            // The division truncates, so 33,400,000 ns gives 33; because lastNanos is not updated
            // during waits, the first pass after a 2 s pause ticks with about 2000.
            deltaMs = deltaNanos / 1_000_000L;
            try {
                // A sprite that throws ends this frame's tick pass; the sprites after it are
                // ticked on the next frame.
                for (Tickable sprite : gameView.sprites)
                    if (sprite != null) sprite.tick(deltaMs);
            } catch (Exception ignored) {
            }
            try {
                lockAcquired = canvasLock.tryLock(5, TimeUnit.MILLISECONDS);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
                lockAcquired = false;
            }
            // Without the lock the frame is skipped and there is no frame sleep, so the next pass
            // starts after the 5 ms wait.
            if (lockAcquired) {
                canvas = null;
                try {
                    canvas = holder.lockCanvas();
                    if (canvas != null) {
                        // Drawing holds the holder's monitor, the same one the view's constructor
                        // takes while sizing the surface.
                        synchronized (gameView.holder) {
                            GameSurfaceView.drawScene(gameView, canvas);
                        }
                    }
                } catch (Exception | AssertionError ignored) {
                } finally {
                    if (canvas != null) {
                        try {
                            holder.unlockCanvasAndPost(canvas);
                        } catch (Exception ignored) {
                        }
                    }
                    try {
                        if (canvasLock.isHeldByCurrentThread())
                            canvasLock.unlock();
                    } catch (IllegalMonitorStateException | IllegalStateException ignored) {
                    }
                    final long renderTimeNanos = System.nanoTime() - frameStartNanos;
                    // The budget counts from the start of the pass, ticking included: a 4 ms pass
                    // sleeps 12 ms, and a 20 ms pass does not sleep.
                    final long targetDelayMs = 16L - renderTimeNanos / 1_000_000L;
                    if (targetDelayMs > 0)
                        SystemClock.sleep(targetDelayMs);
                }
            }
            // The next delta therefore covers this pass's ticking, drawing and sleep.
            lastNanos = frameStartNanos;
        }
    }
}
