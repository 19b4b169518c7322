package app.lcd;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import app.game.controller.GameController;

/**
 * Seven-segment panel that counts up once per second of ticked time while running. Past 999
 * the thousands are shown in a small box in the top-left corner.
 */
public final class CounterPanel extends SevenSegmentPanel {
    /**
     * Bounds of the thousands box in the top-left corner.
     */
    public final float[] boxRect;

    /**
     * Paint object for the inside of the thousands box.
     */
    public final Paint boxPaint;

    /**
     * The digit, or glow digit, Paint object, which is the background, displayed
     * in order to give the appearance of an LCD.
     */
    public final Paint digitPaint;

    /**
     * The coordinates in which to draw the thousands digit.
     */
    public final float[] digitPosition;

    /**
     * The current numeric value of this {@link CounterPanel} instance.
     */
    public volatile int count;

    /**
     * The thousands of the counter, drawn once the count exceeds 999.
     */
    public volatile String prefix;

    /**
     * Milliseconds accumulated since the last increment.
     */
    public volatile long elapsed;

    /**
     * A flag to enable ticking.
     */
    public volatile boolean running;

    /**
     * CounterPanel constructor.
     */
    public CounterPanel(final float x0, final float y0, final float w, final float h) {
        super(x0, y0, w, h);

        count = 0;
        prefix = "0";

        // Set up paint for background.
        boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxPaint.setStyle(Paint.Style.FILL);
        boxPaint.setDither(true);
        boxPaint.setColor(Color.BLACK);

        // Set up the thousands box.
        final float inner = Math.min(w, h) * 0.28f;
        // The box is a square, 28% of the shorter side, placed just inside the outline stroke.
        boxRect = new float[]{x0 + strokeWidth, y0 + strokeWidth, x0 + inner + strokeWidth, y0 + inner + strokeWidth};

        // Size of the box.
        final int boxWidth = (int) (boxRect[2] - boxRect[0]);
        final int boxHeight = (int) (boxRect[3] - boxRect[1]);

        // Set up the digit glow Paint and initial text size.
        float textSize = (int) (inner * 0.9f);

        digitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        digitPaint.setDither(true);

        digitPaint.setStyle(Paint.Style.FILL);

        // Set up the digit font, loading it only once.
        final GameController controller = GameController.getInstance();
        final Typeface typeface;
        if (controller.typeface == null) {
            typeface = Typeface.createFromAsset(controller.activity.getAssets(), "pixel_lcd_7.ttf");
            controller.typeface = typeface;
        } else {
            typeface = controller.typeface;
        }
        digitPaint.setTypeface(typeface);
        digitPaint.setTextSize(textSize);

        // Set up the base digit color.
        digitPaint.setColor(Color.GREEN);

        // Left-align text.
        digitPaint.setTextAlign(Paint.Align.LEFT);

        // Compute maximum text size in square rect.
        final int maxSize = (int) (0.85f * textSize);

        // Text starts at 90% of the box side and must fit within 85% of that size. A shorter side
        // of 100 gives a box of 28, text size 25 and a 21-pixel limit.
        final Rect measuredRect = new Rect();
        // Shrink the text until it fits; a measuring failure keeps the current size.
        try {
            boolean fit;
            do {
                digitPaint.getTextBounds("0", 0, 1, measuredRect);

                fit = measuredRect.width() <= maxSize && measuredRect.height() <= maxSize;

                if (!fit) {
                    textSize -= 1.0f;
                    digitPaint.setTextSize(textSize);
                }
            } while (!fit);
        } catch (Exception ignored) {
        }

        final float cursorX;
        final float cursorY;

        cursorX = boxRect[0] + (boxWidth - measuredRect.width()) / 2.0f;
        cursorY = boxRect[1] + (boxHeight + measuredRect.height()) / 2.0f;

        // Bounds are relative to the text origin, so subtracting left and bottom turns the
        // centered box into the baseline point drawText needs.
        digitPosition = new float[]{cursorX - measuredRect.left, cursorY - measuredRect.bottom};
    }

    /**
     * Capture clock deltas
     *
     * @param delta the clock delta.
     */
    @Override
    public final void tick(final long delta) {
        if (running) {
            if (delta != 0) {
                elapsed += delta;

                // Past one second one step is counted and the second taken off. 980 plus 50 gives
                // one increment, and the extra 30 ms stay for the next. A delta of several seconds
                // counts one step a tick until it is used up.
                if (elapsed > 999) {
                    elapsed -= 1000;

                    increment();
                }
            }
        }
    }

    /**
     * Draw this CounterPanel instance.
     *
     * @param c the current-frame Canvas instance.
     */
    @Override
    public final void drawSelf(final Canvas c) {
        super.drawSelf(c);

        // If more than 999, draw the thousands digit.
        if (count > 999) {
            // The box is drawn after the main panel, so it covers that corner of it.
            c.drawRect(boxRect[0], boxRect[1], boxRect[2], boxRect[3], boxPaint);

            // Draw the background digit.
            digitPaint.setAlpha(85);

            // A faint "0" behind the thousands gives the unlit LCD look, as in the main digits.
            c.drawText("0", digitPosition[0], digitPosition[1], digitPaint);

            // Draw the foreground digit.
            digitPaint.setAlpha(255);

            c.drawText(prefix, digitPosition[0], digitPosition[1], digitPaint);
        }
    }

    /**
     * Stops the counting; the shown value stays.
     */
    public final void stop() {
        running = false;
    }

    /**
     * Increment the counter, displaying it
     */
    public final synchronized void increment() {
        // This runs under this object's monitor, a different lock from the one setValue takes.
        count++;

        // From 999 up, the thousands go to prefix and the rest to the main digits. 1234 shows "1"
        // in the box and "234" in the panel; 999 sets prefix "0" and shows "999".
        if (count < 999) {
            super.setValue(count);
        } else {
            // Split off the thousands for the box.
            int thousands = count / 1000;
            prefix = Integer.toString(thousands);
            super.setValue(count - (thousands * 1000));
        }
    }
}
