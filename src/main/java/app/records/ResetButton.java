package app.records;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.media.GameColors;

import scene.SceneNode;

/**
 * A raised gray button with a bevelled border: light on the top and left, dark on the bottom and
 * right. Pressing it swaps the two, so it looks pushed in.
 */
public final class ResetButton extends SceneNode {

    /** The area inside the border, as left, top, right, bottom. */
    public final float[] rect;
    public final float border;
    public final Paint facePaint;
    public final Paint lightPaint;
    public final Paint shadowPaint;

    /**
     * @param x      the abscissa of the upper-left corner.
     * @param y      the ordinate of the upper-left corner.
     * @param width  the width.
     * @param height the height.
     * @param border the width of the bevel.
     */
    public ResetButton(final float x, final float y, final float width, final float height, final float border) {
        super(x, y, width, height);
        this.border = border;
        rect = new float[]{x + border, y + border, x + width - border, y + height - border};

        facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        facePaint.setStyle(Paint.Style.FILL);
        facePaint.setDither(true);
        facePaint.setColor(GameColors.FACE_GRAY);
        lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightPaint.setStyle(Paint.Style.FILL);
        lightPaint.setColor(Color.WHITE);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(GameColors.GRAY);
    }

    @Override
    public final void drawSelf(final Canvas c) {
        final float x = getX(), y = getY(), right = x + getWidth(), bottom = y + getHeight();
        synchronized (lightPaint) {
            c.drawRect(x, y, right, bottom, facePaint);
            // Top and left edges, then bottom and right edges over their corners.
            c.drawRect(x, y, right, y + border, lightPaint);
            c.drawRect(x, y, x + border, bottom, lightPaint);
            c.drawRect(x, bottom - border, right, bottom, shadowPaint);
            c.drawRect(right - border, y, right, bottom, shadowPaint);
        }
    }

    @Override
    public final void onPress() {
        synchronized (lightPaint) {
            lightPaint.setColor(GameColors.GRAY);
            shadowPaint.setColor(Color.WHITE);
        }
    }

    @Override
    public final void onRelease() {
        synchronized (lightPaint) {
            lightPaint.setColor(Color.WHITE);
            shadowPaint.setColor(GameColors.GRAY);
        }
    }
}
