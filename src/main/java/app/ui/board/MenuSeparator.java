/*
 * Draws a groove as two parallel lines one stroke apart, centered in the node's bounds, with white
 * firstLine and gray secondLine. horizontal sets lines across the width; otherwise they run down
 * the height. The constructor sets touchable to false.
 */
package app.ui.board;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.media.GameColors;

import scene.SceneNode;

public final class MenuSeparator extends SceneNode {

    public final Paint lightPaint;
    public final Paint shadowPaint;
    public final float[] firstLine;
    public final float[] secondLine;

    public MenuSeparator(float x, float y, float width, float height, float stroke, boolean horizontal) {
        super(x, y, width, height);
        this.touchable = false;
        this.lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.lightPaint.setStyle(Paint.Style.FILL);
        this.lightPaint.setStrokeWidth(stroke);
        this.lightPaint.setDither(true);
        this.lightPaint.setColor(Color.WHITE);
        this.shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.shadowPaint.setStyle(Paint.Style.FILL);
        this.shadowPaint.setStrokeWidth(stroke);
        this.shadowPaint.setDither(true);
        this.shadowPaint.setColor(GameColors.GRAY);
        if (horizontal) {
            // For a horizontal separator at y 0, 20 high with stroke 5, the white line is at y
            // 12.5 and the gray at 7.5, so gray lies above white.
            float centerY = (height / 2.0f) + y;
            float half = stroke / 2.0f;
            this.firstLine = new float[]{x, centerY + half, x + width, centerY + half};
            this.secondLine = new float[]{x, centerY - half, x + width, centerY - half};
            return;
        }
        // In the vertical case white lies right of center and gray left.
        float centerX = (width / 2.0f) + x;
        float half = stroke / 2.0f;
        this.firstLine = new float[]{centerX + half, y, centerX + half, y + height};
        this.secondLine = new float[]{centerX - half, y, centerX - half, y + height};
    }

    @Override
    public final void drawSelf(Canvas c) {
        c.drawLine(this.firstLine[0], this.firstLine[1], this.firstLine[2], this.firstLine[3], this.lightPaint);
        c.drawLine(this.secondLine[0], this.secondLine[1], this.secondLine[2], this.secondLine[3], this.shadowPaint);
    }
}
