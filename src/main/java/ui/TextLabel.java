package ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.game.controller.GameController;

import scene.SceneNode;

import util.Geometry;

/**
 * One line of text fitted into a box. Labels are never hit, so a touch goes to the node below.
 */
public final class TextLabel extends SceneNode {

    public final String text;
    public final Paint textPaint;
    public final float[] textPosition;

    /**
     * @param x      the abscissa of the upper-left corner.
     * @param y      the ordinate of the upper-left corner.
     * @param width  the width.
     * @param height the height.
     * @param text   the text.
     * @param size   the text size; 0 or less fits the text to the box.
     * @param align  0 starts the text at the leading edge, 1 centres it.
     * @param margin the free space kept on every side.
     * @param colour the text colour.
     */
    public TextLabel(final float x, final float y, final float width, final float height, final String text,
                     final float size, final int align, final float margin, final int colour) {
        super(x, y, width, height);
        this.touchable = false;
        this.text = text == null ? "" : text;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        paint.setColor(colour);
        paint.setTypeface(GameController.SANS_SERIF_FONT);
        paint.setTextAlign(Paint.Align.LEFT);
        textPaint = paint;

        // The text must fit 95% of the box left inside the margins. A size that does not fit is
        // lowered one step at a time, like the menu labels.
        final float maxWidth = (width - margin * 2f) * 0.95f;
        final float maxHeight = (height - margin * 2f) * 0.95f;
        float textSize = size <= 0f ? maxHeight : size;
        paint.setTextSize(Math.max(textSize, 1f));
        Rect bounds = new Rect();
        paint.getTextBounds(this.text, 0, this.text.length(), bounds);
        while ((bounds.width() > maxWidth || bounds.height() > maxHeight) && textSize > 1f) {
            textSize -= 1f;
            paint.setTextSize(textSize);
            paint.getTextBounds(this.text, 0, this.text.length(), bounds);
        }

        // Text bounds are relative to the baseline origin, so bounds.left and bounds.bottom turn
        // the placed box into the origin drawText expects. The leading edge is the right one in
        // RTL.
        final float left;
        if (align == 1) {
            left = Geometry.center(width, bounds.width(), 2f, x);
        } else if (GameController.getInstance().isRtl()) {
            left = x + width - margin - bounds.width();
        } else {
            left = x + margin;
        }
        textPosition = new float[]{left - bounds.left,
                Geometry.center(height, bounds.height(), 2f, y) + bounds.height() - bounds.bottom};
    }

    @Override
    public final void drawSelf(final Canvas canvas) {
        if (!text.isEmpty()) {
            canvas.drawText(text, textPosition[0], textPosition[1], textPaint);
        }
    }
}
