/*
 * Draws a menu entry as a rectangle with an optional check mark, text label and icon. The
 * constructor computes every position once, fitting the text size and mirroring the layout when
 * GameController reports right-to-left; drawSelf only paints at those positions. onPress and
 * onRelease change colors through applyHighlight, while the separate highlighted flag, set by
 * MainMenu.setItemPressed, decides whether the mark is drawn. lock serializes drawing, color
 * changes and release.
 */
package app.ui.board;

import app.media.GraphicsHelper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;


import app.game.controller.GameController;
import util.Geometry;
import app.media.GameColors;

import scene.SceneNode;

public final class MenuButton extends SceneNode {
    public volatile boolean highlighted;
    public String label;
    public volatile Bitmap icon;
    public final Paint backgroundPaint;
    public Paint labelPaint;
    /**
     * Each position is x plus y, with labelPosition's y being the text baseline; each stays null
     * without a usable icon or a non-empty label, and drawSelf then skips that part.
     */
    public float[] iconPosition;
    public float[] labelPosition;
    public final Object lock;
    public final boolean hasCheckMark;
    public Paint markPaint;
    public float markRadius;
    public float[] markPosition;

    public MenuButton(float x, float y, float width, float height, float initialTextSize, String buttonLabel, Bitmap icon, int cacheId, boolean checkMark) {
        super(x, y, width, height);
        label = "";
        lock = new Object();
        // The node id is the item id. MainMenu.setItemPressed finds buttons by comparing against
        // it.
        this.id = cacheId;
        this.group = 20;
        hasCheckMark = checkMark;
        this.highlighted = false;
        label = buttonLabel;
        this.icon = icon;
        // The background stays transparent until applyHighlight(true).
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setDither(true);
        backgroundPaint.setColor(Color.TRANSPARENT);
        boolean rtl = GameController.getInstance().isRtl();
        this.iconPosition = null;
        // A recycled icon counts as absent, so it gets no position and is never drawn.
        if (icon != null && !icon.isRecycled()) {
            this.iconPosition = new float[2];
            this.iconPosition[1] = Geometry.center(height, icon.getHeight(), 2.0F, y);
            // Without a label the icon's x comes from Geometry.center over the full width. With a
            // label it sits one height in from the leading edge, past the mark's square: for x 0,
            // width 300, height 50 and a 20-wide icon, x is 50, or 230 in right-to-left.
            if (buttonLabel == null) {
                this.iconPosition[0] = Geometry.center(width, icon.getWidth(), 2.0F, x);
            } else {
                this.iconPosition[0] = rtl ? x + width - height - icon.getWidth() : x + height;
            }
        }
        this.labelPosition = null;
        if (buttonLabel != null && !buttonLabel.isEmpty()) {
            // Zero or negative means 72 percent of the height, 36 for a 50-high button.
            float textSize = initialTextSize <= 0.0F ? 0.72F * height : initialTextSize;
            this.labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.labelPaint.setStyle(Paint.Style.FILL);
            this.labelPaint.setDither(true);
            this.labelPaint.setTextAlign(Paint.Align.LEFT);
            this.labelPaint.setColor(Color.BLACK);
            this.labelPaint.setTextSize(textSize);
            this.labelPaint.setTypeface(GameController.SANS_SERIF_FONT);
            // The label's room excludes the mark square and the icon: 300 - 50 - 20 = 230 in that
            // example.
            float availableWidth = width - height;
            if (this.iconPosition != null && icon != null) {
                availableWidth -= (float) icon.getWidth();
            }
            GraphicsHelper graphics = GameController.getInstance().graphics;
            float[] position;
            // The shared graphics helper stays locked while labelPaint is measured and resized.
            synchronized (graphics) {
                // This is reached only when the computed size is 0, that is, for a zero height.
                if (labelPaint.getTextSize() == 0.0F) {
                    labelPaint.setTextSize(Math.max(availableWidth, height) * 0.95F);
                }
                labelPaint.setTextAlign(Paint.Align.LEFT);
                float size = labelPaint.getTextSize();
                float maxWidth = availableWidth * 0.95F;
                float maxHeight = height * 0.95F;
                Rect bounds = new Rect();
                float left;
                float top;
                try {
                    // Shrink the text one step at a time until it fits the available area.
                    boolean fits;
                    do {
                        labelPaint.getTextBounds(buttonLabel, 0, buttonLabel.length(), bounds);
                        fits = bounds.width() <= maxWidth && bounds.height() <= maxHeight;
                        if (!fits) {
                            size -= 1.0F;
                            labelPaint.setTextSize(size);
                        }
                    } while (!fits);
                    // getTextBounds reports bounds relative to the origin and baseline, so
                    // subtracting bounds.bottom yields the baseline that centers the text
                    // vertically in the button.
                    left = Geometry.center(availableWidth, bounds.width(), 2.0F, x) - bounds.left;
                    top = (bounds.height() + height) / 2.0F + y - bounds.bottom;
                } catch (Exception e) {
                    // On any exception the position falls back to a centered 95 percent box, with
                    // the baseline at its bottom, y + 0.975 height.
                    left = Geometry.center(availableWidth, maxWidth, 2.0F, x);
                    top = (height + maxHeight) / 2.0F + y;
                }
                position = new float[]{left, top};
            }
            this.labelPosition = position;
            // The x computed above is replaced here: the label starts at the leading edge, after
            // the mark square and icon. In right-to-left it ends there instead, so a 120-wide
            // label in the example starts at 300 - 50 - 120 - 20 = 110.
            if (rtl) {
                position[0] = x + width - height - this.labelPaint.measureText(buttonLabel);
                if (this.iconPosition != null && icon != null) {
                    position[0] = position[0] - icon.getWidth();
                }
            } else {
                position[0] = x + height;
                if (this.iconPosition != null && icon != null) {
                    position[0] = position[0] + icon.getWidth();
                }
            }
        }

        if (checkMark) {
            this.markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.markPaint.setStyle(Paint.Style.FILL);
            this.markPaint.setColor(Color.BLACK);
            // The mark is a dot of radius 0.15 height, centered in the leading square: for height
            // 50, radius 7.5 at 25 from the leading edge and 25 down.
            this.markRadius = 0.15F * height;
            this.markPosition = new float[]{rtl ? getX() + width - height / 2.0F : getX() + height / 2.0F, height / 2.0F + getY()};
        }
    }

