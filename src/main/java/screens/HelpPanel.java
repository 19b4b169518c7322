/*
 * Shows help text as one bitmap over a panel with code 50 and the "iconBandera.png" image. The
 * constructor renders the localized text once, shrinks the bitmap if it exceeds the available
 * area, and centres it in the bounds. drawSelf paints the panel and then the bitmap, and release
 * recycles the bitmap; both take textLock. textBitmap and textPosition are volatile, so other
 * threads see their latest values.
 */
package screens;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import app.game.controller.GameController;
import rc4812.android.minesweeper.R;
import graphics.shape.RoundedImageShape;
import util.Geometry;

public final class HelpPanel extends RoundedImageShape {

    public volatile Bitmap textBitmap;
    public volatile float[] textPosition;

    /**
     * Guards textBitmap between release and drawSelf, so a draw never touches a bitmap being
     * recycled.
     */
    public final Object textLock = new Object();

    public HelpPanel(float x, float y, float width, float height) {
        super(x, y, width, height, 50, "iconBandera.png");
        final GameController controller = GameController.getInstance();

        final String helpText = controller.getStringOrDefault(R.string.tipAyuda, "\nFLAG.\nPress the desired cell and do not release until you see the flag in the smile button.\n\nNEW GAME.\nPress the yellow smile button.\n\nTIMER\nCounter in seconds. When exceeding 999 seconds digit appears thousand units.");

        // The text area is the bounds minus 1.2 insets in each dimension in total, not per edge.
        final float margin = (this.inset * 1.2f);

        final float x1 = (this.bounds[0]);
        final float y1 = (this.bounds[1]);
        final float x2 = (this.bounds[2]);
        final float y2 = (this.bounds[3]);
        final float availableWidth = (x2 - x1 - margin);
        final float availableHeight = (y2 - y1 - margin);

        // The font size is 5% of the smaller available side: a 400 by 600 area gives 20.
        final float fontSize = (Math.min(availableWidth, availableHeight) * 0.05f);

        // Any rendering failure leaves textBitmap null, and the panel then draws without help text.
        try {
            this.textBitmap = controller.graphics.renderText(helpText, availableWidth, availableHeight, Gravity.CENTER, fontSize, GameController.SANS_SERIF_FONT);
        } catch (Exception e) {
            this.textBitmap = null;
        } finally {
            // This runs after the try or the catch, so it sees either the rendered bitmap or null.
            if (this.textBitmap != null) {

                // Only an oversized bitmap is passed to scaleToFit. A smaller bitmap keeps its
                // size.
                if (this.textBitmap.getHeight() > availableHeight || this.textBitmap.getWidth() > availableWidth) {

                    this.textBitmap = controller.graphics.scaleToFit(this.textBitmap , availableWidth, availableHeight);
                }

                // textPosition is only created together with a bitmap, so drawSelf checks both
                // before drawing.
                this.textPosition = new float[2];

                // Centring uses the full bounds, not the margin-reduced area.
                this.textPosition[0] = Geometry.center((this.bounds[2] - this.bounds[0]), this.textBitmap.getWidth(), 2.0f, this.bounds[0]);
                this.textPosition[1] = Geometry.center((this.bounds[3] - this.bounds[1]), this.textBitmap.getHeight(), 2.0f, this.bounds[1]);
            }
        }
    }

    @Override
    public final void release() {
        synchronized (this.textLock) {
            super.release();
            if (this.textBitmap != null) {
                if (!this.textBitmap.isRecycled()) {
                    this.textBitmap.recycle();
                }
                // Nulling the field makes later drawSelf calls skip the text.
                this.textBitmap = null;
            }
        }
    }

    @Override
    public final void drawSelf(Canvas canvas) {

        synchronized (this.textLock) {

            // The base panel is drawn first, so the text bitmap ends up on top.
            super.drawSelf(canvas);

            if (this.textBitmap != null && !this.textBitmap.isRecycled() && this.textPosition != null) {
                canvas.drawBitmap(this.textBitmap, this.textPosition[0], this.textPosition[1], null);
            }
        }
    }
}
