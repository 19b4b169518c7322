/*
 * Builds the game's menu panel. The constructor derives every child's position from the panel's
 * own bounds: level buttons in two columns, then flag-hint, option and best-times/exit rows
 * between horizontal separators, with a tall icon button beside the flag-hint rows and another
 * beside the best-times/exit rows. drawSelf paints only the bevelled frame, since the buttons and
 * separators are children. Button node ids double as item ids: level labels are looked up with
 * them, and setItemPressed finds buttons by them. drawSelf and release share lock.
 */
package app.ui.board;

import app.media.GraphicsHelper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;


import app.game.controller.GameController;
import util.Geometry;
import app.media.GameColors;

import scene.SceneNode;

import java.util.concurrent.CopyOnWriteArrayList;

import rc4812.android.minesweeper.R;

/**
 * Menu panel: a bevelled frame plus a grid of MenuButton and MenuSeparator children. The ids 22–43
 * are the buttons' node ids.
 */
public final class MainMenu extends SceneNode {
    /**
     * Frame paints: fillPaint fills the face, strokePaint draws the dark outer rectangle,
     * lightPaint the white outer top and left edges, shadowPaint the gray inner rectangle, and
     * highlightPaint the white inner edges.
     */
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Paint lightPaint;
    public final Paint shadowPaint;
    public final Paint highlightPaint;
    /**
     * Each border array holds left, top, right, bottom of a stroked rectangle; each edge array
     * holds the x1, y1, x2, y2 endpoints of a white line.
     */
    public final float[] outerBorder;
    public final float[] topEdge;
    public final float[] leftEdge;
    public final float[] innerBorder;
    public final float[] innerTop;
    public final float[] innerLeft;
    /**
     * This one bitmap is the icon of both flag-hint buttons (ids 42 and 43); release recycles it
     * only if it is not recycled yet.
     */
    public volatile Bitmap flagBitmap;
    public final GraphicsHelper iconRenderer;
    public volatile MenuButton selectedItem;
    /**
     * Kept as fields so release can call their release directly.
     */
    public final MenuButton gamesButton;
    public final MenuButton helpButton;
    /**
     * Held by drawSelf and by release, so the frame is never painted while release runs.
     */
    public final Object lock;

