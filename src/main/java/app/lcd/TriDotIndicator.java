package app.lcd;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import display.DisplayElement;

/**
 * TriDotIndicator draws three black dots in a row, horizontal when the element is wider
 * than tall and vertical otherwise.
 */
public final class TriDotIndicator extends DisplayElement {
    /**
     * The paint used to draw the dots.
     */
    public final Paint dotPaint;

    /**
     * 2D array containing the coordinates of the three dots.
     */
    public final float[][] points;

    /**
     * The radius of each dot.
     */
    public final float radius;

    /**
     * Class constructor.
     *
     * @param x0 top left x-coordinate.
     * @param y0 top left y-coordinate.
     * @param width width.
     * @param height height.
     * @param border the border around the image.
     */
    public TriDotIndicator(final float x0, final float y0, final float width, final float height, final float border) {
        super(x0, y0, width, height, border);

        id = 12;

        // Initialize the points array.
        points = new float[3][2];

        // Initialize the dot paint.
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.BLACK);

        final float w =
                (bounds[2] - bounds[0]);

        final float h =
                (bounds[3] - bounds[1]);

        // The radius is 15% of the shorter side; a 100 by 60 element gets 9.
        radius = Math.min(w, h) * 0.15f;

        final float cx =
                bounds[0] + (w / 2.0f);

        final float cy =
                bounds[1] + (h / 2.0f);

        // The second dot sits in the center.
        points[1] = new float[]{cx, cy};

        // The other dots are offset along the longer side, right/left when wider than tall,
        // below/above otherwise.
        final float offset =
                radius / 2.0f + Math.max(w, h) / 4.0f;

        // The offset is half a radius plus a quarter of the longer side. A 100 by 60 element gives
        // 4.5 + 25 = 29.5, so the outer dots end 38.5 from center, inside the half-width of 50.
        final float right = cx + offset;
        final float below = cy + offset;

        // A square element, where w equals h, gets the vertical arrangement.
        points[2] = new float[]{w > h ? right : cx, w > h ? cy : below};

        final float left =
                cx - offset;

        final float above =
                cy - offset;

        points[0] = new float[]{w > h ? left : cx, w > h ? cy : above};
    }

    /**
     * Draw the three dots.
     *
     * @param c the Canvas instance in which to draw this TriDotIndicator object.
     */
    @Override
    public final void drawSelf(final Canvas c) {
        super.drawSelf(c);

        // Dots are drawn in index order, starting from the left or top.
        for (int i = 0; i < 3; i++) {
            c.drawCircle(points[i][0], points[i][1], radius, dotPaint);
        }
    }
}
