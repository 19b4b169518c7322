/*
 * Loads a background image scaled to cover the node's whole area while keeping its aspect ratio,
 * then crops it to the node's size from the top-left corner. release and drawSelf share one lock,
 * so a draw never touches the bitmap while it is being recycled.
 */
package app.ui.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import app.game.controller.GameController;
import app.media.BitmapCache;

import scene.SceneNode;

public
final class BackgroundView
        extends SceneNode {

    public final Object lock = new Object();
    public volatile Bitmap background;

    public BackgroundView(float x, float y, float width, float height) {
        super(x, y, width, height);

        final BitmapCache cache = GameController.getInstance().imageCache;
        id = 55;

        String fondo;
        float w;
        float h;

        // Landscape uses a 567:312 width-to-height ratio, and if fitting to width leaves the image
        // too short it is refitted to height. For 1000 by 600: h = 312*1000/567 ≈ 550.3 < 600, so
        // w = 567*600/312 ≈ 1090.4 and h = 600.
        if (width >= height) {
            fondo = "fondoHorizontal.jpg";
            w = width;
            h = 312f * width / 567f;

            if (h < height) {
                w = 567f * height / 312f;
                h = height;
            }
        }
        else {
            // Portrait mirrors this with 312:567. For 600 by 1000, w ≈ 550.3 < 600, so h ≈ 1090.4
            // and w = 600.
            fondo = "fondoVertical.jpg";
            h = height;
            w = 312f * height / 567f;
            if (w < width) {
                h = 567f * width / 312f;
                w = width;
            }
        }

        final Bitmap bm = cache.loadBitmap(fondo, w, h);

        // Casting truncates the node size to whole pixels. If loading failed, background stays
        // null and drawSelf then draws nothing.
        background = (bm != null) ? cropImage(bm, (int) width, (int) height) : null;
    }

    /**
     * Crops the bitmap to the given size and recycles the source;
     * falls back to the source when cropping fails.
     */
    private Bitmap cropImage(final Bitmap bm,
                             final int maxW,
                             final int maxH) {
        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(
                    bm,
                    0, 0,
                    maxW, maxH,
                    new Matrix(),
                    true
            );
            // createBitmap hands back the source itself when the crop is the whole bitmap.
            if ((result != null) && (result != bm) && (!result.isRecycled()))
                bm.recycle();
        }
        catch (final Exception ex) {
            // keep the source bitmap
        }
        catch (final OutOfMemoryError ex) {
            // keep the source bitmap
        }
        // Returns the source when cropping threw, returned null or gave a recycled bitmap.
        if ((result == null) || result.isRecycled()) {
            result = bm;
        }
        return result;
    }

    @Override
    public final void release() {
        synchronized (lock) {
            super.release();
            if (background != null) {
                if (!background.isRecycled())
                    background.recycle();
                background = null;
            }
        }
    }

    @Override
    public final void drawSelf(final Canvas canvas) {
        synchronized (lock) {
            if ((background != null) && (!background.isRecycled())) {
                canvas.drawBitmap(background, getX(), getY(), null);
            }
        }
    }
}