    public MainMenu(float x, float y, float width, float height) {
        super(x, y, width, height);
        lock = new Object();
        this.id = 20;
        this.group = 20;
        this.selectedItem = null;
        GameController controller = GameController.getInstance();
        this.iconRenderer = controller.graphics;
        // All frame measures scale with width; for width 500, outerInset is 5 and innerStroke 5.5.
        float outerInset = width * 0.01F;
        float innerStroke = 1.1F * outerInset;
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setDither(true);
        fillPaint.setColor(GameColors.FACE_GRAY);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(outerInset);
        strokePaint.setColor(GameColors.DARK_GRAY);
        lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightPaint.setStyle(Paint.Style.FILL);
        lightPaint.setStrokeWidth(outerInset);
        lightPaint.setColor(Color.WHITE);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeWidth(innerStroke);
        shadowPaint.setColor(GameColors.GRAY);
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setStrokeWidth(innerStroke);
        highlightPaint.setColor(Color.WHITE);
        // Android strokes are centered on their path, so the outer rectangle is inset by half the
        // stroke; at width 500 the 5-wide stroke then spans x to x + 5 inside the panel.
        float halfInset = outerInset / 2.0F;
        float outerTop = y + halfInset;
        float right = x + width;
        float bottom = y + height;
        this.outerBorder = new float[]{x + halfInset, outerTop, right - halfInset, bottom - halfInset};
        this.topEdge = new float[]{x, y, right, y};
        this.leftEdge = new float[]{x, outerTop, x, bottom};
        // The inner frame repeats this one outerInset further in: its stroke center is at x + 7.75
        // for width 500, covering x + 5 to x + 10.5.
        float innerX = x + outerInset;
        float halfInnerStroke = innerStroke / 2.0F;
        float innerY = y + outerInset;
        float innerBorderTop = innerY + halfInnerStroke;
        float innerRight = right - outerInset;
        float innerBottom = bottom - outerInset;
        this.innerBorder = new float[]{innerX + halfInnerStroke, innerBorderTop, innerRight - halfInnerStroke, innerBottom - halfInnerStroke};
        this.innerTop = new float[]{innerX, innerY, innerRight, innerY};
        this.innerLeft = new float[]{innerX, innerBorderTop, innerX, innerBottom};
        // The button block starts where the inner stroke ends, 10.5 in for width 500; the 0.99
        // factors keep a one percent margin.
        float layoutInset = innerStroke + outerInset;
        float[] content = {x + layoutInset, y + layoutInset, right - layoutInset, bottom - layoutInset};
        float contentLeft = content[0];
        float contentW = content[2] - contentLeft;
        float contentTop = content[1];
        float contentH = content[3] - contentTop;
        float tw = contentW * 0.99F;
        float th = 0.99F * contentH;
        // 13 rows plus three separators of 0.4 rows each
        float rowH = th / (3 * 0.4F + 13);
        // tsGap is the separator thickness; with th = 710, rowH is 710 / 14.2 = 50 and tsGap 20.
        float tsGap = 0.4F * rowH;
        float left = Geometry.center(contentW, tw, 2.0F, contentLeft);
        float top = Geometry.center(contentH, th, 2.0F, contentTop);
        // The level columns split 45/55, so with tw = 400 the left column is 180 wide and the
        // right 220.
        float colW = tw * 0.45F;
        float col2W = 0.55F * tw;
        // Text size 0 lets the first level button choose its own size, which then goes to every
        // other level button so the level labels match. With an empty label it has no labelPaint,
        // and the others size themselves.
        MenuButton firstLevelButton = new MenuButton(left, top, colW, rowH, 0.0F, controller.getLevelName(22), null, 22, true);
        this.addChild(firstLevelButton);
        float textSize = firstLevelButton.labelPaint == null ? 0.0F : firstLevelButton.labelPaint.getTextSize();
        float row2 = top + rowH;
        this.addChild(new MenuButton(left, row2, colW, rowH, textSize, controller.getLevelName(23), null, 23, true));
        float row3 = row2 + rowH;
        this.addChild(new MenuButton(left, row3, colW, rowH, textSize, controller.getLevelName(24), null, 24, true));
        float row4 = row3 + rowH;
        this.addChild(new MenuButton(left, row4, colW, rowH, textSize, controller.getLevelName(25), null, 25, true));
        float row5 = row4 + rowH;
        this.addChild(new MenuButton(left, row5, colW, rowH, textSize, controller.getLevelName(26), null, 26, true));
        this.addChild(new MenuButton(left, row5 + rowH, colW, rowH, textSize, controller.getLevelName(27), null, 27, true));
        // The left column holds ids 22–27 in six rows; the right holds ids 28–32 in the first
        // five.
        float col2X = left + colW;
        this.addChild(new MenuButton(col2X, top, col2W, rowH, textSize, controller.getLevelName(28), null, 28, true));
        this.addChild(new MenuButton(col2X, row2, col2W, rowH, textSize, controller.getLevelName(29), null, 29, true));
        this.addChild(new MenuButton(col2X, row3, col2W, rowH, textSize, controller.getLevelName(30), null, 30, true));
        this.addChild(new MenuButton(col2X, row4, col2W, rowH, textSize, controller.getLevelName(31), null, 31, true));
        this.addChild(new MenuButton(col2X, row5, col2W, rowH, textSize, controller.getLevelName(32), null, 32, true));
        float doubleRow = rowH * 2.0F;
        // The first separator lies below the sixth left-column row, six rows under top.
        float sepY = row5 + doubleRow;
        this.addChild(new MenuSeparator(left, sepY, tw, tsGap, outerInset, true));
        float flagLongY = sepY + tsGap;
        float tripleRow = rowH * 3.0F;
        // sepW, a vertical separator tsGap wide and a side button three rows wide together fill tw
        // exactly; with tw 400, rowH 50 and tsGap 20, sepW is 230.
        float sepW = tw - tripleRow - tsGap;
        // The flag icon is 0.9 of the level text size.
        float iconSize = 0.9F * textSize;
        this.flagBitmap = controller.imageCache.loadBitmap("flag.png", iconSize, iconSize);
        this.addChild(new MenuButton(left, flagLongY, sepW, rowH, 0.0F, controller.getStringOrDefault(R.string.flagLong, "Logn press flag"), this.flagBitmap, 42, true));
        float flagDragY = flagLongY + rowH;
        this.addChild(new MenuButton(left, flagDragY, sepW, rowH, 0.0F, controller.getStringOrDefault(R.string.flagDrag, "Drag and drop flag"), this.flagBitmap, 43, true));
        float sideX = left + sepW;
        float sideIconX = sideX + tsGap;
        float sideIconSize = doubleRow * 0.9F;
        // helpY equals flagLongY, so the vertical separator and the two-row help button span both
        // flag rows.
        float helpY = flagDragY - rowH;
        this.addChild(new MenuSeparator(sideX, helpY, tsGap, doubleRow, outerInset, false));
        Bitmap helpIcon = controller.imageCache.loadBitmap("iconBandera.png", sideIconSize, sideIconSize);
        // A missing or recycled icon falls back to a text label; either way the button keeps id 40
        // and has no check mark.
        if (helpIcon != null && !helpIcon.isRecycled()) {
            this.helpButton = new MenuButton(sideIconX, helpY, tripleRow, doubleRow, 0.0F, null, helpIcon, 40, false);
        } else {
            this.helpButton = new MenuButton(sideIconX, helpY, tripleRow, doubleRow, 0.0F, "Help", null, 40, false);
        }
        this.addChild(this.helpButton);
        float sep2Y = flagDragY + rowH;
        this.addChild(new MenuSeparator(left, sep2Y, tw, tsGap, outerInset, true));
        float optionsY = sep2Y + tsGap;
        // Option rows swap the widths, putting the wider 55 percent column on the left.
        this.addChild(new MenuButton(left, optionsY, col2W, rowH, 0.0F, controller.getStringOrDefault(R.string.marcas, "Marks(?)"), null, 33, true));
        float optionsRightX = left + col2W;
        this.addChild(new MenuButton(optionsRightX, optionsY, colW, rowH, 0.0F, controller.getStringOrDefault(R.string.sonido, "Sound"), null, 34, true));
        float options2Y = optionsY + rowH;
        this.addChild(new MenuButton(left, options2Y, col2W, rowH, 0.0F, controller.getStringOrDefault(R.string.periscopio, "Periscope"), null, 38, true));
        this.addChild(new MenuButton(optionsRightX, options2Y, colW, rowH, 0.0F, controller.getStringOrDefault(R.string.sonidoAmbiente, "Sonar"), null, 35, true));
        float options3Y = options2Y + rowH;
        this.addChild(new MenuButton(left, options3Y, col2W, rowH, 0.0F, controller.getStringOrDefault(R.string.demolition, "Demolition"), null, 37, true));
        float sep3Y = options3Y + rowH;
        this.addChild(new MenuSeparator(left, sep3Y, tw, tsGap, outerInset, true));
        float bestTimesY = sep3Y + tsGap;
        this.addChild(new MenuButton(left, bestTimesY, sepW, rowH, 0.0F, controller.getStringOrDefault(R.string.mejores_tiempos, "Best times"), null, 36, false));
        float exitY = bestTimesY + rowH;
        this.addChild(new MenuButton(left, exitY, sepW, rowH, 0.0F, controller.getStringOrDefault(R.string.salir, "Exit"), null, 39, false));
        // gamesY equals bestTimesY, so the games block mirrors the help block beside the last two
        // rows.
        float gamesY = exitY - rowH;
        this.addChild(new MenuSeparator(sideX, gamesY, tsGap, doubleRow, outerInset, false));
        Bitmap gamesIcon = controller.imageCache.loadBitmap("iconGames.png", sideIconSize, sideIconSize);
        if (gamesIcon != null && !gamesIcon.isRecycled()) {
            this.gamesButton = new MenuButton(sideIconX, gamesY, tripleRow, doubleRow, 0.0F, null, gamesIcon, 41, false);
        } else {
            this.gamesButton = new MenuButton(sideIconX, gamesY, tripleRow, doubleRow, 0.0F, "My Games", null, 41, false);
        }

        this.addChild(this.gamesButton);
        this.selectedItem = null;
    }

