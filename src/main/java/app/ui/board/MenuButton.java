package app.ui.board;

import app.media.GraphicsHelper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;


import app.game.controller.GameController;
import util.Geometry;
import app.media.GameColors;

import scene.SceneNode;

/**
 * One menu entry: background, optional check mark, label and icon. All positions are fixed once in
 * the constructor.
 */
public final class MenuButton extends SceneNode {
    public volatile boolean highlighted;
    public String label;
    public volatile Bitmap icon;
    public final Paint backgroundPaint;
    public Paint labelPaint;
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
        // cacheX carries the item id. MainMenu.setItemPressed finds buttons by comparing against
        // it.
        this.cacheX = cacheId;
        this.cacheY = 20;
        hasCheckMark = checkMark;
        this.highlighted = false;
        label = buttonLabel;
        this.icon = icon;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. Colour 0 keeps the background transparent until
        // applyHighlight(true).
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        paint.setColor(0);
        backgroundPaint = paint;
        boolean rtl = GameController.getInstance().isRtl();
        this.iconPosition = null;
        if (icon != null && !icon.isRecycled()) {
            float[] iconPosition = new float[2];
            this.iconPosition = iconPosition;
            iconPosition[1] = Geometry.center(height, icon.getHeight(), 2.0F, y);
            if (buttonLabel == null) {
                iconPosition[0] = Geometry.center(width, icon.getWidth(), 2.0F, x);
            } else {
                // With a label, the icon sits one row height in from the leading edge, mirrored in
                // RTL. For x 0, width 200, height 40 and icon 30, that gives 40 in LTR and 130 in
                // RTL.
                iconPosition[0] = rtl ? x + width - height - icon.getWidth() : x + height;
            }
        }
        this.labelPosition = null;
        if (buttonLabel != null && !buttonLabel.isEmpty()) {
            // A non-positive size defaults to 72% of the row height, so a 50 px row gives 36 px
            // text.
            float textSize = initialTextSize <= 0.0F ? 0.72F * height : initialTextSize;
            Paint paint2 = new Paint(1);
            paint2.setStyle(Paint.Style.FILL);
            paint2.setDither(true);
            paint2.setTextAlign(Paint.Align.LEFT);
            paint2.setColor(-16777216);
            paint2.setTextSize(textSize);
            paint2.setTypeface(GameController.SANS_SERIF_FONT);
            this.labelPaint = paint2;
            // The leading height-wide strip is kept for the check mark, so text gets width minus
            // height. It gets less again by the icon width when an icon is placed.
            float availableWidth = width - height;
            if (this.iconPosition != null && icon != null) {
                availableWidth -= (float) icon.getWidth();
            }
            GraphicsHelper graphics = GameController.getInstance().graphics;
            float[] position;
            // The shared graphics helper stays locked while labelPaint is measured and resized.
            synchronized (graphics) {
                if (labelPaint.getTextSize() == 0.0F) {
                    labelPaint.setTextSize(Math.max(availableWidth, height) * 0.95F);
                }
                labelPaint.setTextAlign(Paint.Align.LEFT);
                float size = labelPaint.getTextSize();
                // Text must fit within 95% of both the available width and the row height, so
                // 100x40 leaves 95x38.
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
                    // Text bounds are relative to the baseline origin. Subtracting bounds.left and
                    // bounds.bottom turns the centred box into the origin drawText expects.
                    left = Geometry.center(availableWidth, bounds.width(), 2.0F, x) - bounds.left;
                    top = (bounds.height() + height) / 2.0F + y - bounds.bottom;
                } catch (Exception e) {
                    left = Geometry.center(availableWidth, maxWidth, 2.0F, x);
                    top = (height + maxHeight) / 2.0F + y;
                }
                position = new float[]{left, top};
            }
            this.labelPosition = position;
            // The x position is then set from the leading edge. In RTL the text ends at x + width
            // - height; in LTR it starts at x + height. Either way it moves by the icon width when
            // there is one. For x 0, width 200, height 40, text 60 and icon 30, both cases give
            // 70.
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
            Paint p = new Paint(1);
            p.setStyle(Paint.Style.FILL);
            p.setColor(-16777216);
            this.markPaint = p;
            // The radius is 15% of the row height, and the centre sits mid-way across the reserved
            // strip, mirrored in RTL. A 40 px row gives radius 6, centred 20 px in.
            this.markRadius = 0.15F * height;
            this.markPosition = new float[]{rtl ? getX() + width - height / 2.0F : getX() + height / 2.0F, height / 2.0F + getY()};
        }
    }

    @Override
    public final void release() {
        // Holding lock keeps drawSelf from drawing the icon while it is recycled. Nulling it makes
        // later draws skip it.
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
            // The mark shows only while highlighted, which setItemPressed toggles.
            if (this.markPaint != null && this.hasCheckMark && this.highlighted) {
                float[] position = this.markPosition;
                c.drawCircle(position[0], position[1], this.markRadius, this.markPaint);
            }

            if (this.labelPosition != null) {
                String text = this.label;
                if (text != null && !text.isEmpty()) {
                    float[] position = this.labelPosition;
                    c.drawText(this.label, position[0], position[1], this.labelPaint);
                }
            }

            if (this.icon != null && !this.icon.isRecycled() && this.iconPosition != null) {
                Bitmap bitmap = this.icon;
                float[] position = this.iconPosition;
                c.drawBitmap(bitmap, position[0], position[1], null);
            }
        }
    }

    @Override
    public final void onAttach() {
        applyHighlight(true);
    }

    @Override
    public final void onDetach() {
        applyHighlight(false);
    }

    /**
     * Active means a navy background with white text and mark. Inactive means a transparent
     * background (0) with opaque black (-16777216) text and mark.
     */
    public final void applyHighlight(boolean active) {
        synchronized (lock) {
            if (active) {
                this.backgroundPaint.setColor(GameColors.NAVY);
                if (this.labelPaint != null) {
                    this.labelPaint.setColor(-1);
                    Paint mark = this.markPaint;
                    if (mark != null && this.hasCheckMark) {
                        mark.setColor(-1);
                    }
                }
            } else {
                this.backgroundPaint.setColor(0);
                if (this.labelPaint != null) {
                    this.labelPaint.setColor(-16777216);
                    Paint mark = this.markPaint;
                    if (mark != null && this.hasCheckMark) {
                        mark.setColor(-16777216);
                    }
                }
            }
        }
    }
}
