package app.lcd;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.concurrent.atomic.AtomicReference;

import display.DisplayElement;
import app.game.controller.GameController;

/**
 * AnimatedDigit draws a bitmap chosen by the game mode or by the current level. Each
 * press shifts it by half of the element's border.
 */
public final class AnimatedDigit extends DisplayElement {
    /**
     * Monitor object for synchronizing access to instance variables.
     */
    public final Object lock = new Object();

    /**
     * Original x-coordinate of this AnimatedDigit instance.
     */
    public final float originX;

    /**
     * Current x-coordinate of this AnimatedDigit instance.
     */
    public volatile float x;

    /**
     * Original y-coordinate of this AnimatedDigit instance.
     */
    public final float originY;

    /**
     * Current y-coordinate of this AnimatedDigit instance.
     */
    public volatile float y;

    /**
     * Width and height of the area inside the border.
     */
    public final float[] size;

    /**
     * Index of the bitmap drawn when the game is in neither special mode. Initially 11.
     */
    public final AtomicReference<Integer> level;

    /**
     * Overrides the superclass. Moves this AnimatedDigit instance's x and y coordinates
     * by half of the border.
     */
    @Override
    public final void pressIn() {
        super.pressIn();
        // The lock keeps x and y changing together, so draw never sees one moved and the other
        // not.
        synchronized (lock) {
            x += border / 2.0f;
            y += border / 2.0f;
        }
    }

    /**
     * AnimatedDigit constructor.
     *
     * @param x0 top left x-coordinate.
     * @param y0 top left y-coordinate.
     * @param width width.
     * @param height height.
     * @param border the border around the image.
     */
    public AnimatedDigit(final float x0, final float y0, final float width, final float height, final float border) {
        super(x0, y0, width, height, border);

        id = 11;

        controller = GameController.getInstance();

        // Drawing starts inside the border: a left bound of 10 with border 5 gives originX 15.
        originX = bounds[0] + border;
        x = originX;
        originY = bounds[1] + border;
        y = originY;

        // The inner area is the bounds less the border on both sides; a 100-wide bound with border 5
        // gives 90.
        size = new float[] { (bounds[2] - bounds[0]) - (border * 2.0f), (bounds[3] - bounds[1]) - (border * 2.0f) };

        level = new AtomicReference<>(11);
    }

    public final GameController controller;

    /**
     * Draw this digit's image to the specified Canvas at the current coordinates. Modes 9 and 10
     * use fixed images; otherwise the image of the current level is drawn.
     *
     * @param c the Canvas to draw on.
     */
    @Override
    public final void drawSelf(final Canvas c) {
        super.drawSelf(c);

        synchronized (lock) {
            final int level = this.level.get();
            final Bitmap stateImage;

            // Modes 9 and 10 ignore the level entirely.
            if (controller.board.state == 9) {
                stateImage = controller.imageCache.getFaceBitmap(13);
            } else if (controller.board.state == 10) {
                stateImage = controller.imageCache.getFaceBitmap(14);
            } else {
                stateImage = controller.imageCache.getFaceBitmap(level);
            }

            // Canvas throws on a recycled bitmap, so a missing or recycled image just skips this
            // frame.
            if (stateImage != null && !stateImage.isRecycled()) {
                c.drawBitmap(stateImage, x, y, null);
            }
        }
    }

    /**
     * Press out this AnimatedDigit instance.
     */
    @Override
    public final void pressOut() {
        super.pressOut();

        // Returns the digit to where the constructor placed it, undoing every press.
        synchronized (lock) {
            this.x = originX;
            this.y = originY;
        }
    }

    /**
     * Sets the current level, which chooses the image to draw.
     *
     * @param level the current level.
     */
    public final void setLevel(final int level) {
        // No lock is needed; the AtomicReference makes the new level visible to draw on another
        // thread.
        if (this.level.get() != level) {
            this.level.set(level);
        }
    }
}