    @Override
    public final void release() {
        // Holding lock keeps drawSelf from drawing the icon while it is recycled and nulled.
        synchronized (lock) {
            super.release();
            if (this.icon != null) {
                if (!this.icon.isRecycled()) {
                    this.icon.recycle();
                }

                this.icon = null;
            }
        }
    }

    @Override
    public final void drawSelf(Canvas c) {
        synchronized (lock) {
            c.drawRect(getX(), getY(), getX() + getWidth(), getY() + getHeight(), this.backgroundPaint);
            // Pressing alone changes only colors; the mark needs highlighted, set through
            // MainMenu.setItemPressed.
            if (this.markPaint != null && this.hasCheckMark && this.highlighted) {
                c.drawCircle(this.markPosition[0], this.markPosition[1], this.markRadius, this.markPaint);
            }

            if (this.labelPosition != null) {
                if (this.label != null && !this.label.isEmpty()) {
                    c.drawText(this.label, this.labelPosition[0], this.labelPosition[1], this.labelPaint);
                }
            }

            if (this.icon != null && !this.icon.isRecycled() && this.iconPosition != null) {
                c.drawBitmap(this.icon, this.iconPosition[0], this.iconPosition[1], null);
            }
        }
    }

    @Override
    public final void onPress() {
        applyHighlight(true);
    }

    @Override
    public final void onRelease() {
        applyHighlight(false);
    }

    /**
     * Active means a navy background with white text and mark. Inactive means a transparent
     * background with opaque black text and mark.
     */
    public final void applyHighlight(boolean active) {
        synchronized (lock) {
            if (active) {
                this.backgroundPaint.setColor(GameColors.NAVY);
                // The mark color changes only inside this block, so a button without a label keeps
                // a black mark.
                if (this.labelPaint != null) {
                    this.labelPaint.setColor(Color.WHITE);
                    if (this.markPaint != null && this.hasCheckMark) {
                        this.markPaint.setColor(Color.WHITE);
                    }
                }
            } else {
                this.backgroundPaint.setColor(Color.TRANSPARENT);
                if (this.labelPaint != null) {
                    this.labelPaint.setColor(Color.BLACK);
                    if (this.markPaint != null && this.hasCheckMark) {
                        this.markPaint.setColor(Color.BLACK);
                    }
                }
            }
        }
    }
}
