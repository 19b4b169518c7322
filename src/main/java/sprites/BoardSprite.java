package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.game.controller.GameController;
import app.media.GameColors;
import minesweeper.Cell;
import scene.SceneNode;

/**
 * One board cell on screen. x and y index the model cell it shows; it reads that cell on every
 * draw, so it needs no update when the game changes. group picks the bitmaps: 1 the board's
 * own, 80 the periscope stick's larger ones (DirectionPad sets it).
 */
public final class BoardSprite extends SceneNode {
    public final Object lock = new Object();
    public final GameController controller;
    public final float border;
    public volatile int x, y;
    // Shift of the contents while the cell is pressed, zero otherwise.
    public volatile float offsetX, offsetY;
    public volatile boolean selected;
    public final Paint facePaint, lightPaint, shadowPaint, markPaint, selectPaint;

    public BoardSprite(float x, float y, float width, float height, float border, int ix, int iy) {
        super(x, y, width, height);
        id = 2;
        group = 1;
        this.controller = GameController.getInstance();
        this.border = border;
        this.x = ix;
        this.y = iy;
        this.selected = false;
        facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        facePaint.setStyle(Paint.Style.FILL);
        lightPaint = new Paint(facePaint);
        lightPaint.setColor(Color.WHITE);
        shadowPaint = new Paint(facePaint);
        shadowPaint.setColor(GameColors.GRAY);
        // The question mark and the cross of a wrong flag; text is 60% of the cell height.
        markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markPaint.setTypeface(GameController.DEFAULT_FONT);
        markPaint.setFakeBoldText(true);
        markPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setTextSize(height * 0.6f);
        markPaint.setStrokeWidth(border);
        selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectPaint.setStyle(Paint.Style.STROKE);
        selectPaint.setStrokeWidth(border);
        selectPaint.setColor(GameColors.BLUE);
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void onPress() {
        // Pressed: the contents sink by half the border.
        offsetX = border / 2f;
        offsetY = border / 2f;
    }

    @Override
    public final void onRelease() {
        offsetX = 0;
        offsetY = 0;
    }

    @Override
    public final void drawSelf(Canvas c) {
        Cell[][] cells = controller.board.cells;
        int ix = x, iy = y;
        // The panels of a new size can be drawn once before the board is set up for them.
        if (cells == null || ix >= cells.length || iy >= cells[ix].length) return;
        Cell cell = cells[ix][iy];
        float left = getX(), top = getY(), w = getWidth(), h = getHeight();
        float right = left + w, bottom = top + h;
        synchronized (lock) {
            boolean pressed = offsetX != 0 || offsetY != 0;
            if (controller.isCellCovered(ix, iy)) {
                // Covered: raised face with a light top-left and a dark bottom-right edge.
                facePaint.setColor(GameColors.SILVER);
                c.drawRect(left, top, right, bottom, facePaint);
                if (!pressed) {
                    c.drawRect(left, top, right, top + border, lightPaint);
                    c.drawRect(left, top, left + border, bottom, lightPaint);
                    c.drawRect(left, bottom - border, right, bottom, shadowPaint);
                    c.drawRect(right - border, top, right, bottom, shadowPaint);
                }
                if (cell.marked) {
                    drawBitmap(c, controller.getCachedBitmap(group, 9));
                } else if (cell.questioned) {
                    markPaint.setColor(Color.BLACK);
                    drawMark(c, "?");
                }
            } else {
                // Open: flat face, red under the mine that went off, with a thin grid line.
                facePaint.setColor(cell.exploded ? GameColors.RED : GameColors.SILVER);
                c.drawRect(left, top, right, bottom, facePaint);
                c.drawRect(left, top, right, top + border / 4f, shadowPaint);
                c.drawRect(left, top, left + border / 4f, bottom, shadowPaint);
                if (cell.mine || cell.wrongFlag) {
                    drawBitmap(c, controller.getCachedBitmap(group, 10));
                    if (cell.wrongFlag) {
                        // A flag that stood on no mine: the mine is crossed out.
                        markPaint.setColor(GameColors.RED);
                        float inset = w * 0.2f;
                        c.drawLine(left + inset, top + inset, right - inset, bottom - inset, markPaint);
                        c.drawLine(right - inset, top + inset, left + inset, bottom - inset, markPaint);
                    }
                } else {
                    int count = controller.getNeighborCount(ix, iy);
                    if (count > 0) drawBitmap(c, controller.getCachedBitmap(group, count));
                }
            }
            if (selected) {
                float half = border / 2f;
                c.drawRect(left + half, top + half, right - half, bottom - half, selectPaint);
            }
        }
    }

    // Centres the bitmap in the cell, shifted while pressed. A missing or recycled one is skipped.
    private void drawBitmap(Canvas c, Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            c.drawBitmap(bitmap, getX() + (getWidth() - bitmap.getWidth()) / 2f + offsetX,
                    getY() + (getHeight() - bitmap.getHeight()) / 2f + offsetY, null);
        }
    }

    private void drawMark(Canvas c, String mark) {
        float baseline = getY() + getHeight() / 2f - (markPaint.descent() + markPaint.ascent()) / 2f;
        c.drawText(mark, getX() + getWidth() / 2f + offsetX, baseline + offsetY, markPaint);
    }
}
