/*
 * Builds a rating prompt as two bitmaps, a rendered text block above a star image, each centred
 * inside a margin-inset box. Positions are computed once in the constructor and copied into the
 * original arrays. onPress nudges the live arrays down and right and onRelease restores them,
 * which gives a pressed look. Every method touching positions or bitmaps holds lock, so a draw
 * cannot run against a half-updated position or a bitmap being recycled.
 */
package app.ui.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;

import rc4812.android.minesweeper.R;

import app.game.controller.GameController;

import scene.SceneNode;

import util.Geometry;

public
final class RateStarsView
        extends SceneNode {

    public final Object lock = new Object();

    public volatile float[] starsPosition;
    public volatile float[] textPosition;

    public final float[] starsOriginalPosition;
    public final float[] textOriginalPosition;
    public final float margin;

    public volatile Bitmap textBitmap;
    public volatile Bitmap starsBitmap;

    public RateStarsView(float x, float y, float width, float height) {
        super(x, y, width, height);
        id = 56;
        final GameController controller = GameController.getInstance();

        // Three margins are removed from the height and the rest is split 55% stars, 45% text. For
        // height 200: margin = 4, usable 188, starsHeight = 103.4, txtHeight = 84.6.
        margin = height * 0.02f; //inner margin

        final float starsHeight = (height - margin * 3) * 0.55f;
        final float txtWidth = width - margin * 2;

        final float txtHeight = (height - margin * 3) - starsHeight;

        final float textX = x + margin;
        final float textY = y + margin;

        final String text = controller.getStringOrDefault(R.string.stars, "Did you like the game?\nRate it with 5 stars, thanks.");

        // Right-to-left locales start-align the text; all others centre it.
        final int align = controller.isRtl() ? Gravity.START : Gravity.CENTER;
        // Font size follows the screen scale on the axis chosen by orientation: scaleX in
        // portrait, scaleY otherwise.
        final float size = (controller.isPortrait() ? controller.screenInfo.scaleX : controller.screenInfo.scaleY) * 25f;

        try {
            //draw text
            textBitmap = controller.graphics.renderText(
                    text,
                    txtWidth,
                    txtHeight,
                    align,
                    size,
                    GameController.SANS_SERIF_FONT
            );
        }
        catch (final Exception ex) {
            textBitmap = null;
        }
        finally {
            // Assigning textOriginalPosition in finally sets the final field exactly once, whether
            // rendering succeeded, returned null or threw. Without text, textPosition stays null
            // and drawSelf skips it.
            if (textBitmap != null) {
                // Oversized renders are shrunk to the text box before positioning, so centring
                // uses the final size.
                if ((textBitmap.getHeight() > txtHeight) || (textBitmap.getWidth() > txtWidth)) {
                    textBitmap = controller.graphics.scaleToFit(textBitmap, txtWidth, txtHeight);
                }
                textPosition = new float[] {
                        Geometry.center(txtWidth, textBitmap.getWidth(), 2f, textX),
                        Geometry.center(txtHeight, textBitmap.getHeight(), 2f, textY)
                };
                textOriginalPosition = textPosition.clone();
            }
            else {
                textOriginalPosition = null;
            }
        }

        // The stars keep a 600:121 ratio. If that is wider than the box, the width drops one pixel
        // at a time and can end up to a pixel narrower than the box. For starsHeight 103.4 the
        // width is 512.73; with txtWidth 400 it becomes 399.73 and the height 121*399.73/600 ≈
        // 80.6.
        float scaleWidth = starsHeight * 600f / 121f;
        float scaleHeight = starsHeight;

        if (scaleWidth > txtWidth) {
            while (scaleWidth > txtWidth)
                scaleWidth--;
            scaleHeight = 121f * scaleWidth / 600f;
        }

        // The star box starts directly below the text box, at textY + txtHeight.
        starsPosition = new float[] {
                Geometry.center(txtWidth, scaleWidth, 2f, textX),
                Geometry.center(starsHeight, scaleHeight, 2f, textY + txtHeight)
        };
        starsOriginalPosition = starsPosition.clone();
        starsBitmap = controller.imageCache.loadBitmap("estrellas.png", scaleWidth, scaleHeight);
    }

    @Override
    public final void release() {
        synchronized (lock) {
            super.release();

            if (textBitmap != null) {
                if (!textBitmap.isRecycled())
                    textBitmap.recycle();
                textBitmap = null;
            }

            if (starsBitmap != null) {
                if (!starsBitmap.isRecycled())
                    starsBitmap.recycle();
                starsBitmap = null;
            }
        }
    }

    @Override
    public final void drawSelf(final Canvas canvas) {
        synchronized (lock) {
            if ((textBitmap != null) && (!textBitmap.isRecycled()) && (textPosition != null)) {
                canvas.drawBitmap(textBitmap, textPosition[0], textPosition[1], null);
            }
            if ((starsBitmap != null) && (!starsBitmap.isRecycled()) && (starsPosition != null)) {
                canvas.drawBitmap(starsBitmap, starsPosition[0], starsPosition[1], null);
            }
        }
    }

    @Override
    public final void onPress() {
        synchronized (lock) {
            // Each call shifts by another half margin. Only onRelease restores the constructor
            // positions, so repeated presses without a release accumulate.
            if (starsPosition != null) {
                starsPosition[0] += margin / 2f;
                starsPosition[1] += margin / 2f;
            }
            if (textPosition != null) {
                textPosition[0] += margin / 2f;
                textPosition[1] += margin / 2f;
            }
        }
    }

    @Override
    public final void onRelease() {
        synchronized (lock) {
            // Cloning keeps the originals unchanged by later onPress shifts.
            starsPosition = starsOriginalPosition.clone();
            // Text is reset only when it exists, while the stars reset unconditionally because
            // starsOriginalPosition is always set in the constructor.
            if ((textPosition != null) && (textOriginalPosition != null))
                textPosition = textOriginalPosition.clone();
        }
    }
}