    @Override
    public final void release() {
        // The help and games buttons are released explicitly, which recycles their icons.
        // flagBitmap is shared with both flag-hint buttons; the isRecycled checks keep a second
        // recycle from running.
        synchronized(this.lock) {
            super.release();
            if (this.helpButton != null) {
                this.helpButton.release();
            }

            if (this.gamesButton != null) {
                this.gamesButton.release();
            }

            // If the bitmap is already recycled, the field keeps its reference; it is nulled only
            // after this recycle.
            if (this.flagBitmap != null && !this.flagBitmap.isRecycled()) {
                this.flagBitmap.recycle();
                this.flagBitmap = null;
            }
        }
    }

    @Override
    public final void drawSelf(Canvas c) {
        synchronized(this.lock) {
            // Order matters: fill first, then the dark outer stroke, whose top and left sides the
            // white edges then cover; the inner gray stroke and its white edges follow the same
            // pattern.
            c.drawRect(getX(), getY(), getX() + getWidth(), getY() + getHeight(), this.fillPaint);
            c.drawRect(outerBorder[0], outerBorder[1], outerBorder[2], outerBorder[3], strokePaint);
            // drawBevelEdge gets a start point and a length: the x span for top edges and the y
            // span for left edges.
            GraphicsHelper.drawBevelEdge(topEdge[0], topEdge[1], topEdge[2] - topEdge[0], lightPaint, c, true);
            GraphicsHelper.drawBevelEdge(leftEdge[0], leftEdge[1], leftEdge[3] - leftEdge[1], lightPaint, c, false);
            c.drawRect(innerBorder[0], innerBorder[1], innerBorder[2], innerBorder[3], shadowPaint);
            GraphicsHelper.drawBevelEdge(innerTop[0], innerTop[1], innerTop[2] - innerTop[0], highlightPaint, c, true);
            GraphicsHelper.drawBevelEdge(innerLeft[0], innerLeft[1], innerLeft[3] - innerLeft[1], highlightPaint, c, false);
        }
    }

    /**
     * Highlights or clears the first child whose id equals the given id. An unknown id changes
     * nothing. The list is scanned under its own lock, and the flag is written afterwards;
     * highlighted is volatile so drawing sees it.
     */
    public final void setItemPressed(int id, boolean pressed) {
        CopyOnWriteArrayList list = children;
        MenuButton result = null;
        if (list != null) {
            synchronized(list) {
                for (Object child : list) {
                    SceneNode node = (SceneNode) child;
                    if (node.id == id) {
                        // The cast requires that the id belongs to a MenuButton; any other node
                        // type with that id would throw ClassCastException.
                        result = (MenuButton) node;
                        break;
                    }
                }
            }
        }

        // Only the flag changes here, and in MenuButton.drawSelf it controls just the check mark;
        // the navy background and white text come from applyHighlight, which this method does not
        // call.
        if (result != null) {
            result.highlighted = pressed;
        }
    }
}
