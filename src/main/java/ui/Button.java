package ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import app.game.controller.GameController;
import app.media.GameColors;

import scene.SceneNode;

import util.Geometry;

/**
 * A launcher button: a drawable icon over a one-line label. Its node id is the button id; the background
 * shows only while the button is pressed.
 */
public final class Button extends SceneNode {

    public final Object lock = new Object();
    public volatile Bitmap icon;
    public final float[] iconPosition;
    public final Paint backgroundPaint;
    public final RectF backgroundRect;
    public final TextLabel label;

    /**
     * @param x           the abscissa of the upper-left corner.
     * @param y           the ordinate of the upper-left corner.
     * @param width       the width.
     * @param height      the height.
     * @param id          the button id, kept as the node id.
     * @param drawableRes the icon resource.
     * @param text        the label.
     */
    public Button(final float x, final float y, final float width, final float height, final int id,
                  final int drawableRes, final String text) {
        super(x, y, width, height);
        this.id = id;
        final GameController controller = GameController.getInstance();

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        paint.setColor(Color.TRANSPARENT);
        backgroundPaint = paint;
        // A 2% inset keeps neighbouring highlights apart.
        final float gap = Math.min(width, height) * 0.02f;
        backgroundRect = new RectF(x + gap, y + gap, x + width - gap, y + height - gap);

        // The icon takes the upper 70% and the label the lower 30%. The icon is a square of 80% of
        // the shorter side of its band, e.g. a 100x100 button gives a 56 px icon.
        final float iconBand = height * 0.7f;
        final float side = Math.min(width, iconBand) * 0.8f;
        Bitmap bitmap = null;
        try {
            Bitmap source = BitmapFactory.decodeResource(controller.activity.getResources(), drawableRes);
            if (source != null) {
                bitmap = Bitmap.createScaledBitmap(source, Math.max((int) side, 1), Math.max((int) side, 1), true);
                if (bitmap != source) source.recycle();
            }
        } catch (Exception | OutOfMemoryError ex) {
            // A button without an icon still shows its label.
            bitmap = null;
        }
        icon = bitmap;
        iconPosition = new float[]{Geometry.center(width, side, 2f, x), Geometry.center(iconBand, side, 2f, y)};

        label = new TextLabel(x, y + iconBand, width, height - iconBand, text, 0f, 1, gap, Color.WHITE);
        addChild(label);
    }

    @Override
    public final void release() {
        // Holding lock keeps drawSelf from drawing the icon while it is recycled.
        synchronized (lock) {
            super.release();
            if (icon != null) {
                if (!icon.isRecycled()) icon.recycle();
                icon = null;
            }
        }
    }

    @Override
    public final void drawSelf(final Canvas canvas) {
        synchronized (lock) {
            canvas.drawRoundRect(backgroundRect, 10, 10, backgroundPaint);
            if (icon != null && !icon.isRecycled()) {
                canvas.drawBitmap(icon, iconPosition[0], iconPosition[1], null);
            }
        }
    }

    @Override
    public final void onPress() {
        synchronized (lock) {
            backgroundPaint.setColor(GameColors.NAVY);
        }
    }

    @Override
    public final void onRelease() {
        synchronized (lock) {
            backgroundPaint.setColor(Color.TRANSPARENT);
        }
    }
}
