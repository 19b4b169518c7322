package display;

import app.media.GraphicsHelper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;


import app.media.GameColors;
import scene.SceneNode;

/**
 * A bevelled button of the LCD panel (the face and the menu dots). Touching it presses it in:
 * the white top and left edges go, and subclasses shift their content by half of the border.
 */
public abstract class DisplayElement extends SceneNode {
    /**
     * Left, top, right and bottom of the element.
     */
    public final float[] bounds;

    /**
     * How far a press moves the content; the border width.
     */
    public final float border;

    /**
     * True while pressed in.
     */
    public volatile boolean pressed;

    public final Paint fillPaint;
    public final Paint shadowPaint;
    public final Paint lightPaint;

    /**
     * Outline of the element, inset by half the border so the stroke stays inside.
     */
    public final float[] frameRect;

    public DisplayElement(final float x, final float y, final float w, final float h, final float border) {
        super(x, y, w, h);
        bounds = new float[]{x, y, x + w, y + h};
        this.border = border;
        pressed = false;

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(GameColors.FACE_GRAY);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeWidth(border);
        shadowPaint.setColor(GameColors.GRAY);

        lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightPaint.setStyle(Paint.Style.FILL);
        lightPaint.setStrokeWidth(border);
        lightPaint.setColor(Color.WHITE);

        final float s = border / 2.0f;
        frameRect = new float[]{x + s, y + s, x + w - s, y + h - s};
    }

    /**
     * Press in.
     */
    public void pressIn() {
        pressed = true;
    }

    /**
     * Press out.
     */
    public void pressOut() {
        pressed = false;
    }

    @Override
    public void onPress() {
        pressIn();
    }

    @Override
    public void onRelease() {
        pressOut();
    }

    /**
     * Draws the face of the button: raised with white top and left edges, or flat while pressed.
     */
    @Override
    public void drawSelf(final Canvas c) {
        c.drawRect(bounds[0], bounds[1], bounds[2], bounds[3], fillPaint);
        c.drawRect(frameRect[0], frameRect[1], frameRect[2], frameRect[3], shadowPaint);
        if (!pressed) {
            GraphicsHelper.drawBevelEdge(bounds[0], bounds[1], bounds[2] - bounds[0], lightPaint, c, true);
            GraphicsHelper.drawBevelEdge(bounds[0], bounds[1], bounds[3] - bounds[1], lightPaint, c, false);
        }
    }
}
