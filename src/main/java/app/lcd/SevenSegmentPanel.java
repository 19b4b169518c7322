package app.lcd;

import app.media.GraphicsHelper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;


import app.game.controller.GameController;
import app.media.GameColors;
import scene.SceneNode;

/**
 * SevenSegmentPanel represents a panel that displays digits in the style of a seven-segment display.
 */
public abstract class SevenSegmentPanel extends SceneNode {
    /**
     * Monitor object for synchronizing access to instance variables.
     */
    public final Object lock = new Object();

    /**
     * Draws the segment lines along the top and left edges of the panel.
     */
    public final GraphicsHelper renderer;

    /**
     * True when the panel is wider than tall; the digits are then drawn in a single row,
     * otherwise stacked one above the other.
     */
    public final boolean singleRow;

    /**
     * Paint object for the inside the panel.
     */
    public final Paint backgroundPaint;

    /**
     * The width of the lines in this panel.
     */
    public final float strokeWidth;

    /**
     * Paint object for the segments drawn along the panel edges.
     */
    public final Paint segmentPaint;

    /**
     * Paint object for the "stroke" of the panel.
     */
    public final Paint outlinePaint;

    /**
     * Paint object for the text in the panel.
     */
    public final Paint textPaint;

    /**
     * The string assigned to this SevenSegmentPanel instance.
     */
    public volatile String text = "000";

    /**
     * Array containing the coordinates of the panel outline, inset by half the stroke width.
     */
    public final float[] frameRect;

    /**
     * Array containing the x0, y0, x1, y1 coordinates of a horizontal line along the top of this panel.
     */
    public final float[] topLine;

    /**
     * Array containing the x0, y0, x1, y1 coordinates of a vertical line along the left side of this panel.
     */
    public final float[] leftLine;

    /**
     * Array containing the coordinates of the filled background inside the outline.
     */
    public final float[] innerRect;

    /**
     * The text size to draw with.
     */
    public float textSize;

    /**
     * When the digits are stacked, the x, y text coordinates of the first, second, and third digit;
     * otherwise null.
     */
    public final float[][] digitPositions;

    /**
     * When the digits are drawn in a row, the x, y coordinates of where the text is drawn;
     * otherwise null.
     */
    public final float[] textPosition;

    /**
     * Class constructor.
     *
     * @param x0 top-left x-coordinate.
     * @param y0 top-left y-coordinate.
     * @param w  width of this panel instance.
     * @param h  height of this panel instance.
     */
    public SevenSegmentPanel(final float x0, final float y0, final float w, final float h) {
        super(x0, y0, w, h);

        touchable = false;

        final GameController controller = GameController.getInstance();
        renderer = controller.graphics;

        // This also picks the text size below: inner height when wider than tall, inner width
        // otherwise.
        singleRow = w > h;

        // Set up the background color.
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);

        // Set up the background paint.
        backgroundPaint.setColor(Color.BLACK);

        // Set up the segment paint.
        strokeWidth = Math.min(w, h) * 0.04f;

        segmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        segmentPaint.setStyle(Paint.Style.FILL);
        segmentPaint.setDither(true);
        segmentPaint.setStrokeWidth(strokeWidth);
        segmentPaint.setColor(GameColors.DARK_GRAY);

        // Set up the outline paint.
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setDither(true);
        outlinePaint.setStrokeWidth(strokeWidth);
        outlinePaint.setColor(Color.WHITE);

        // A stroke is centered on its path, so insetting the outline by half the width keeps it
        // inside the panel. With a stroke of 4 the inset is 2.
        final float inset =
                strokeWidth / 2.0f;

        // Set up the panel frame rect.
        frameRect = new float[]{x0 + inset, y0 + inset, x0 + w - inset, y0 + h - inset};

        // Set up the top line.
        topLine = new float[]{x0, y0, x0 + w, y0};

        // Set up the left line.
        leftLine = new float[]{x0, y0, x0, y0 + h};

        // Set up the inner rect.
        innerRect =
                new float[]
                        {
                                x0 + strokeWidth,
                                y0 + strokeWidth,
                                x0 + w - strokeWidth,
                                y0 + h - strokeWidth
                        };

        // Set up the text paint based on the inner rect.
        final int innerWidth = (int) (innerRect[2] - innerRect[0]);
        final int innerHeight = (int) (innerRect[3] - innerRect[1]);

        // Set text size.
        textSize = singleRow ? innerHeight : innerWidth;

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setDither(true);

        textPaint.setStyle(Paint.Style.FILL);

        // Set up the digit font, loading it only once.
        final Typeface typeface;
        // The font is loaded once and kept on the controller, so every panel shares it.
        if (controller.typeface == null) {
            typeface = Typeface.createFromAsset(controller.activity.getAssets(), "pixel_lcd_7.ttf");
            controller.typeface = typeface;
        } else {
            typeface = controller.typeface;
        }
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(textSize);

        // Set up the text color.
        textPaint.setColor(GameColors.RED);

        // Left align the text.
        textPaint.setTextAlign(Paint.Align.LEFT);

