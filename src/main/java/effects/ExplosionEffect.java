package effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.concurrent.CopyOnWriteArrayList;

import app.game.controller.GameController;
import minesweeper.view.BoardView;
import scene.SceneNode;

/**
 * An explosion drawn from a list of frames. Once started it is ticked by the render thread, shows
 * each frame for FRAME_MS and removes itself after the last one.
 */
public final class ExplosionEffect extends SceneNode {
    /**
     * Milliseconds each frame stays on screen.
     */
    public static final long FRAME_MS = 60L;

    public final CopyOnWriteArrayList frames;
    public final BoardView view;
    public volatile int frame;
    public volatile long elapsed;

    public ExplosionEffect(float x, float y, float size, CopyOnWriteArrayList frames) {
        super(x, y, size, size);
        this.frames = frames;
        this.view = GameController.getInstance().boardView;
        frame = 0;
        elapsed = 0;
        // Explosions are never touch targets.
        touchable = false;
    }

    /**
     * Puts the effect on the given layer and into the tick list.
     */
    public final void start(int layer) {
        view.addSprite(layer, this);
    }

    /**
     * Takes the effect off the screen and out of the tick list.
     */
    public final void cancel() {
        view.removeSprite(this);
    }

    @Override
    public final void tick(long deltaMs) {
        if (!enabled) return;
        elapsed += deltaMs;
        if (elapsed >= FRAME_MS) {
            elapsed = 0;
            frame++;
            if (frame >= frames.size()) cancel();
        }
    }

    @Override
    public final void drawSelf(Canvas c) {
        final int i = frame;
        if (i >= frames.size()) return;
        final Bitmap bitmap = (Bitmap) frames.get(i);
        if (bitmap != null && !bitmap.isRecycled())
            c.drawBitmap(bitmap, getX(), getY(), null);
    }
}
