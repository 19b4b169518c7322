/*
 * Holds a layered scene of SceneNode sprites on a translucent SurfaceView and drives a
 * RenderThread that ticks and draws it. Sprites go into a sorted map of per-layer lists for
 * drawing and hit testing, and into a flat list that the render thread ticks each frame. A focused
 * sprite is drawn last and hit-tested first. startRendering creates and starts the thread, and
 * stopRendering or surfaceDestroyed stop it. drawScene is what the thread calls for each frame,
 * and touches pass the topmost sprite under the finger to the TouchHandler.
 */
package scene;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

import app.game.controller.TouchHandler;

import java.util.ListIterator;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import minesweeper.view.BoardView;
import rc4812.android.minesweeper.MainActivity;

@SuppressWarnings("unchecked")
abstract public class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public final AppCompatActivity activity;
    public final Handler mainHandler;
    /**
     * Maps a layer level to its sprites in insertion order; the skip-list map iterates keys
     * ascending, so drawScene paints higher levels over lower ones.
     */
    public final ConcurrentSkipListMap<Integer, CopyOnWriteArrayList<SceneNode>> layers;
    /**
     * Every sprite added with addSprite; the render thread ticks these once per frame.
     */
    public final CopyOnWriteArrayList<Tickable> sprites;
    /**
     * Runnables posted through postTask and not yet cancelled or reset; null until the first
     * postTask.
     */
    public CopyOnWriteArrayList<Runnable> postedTasks;
    public final AtomicReference<SceneNode> focusedSprite;
    public final SurfaceHolder holder;
    /**
     * Null whenever rendering is stopped; drawScene then leaves the canvas untouched.
     */
    public volatile RenderThread renderThread;
    public final Object renderLock = new Object();
    /**
     * Set by stopRendering; while true and the touch handler has no current target, isInputBlocked
     * swallows touches.
     */
    public volatile boolean suspended = false;
    public volatile TouchHandler touchHandler;
    public NullTicker nullTicker;

    public GameSurfaceView(MainActivity activity) {
        super(activity);
        this.activity = activity;
        this.holder = getHolder();
        this.holder.addCallback(this);
        this.mainHandler = new Handler(Looper.getMainLooper());
        synchronized (this.holder) {
            this.holder.setSizeFromLayout();
        }
        // The translucent format, together with the transparent clear in drawScene, lets whatever
        // lies behind the surface show through undrawn pixels.
        this.holder.setFormat(PixelFormat.TRANSLUCENT);
        this.layers = new ConcurrentSkipListMap<>();
        this.sprites = new CopyOnWriteArrayList<>();
        this.postedTasks = null;
        this.focusedSprite = new AtomicReference<>(null);
    }

    /**
     * Draws layers from the lowest key to the highest, each in insertion order, and skips
     * highlighted sprites so the focused one is not painted twice.
     */
    public static void drawScene(GameSurfaceView view, Canvas canvas) {
        // DST mode leaves the canvas exactly as it was, so nothing is painted while the activity
        // finishes or no render thread is set.
        if (view.activity.isFinishing() || view.renderThread == null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.DST);
            return;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (var entry : view.layers.entrySet())
            for (var sprite : entry.getValue())
                if (sprite != null && !sprite.highlighted)
                    sprite.draw(canvas);
        // The focused sprite is always drawn last
        var focused = view.focusedSprite.get();
        if (focused != null) focused.draw(canvas);
    }

    public final synchronized void addToLayer(SceneNode sprite) {
        // putIfAbsent followed by get makes concurrent adds share one list per key. addIfAbsent
        // keeps a sprite at most once in that list. It locks this view, as removeSprite does, so a
        // layer list that removeSprite drops when empty is never the one a sprite is added to.
        try {
            final var layerKey = sprite.layer;
            layers.putIfAbsent(layerKey, new CopyOnWriteArrayList<>());
            final var layerList = layers.get(layerKey);
            if (layerList != null) layerList.addIfAbsent(sprite);
        } catch (UnsupportedOperationException | ClassCastException | NullPointerException | IllegalArgumentException ignored) {
        }
    }

    /**
     * Locks the sprite, then addToLayer locks the view; when level equals the current layer,
     * addIfAbsent leaves the list as it is.
     */
    public final void moveToLayer(int level, SceneNode sprite) {
        if (sprite == null) return;
        synchronized (sprite) {
            // Moved to another layer, the sprite leaves its old layer's list, so it is drawn and
            // hit-tested once.
            final var oldList = sprite.layer != level ? layers.get(sprite.layer) : null;
            if (oldList != null) oldList.remove(sprite);
            sprite.layer = level;
            addToLayer(sprite);
        }
    }

    /**
     * Registers the sprite in its layer list for drawing and hit testing, and in sprites for
     * ticking; to change the layer of a sprite that is already added, moveToLayer also removes it
     * from the old list.
     */
    public final void addSprite(int level, SceneNode sprite) {
        if (sprite == null) return;
        synchronized (sprite) {
            sprite.layer = level;
            addToLayer(sprite);
            try {
                sprites.addIfAbsent(sprite);
            } catch (UnsupportedOperationException | ClassCastException | NullPointerException ignored) {
            }
        }
    }

    public final void removeSprite(SceneNode sprite) {
        if (sprite == null) return;
        synchronized (this) {
            // Disabling it first makes draw and hitTest skip the sprite even if a frame or touch
            // reaches it before it leaves the lists.
            sprite.enabled = false;
            try {
                sprites.remove(sprite);
            } catch (UnsupportedOperationException | ClassCastException | NullPointerException ignored) {
            }
            try {
                final var layerKey = sprite.layer;
                final var layerList = layers.get(layerKey);
                if (layerList != null) {
                    layerList.remove(sprite);
                    if (layerList.isEmpty()) layers.remove(layerKey);
                }
            } catch (UnsupportedOperationException | ClassCastException | NullPointerException ignored) {
            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // Returns false only when a real event from a known source is not blocked and the
            // framework does not handle it; blocked input, unknown sources and null events count
            // as consumed.
            if (event != null && event.getSource() != InputDevice.SOURCE_UNKNOWN
                    && !isInputBlocked() && !super.dispatchTouchEvent(event))
                return false;
        } catch (NullPointerException ignored) {
        }
        return true;
    }

    public void reset() {
        synchronized (this) {
            if (postedTasks != null && !postedTasks.isEmpty()) {
                try {
                    postedTasks.clear();
                } catch (UnsupportedOperationException | ClassCastException | NullPointerException ignored) {
                }
            }
            // A null token removes everything this view's own Handler still has queued, including
            // tasks sent through postTask.
            if (mainHandler != null) mainHandler.removeCallbacksAndMessages(null);
            try {
                sprites.clear();
            } catch (UnsupportedOperationException | ClassCastException | NullPointerException ignored) {
            }
            try {
                layers.clear();
            } catch (UnsupportedOperationException | ClassCastException | NullPointerException ignored) {
            }
            if (touchHandler != null) touchHandler = null;
        }
    }

    public final void releaseFocus() {
        synchronized (this) {
            final var focused = focusedSprite.get();
            // Clearing highlighted lets the sprite be painted again in its normal layer position.
            if (focused != null) focused.highlighted = false;
            focusedSprite.set(null);
        }
    }

    public void shutdown() {
        synchronized (this) {
            stopRendering();
            reset();
        }
    }

    public NullTicker getNullTicker() {
        if (nullTicker == null) nullTicker = new NullTicker();
        return nullTicker;
    }

    /**
     * Searches in reverse draw order: the focused sprite, then layers from the highest key down,
     * each list from last-added to first; a hit sprite resolves to its topmost child through
     * findTopChild.
     */
    public final SceneNode findSpriteAt(float x, float y) {
        final var focused = focusedSprite.get();
        if (focused != null && focused.hitTest(x, y)) return focused;

        for (var entry : layers.descendingMap().entrySet()) {
            var layerList = entry.getValue();
            ListIterator<SceneNode> iterator = layerList.listIterator(layerList.size());
            while (iterator.hasPrevious()) {
                var sprite = iterator.previous();
                final var top = sprite.hitTest(x, y) ? SceneNode.findTopChild(x, y, sprite) : null;
                if (top != null) return top;
                // A stopsPropagation sprite that the point misses ends the search with null, which
                // hides everything drawn beneath it.
                if (sprite.stopsPropagation) return null;
            }
        }
        return null;
    }

    public final synchronized boolean isInputBlocked() {
        // Input is not blocked while the touch handler holds a current target, so a touch that
        // already has a target keeps being delivered.
        return suspended && touchHandler != null && touchHandler.currentTarget.get() == null;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (isInputBlocked()) return true;

        final var handled = super.onTouchEvent(event);
        final int action = event.getAction();

        if (touchHandler != null) {
            SceneNode target = null;
            try {
                target = findSpriteAt(event.getX(), event.getY());
            } catch (Exception ignored) {
            } finally {
                // A failed lookup passes on a null target
                touchHandler.onTouch(target, event);
                // Focus is dropped when a gesture ends, so the next gesture starts with no focused
                // sprite.
                if (action == MotionEvent.ACTION_UP
                        || action == MotionEvent.ACTION_CANCEL
                        || action == MotionEvent.ACTION_OUTSIDE)
                    releaseFocus();
            }
        }

        if (action == MotionEvent.ACTION_UP) {
            float x = event.getX(), y = event.getY();
            // Only a release inside the bounds clicks; for example, an ACTION_UP at x = -3 after
            // dragging off the left edge does not.
            if (x >= 0 && x < getWidth() && y >= 0 && y < getHeight())
                performClick();
        }
        return handled;
    }

    public final void startRendering() {
        synchronized (renderLock) {
            releaseFocus();
            // surfaceDestroyed removed the callback; adding one that is already there does nothing.
            holder.addCallback(this);
            // The cast requires the concrete view to be a BoardView; a new thread is built after
            // stopThread because a Thread cannot be started twice.
            if (renderThread == null) renderThread = new RenderThread((BoardView) this, holder);
            if (renderThread == null) return;

            renderThread.paused.compareAndSet(true, false);
            suspended = false;
            setClickable(true);
            // running must be true before start, or the loop in run would exit at once.
            renderThread.running.set(true);
            try {
                if (!renderThread.isAlive()) renderThread.start();
            } catch (IllegalThreadStateException ignored) {
            }
        }
    }

    /**
     * The thread keeps running but sleeps in 10 ms steps, neither ticking nor drawing, until
     * resumeRendering clears the flag.
     */
    public final synchronized void pauseRendering() {
        if (renderThread != null)
            renderThread.paused.compareAndSet(false, true);
    }

    public final void stopThread() {
        synchronized (renderLock) {
            if (renderThread == null) return;
            // Clearing running ends the loop; setting paused makes a thread caught between checks
            // idle instead of drawing.
            renderThread.running.set(false);
            renderThread.paused.compareAndSet(false, true);
            var thread = renderThread;
            // Nulling the field before the wait stops drawScene from painting and makes
            // startRendering build a fresh thread.
            renderThread = null;
            try {
                // Waits up to 2000 ms, restores the caller's interrupt flag if the wait is
                // interrupted, then interrupts a thread that is still alive.
                thread.join(2000);
            } catch (InterruptedException interrupted) {
                try {
                    Thread.currentThread().interrupt();
                } catch (SecurityException ignored) {
                }
            }
            if (thread.isAlive()) {
                try {
                    thread.interrupt();
                } catch (SecurityException ignored) {
                }
            }
        }
    }

    /**
     * Holds the render thread's canvas lock while the scene is changed, so that frame's draw is
     * skipped instead of showing half a change. endBatch releases it.
     */
    public final void beginBatch() {
        final RenderThread thread = renderThread;
        if (thread != null) thread.canvasLock.lock();
    }

    public final void endBatch() {
        final RenderThread thread = renderThread;
        if (thread != null && thread.canvasLock.isHeldByCurrentThread()) thread.canvasLock.unlock();
    }

    public final synchronized void resumeRendering() {
        if (renderThread != null)
            renderThread.paused.compareAndSet(true, false);
    }

    /**
     * With no thread this does nothing, so suspended is left unchanged; otherwise the view is
     * suspended and unclickable before the thread stops.
     */
    public final void stopRendering() {
        synchronized (renderLock) {
            if (renderThread == null) return;
            setClickable(false);
            suspended = true;
            stopThread();
            releaseFocus();
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // Only restores input and focus; drawing begins through startRendering, whose thread
        // sleeps until the surface is valid.
        setClickable(true);
        suspended = false;
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    @Override
    public final void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // The thread is stopped before returning, because the surface must not be drawn after this
        // callback. The callback is then removed until startRendering adds it back, so the next
        // surfaceCreated reaches this view again.
        stopThread();
        try {
            getHolder().removeCallback(this);
        } catch (Exception ignored) {
        }
    }

    public final boolean postTask(long delayMs, Runnable task) {
        // Returns false for a Runnable that is already listed; a task stays listed after it runs,
        // so reposting the same instance fails until cancelTask or reset.
        if (postedTasks == null) postedTasks = new CopyOnWriteArrayList<>();
        boolean added = false;
        try {
            added = postedTasks.addIfAbsent(task);
            if (!added) return false;
            return delayMs > 0 ? mainHandler.postDelayed(task, delayMs) : mainHandler.post(task);
        } catch (Exception ignored) {
        }
        return added;
    }

    public final void cancelTask(Runnable task) {
        if (postedTasks == null || task == null) return;
        try {
            // Removes both the queued callbacks and the list entry, so the task can be posted
            // again.
            mainHandler.removeCallbacks(task);
            postedTasks.remove(task);
        } catch (UnsupportedOperationException | ClassCastException | NullPointerException ignored) {
        }
    }
}