        // Compute maximum text size.
        String baseText = text;
        // Stacked panels hold one digit per row, so fitting is measured on a single character.
        if (!singleRow) {
            baseText = baseText.substring(0, 1);
        }

        final double maxWidth = innerWidth * 0.99;
        // Each stacked digit may use 90% of a third of the height; an inner height of 300 allows
        // 89 pixels.
        final int maxHeight = (int) ((singleRow ? innerHeight : innerHeight / 3.0 * 0.9) * 0.99);

        final Rect measuredRect = new Rect();

        // Shrink the text until it fits; a measuring failure keeps the current size.
        boolean fit;
        // Shrinks by one unit per pass until both bounds fit. measuredRect keeps the last
        // measurement, which drives the placement below.
        do {
            try {
                textPaint.getTextBounds(baseText, 0, baseText.length(), measuredRect);
                fit = measuredRect.width() <= maxWidth && measuredRect.height() <= maxHeight;
                if (!fit) {
                    textSize -= 1.0f;
                    textPaint.setTextSize(textSize);
                }
            } catch (Exception ignored) {
                break;
            }
        } while (!fit);

        // Centers the measured text horizontally within the inner area.
        final float textLeft = innerRect[0] + (innerWidth - measuredRect.width()) / 2.0f;
        final float textBottom;

        if (singleRow) {
            // textBottom is the bottom edge of the text box when it is centered vertically.
            textBottom = innerRect[1] + (innerHeight + measuredRect.height()) / 2.0f;

            // Text bounds are relative to the drawing origin, so subtracting left and bottom turns
            // the centered box into the baseline point drawText expects.
            textPosition = new float[]{textLeft - measuredRect.left, textBottom - measuredRect.bottom};
            digitPositions = null;
        } else {
            // The height left after three digits is split into four equal gaps: above, between and
            // below. An inner height of 300 and a digit height of 80 give gaps of 15 and digit
            // bottoms at 95, 190 and 285.
            final float spacer =
                    (innerHeight - (measuredRect.height() * 3)) / 4.0f;
            float top = innerRect[1];
            textPosition = null;
            digitPositions = new float[3][2];

            // Counting i down while writing 2 - i fills the rows top to bottom, with the first
            // digit on top.
            for (int i = 2; i >= 0; --i) {
                top += measuredRect.height() + spacer;
                digitPositions[2 - i] = new float[]{textLeft - measuredRect.left, top - measuredRect.bottom};
            }
        }
    }

    /**
     * Draw this SevenSegmentPanel instance.
     *
     * @param c the current-frame Canvas instance.
     */
    @Override
    public void drawSelf(final Canvas c) {
        // The filled inner rectangle is painted after the outline and segments, so it covers any
        // part of them lying inside it.
        synchronized (lock) {
            c.drawRect(frameRect[0], frameRect[1], frameRect[2], frameRect[3], outlinePaint);
            GraphicsHelper.drawBevelEdge(topLine[0], topLine[1], topLine[2] - topLine[0], segmentPaint, c, true);
            GraphicsHelper.drawBevelEdge(leftLine[0], leftLine[1], leftLine[3] - leftLine[1], segmentPaint, c, false);
            c.drawRect(innerRect[0], innerRect[1], innerRect[2], innerRect[3], backgroundPaint);

            // Draw the background digits.
            if (singleRow) {
                // An all-eights string at a third of full alpha shows the unlit segments behind
                // the value, as on an LCD.
                textPaint.setAlpha(85);

                c.drawText("888", textPosition[0], textPosition[1], textPaint);

                // Draw the foreground digits.
                textPaint.setAlpha(255);

                c.drawText(text, textPosition[0], textPosition[1], textPaint);
            } else {
                for (int i = 0; i < 3; i++) {
                    textPaint.setAlpha(85);
                    c.drawText("8", digitPositions[i][0], digitPositions[i][1], textPaint);

                    textPaint.setAlpha(255);
                    // setValue always yields at least three characters, so this substring stays in
                    // range; only the first three are shown.
                    final String digit = text.substring(i, i + 1);
                    c.drawText(digit, digitPositions[i][0], digitPositions[i][1], textPaint);
                }
            }
        }
    }

    /**
     * Assigns the specified value to this SevenSegmentPanel instance.
     *
     * @param value the value to assign.
     */
    public final void setValue(final int value) {
        synchronized (lock) {
            // Negatives keep three characters for one- and two-digit values: -5 becomes "-05" and
            // -42 stays "-42".
            if (value < 0) {
                String prefix = "-";

                if (value > -10) {
                    prefix += "0";
                }

                text = prefix + Integer.toString(-1 * value);
            } else {
                String prefix = "";

                // Non-negative values are zero-padded to three digits: 7 gives "007" and 42 gives
                // "042". Values of 100 and up are used as is, so 1234 gives "1234".
                if (value < 10) {
                    prefix += "00";
                } else if (value < 100) {
                    prefix += "0";
                }

                text = prefix + Integer.toString(value);
            }
        }
    }

}
