package minesweeper.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.media.GameColors;
import scene.SceneNode;

/**
 * The frame behind everything (layer 0) and the areas laid out in it, each as left, top, right,
 * bottom. Portrait puts the marker strip on top and the board below; landscape puts the strip on
 * the left and the board to its right. Along the long side the board area keeps its start
 * whatever the frame's length, so BoardView can shorten the frame without moving the board.
 */
public final class BoardGeometry extends SceneNode {
    public final float[] markerArea;
    public final float[] boardArea;
    // Space past a square board for the background picture; null for other boards.
    public final float[] imageArea;
    public final float unit;
    public final Paint fillPaint, lightPaint, shadowPaint;

    public BoardGeometry(float width, float height, float unit, boolean portrait, boolean nonSquare) {
        super(0, 0, width, height);
        this.unit = unit;
        // One unit of margin, and a marker strip eleven units deep. With unit 16 on a 1100 px
        // wide portrait frame the strip is 16..192 and the board area starts at 208.
        float strip = unit * 11f;
        if (portrait) {
            markerArea = new float[]{unit, unit, width - unit, unit + strip};
            boardArea = new float[]{unit, markerArea[3] + unit, width - unit, height - unit};
            float side = boardArea[2] - boardArea[0];
            imageArea = nonSquare ? null : new float[]{unit, boardArea[1] + side + unit, width - unit, height - unit};
        } else {
            markerArea = new float[]{unit, unit, unit + strip, height - unit};
            boardArea = new float[]{markerArea[2] + unit, unit, width - unit, height - unit};
            float side = boardArea[3] - boardArea[1];
            imageArea = nonSquare ? null : new float[]{boardArea[0] + side + unit, unit, width - unit, height - unit};
        }
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(GameColors.FACE_GRAY);
        lightPaint = new Paint(fillPaint);
        lightPaint.setColor(Color.WHITE);
        shadowPaint = new Paint(fillPaint);
        shadowPaint.setColor(GameColors.GRAY);
    }

    @Override
    public final void drawSelf(Canvas c) {
        float bevel = unit / 3f;
        c.drawRect(getX(), getY(), getX() + getWidth(), getY() + getHeight(), fillPaint);
        // The frame stands out; the marker strip and the board area are sunk into it.
        drawBevel(c, new float[]{getX() + bevel, getY() + bevel, getX() + getWidth() - bevel, getY() + getHeight() - bevel}, bevel, lightPaint, shadowPaint);
        drawBevel(c, markerArea, bevel, shadowPaint, lightPaint);
        drawBevel(c, boardArea, bevel, shadowPaint, lightPaint);
    }

    // Draws a band of the given width just outside the rectangle: topLeft above and to the left,
    // bottomRight below and to the right.
    private static void drawBevel(Canvas c, float[] r, float b, Paint topLeft, Paint bottomRight) {
        c.drawRect(r[0] - b, r[1] - b, r[2] + b, r[1], topLeft);
        c.drawRect(r[0] - b, r[1], r[0], r[3] + b, topLeft);
        c.drawRect(r[0], r[3], r[2] + b, r[3] + b, bottomRight);
        c.drawRect(r[2], r[1], r[2] + b, r[3] + b, bottomRight);
    }
}
