package screens;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import app.game.controller.GameController;
import rc4812.android.minesweeper.R;
import graphics.shape.RoundedImageShape;
import util.Geometry;

/**
 * Help panel that renders the help text into one bitmap and centres it in the panel bounds.
 */
public final class HelpPanel extends RoundedImageShape {

    public volatile Bitmap bitmap2;
    public volatile float[] bitmapPosition2;

    /**
     * Guards bitmap2 between release and drawSelf, so a draw never touches a bitmap being
     * recycled.
     */
    public final Object lock2 = new Object();

    public HelpPanel(float x, float y, float width, float height) {
        super(x, y, width, height, 50, "iconBandera.png");
        final GameController strings = GameController.getInstance();

        final String helpText = strings.getStringOrDefault(R.string.tipAyuda, "\nFLAG.\nPress the desired cell and do not release until you see the flag in the smile button.\n\nNEW GAME.\nPress the yellow smile button.\n\nTIMER\nCounter in seconds. When exceeding 999 seconds digit appears thousand units.");

        // The text area is the bounds reduced by 1.2 insets in each dimension.
        final float margin = (this.inset * 1.2f);

        final float x1 = (this.bounds[0]);
        final float y1 = (this.bounds[1]);
        final float x2 = (this.bounds[2]);
        final float y2 = (this.bounds[3]);
        final float avaiableWidth = (x2 - x1 - margin);
        final float avaiableHeight = (y2 - y1 - margin);

        // The font is 5% of the smaller side. For example, a 400 x 300 area gives 15.
        final float fontSize = (Math.min(avaiableWidth, avaiableHeight) * 0.05f);

        // Any rendering failure leaves bitmap2 null, and the panel then draws without help text.
        try {
            this.bitmap2 = strings.graphics.renderText(helpText, avaiableWidth, avaiableHeight, Gravity.CENTER, fontSize, GameController.SANS_SERIF_FONT);
        } catch (Exception e) {
            this.bitmap2 = null;
        } finally {
            if (this.bitmap2 != null) {

                // Only an oversized bitmap is passed to scaleToFit. A smaller bitmap keeps its
                // size.
                if (this.bitmap2.getHeight() > avaiableHeight || this.bitmap2.getWidth() > avaiableWidth) {

                    this.bitmap2 = strings.graphics.scaleToFit(this.bitmap2 , avaiableWidth, avaiableHeight);
                }

                this.bitmapPosition2 = new float[2];

                // The position is set only when a bitmap exists. drawSelf skips the bitmap while
                // either is null.
                this.bitmapPosition2[0] = Geometry.center((this.bounds[2] - this.bounds[0]), this.bitmap2.getWidth(), 2.0f, this.bounds[0]);
                this.bitmapPosition2[1] = Geometry.center((this.bounds[3] - this.bounds[1]), this.bitmap2.getHeight(), 2.0f, this.bounds[1]);
            }
        }
    }

    @Override
    public final void release() {
        // Recycling is skipped if the bitmap is already recycled. Clearing the field makes later
        // draws and releases ignore it.
        synchronized (this.lock2) {
            super.release();
            if (this.bitmap2 != null) {
                if (!this.bitmap2.isRecycled()) {
                    this.bitmap2.recycle();
                }
                this.bitmap2 = null;
            }
        }
    }

    @Override
    public final void drawSelf(Canvas canvas) {

        synchronized (this.lock2) {

            super.drawSelf(canvas);

            if (this.bitmap2 != null && !this.bitmap2.isRecycled() && this.bitmapPosition2 != null) {
                canvas.drawBitmap(this.bitmap2, this.bitmapPosition2[0], this.bitmapPosition2[1], null);
            }
        }
    }
}
