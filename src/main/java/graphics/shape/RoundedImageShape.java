/*
 * Base panel that draws a translucent black rounded rectangle, a faint square bitmap inside it and
 * a CircleCloseButton child on its top-right corner. The constructor takes the stroke and button
 * size from the controller's screen scale, trims the given rectangle into bounds, then sizes and
 * places the bitmap inside them. drawSelf and release both hold lock, so drawing the bitmap and
 * recycling it never overlap.
 */
package graphics.shape;

import util.Geometry;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import app.game.controller.GameController;
import scene.SceneNode;

public abstract class RoundedImageShape extends SceneNode {

	public final Paint fillPaint, strokePaint;

	public RoundedImageShape(float x, float y, float width, float height, int id, String assetName) {
		super(x, y, width, height);
		
		touchable = true;
		stopsPropagation = true;
		
		this.id = id;

		GameController controller = GameController.getInstance();
		// Stroke width follows scaleX in portrait and scaleY otherwise, with a floor of 1px.
		// For example, a stroke of 4 gives a button radius of 22.
		float strokeWidth = controller.isPortrait() ?
				controller.screenInfo.scaleX * 4f : controller.screenInfo.scaleY * 4f;
		strokeWidth = Math.max(strokeWidth, 1f);
		float btRadius = strokeWidth * 5.5f;

		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setDither(true);
		fillPaint.setColor(Color.BLACK);
		fillPaint.setAlpha(235);

		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setDither(true);
		strokePaint.setColor(Color.BLACK);

		// Padding is 4.5% of the shorter side: a 200 by 100 panel gives o = 9 and padding 4.5, and
		// bounds lose that padding at the top and right only, leaving room for the button.
		float o = Math.min(width, height) * 0.09f;
		float paddingHorizontal = o / 2f, paddingVertical = o / 2f;
		inset = paddingHorizontal;

		bounds[0] = x;
		bounds[1] = y + paddingVertical;
		bounds[2] = x + width - paddingHorizontal;
		bounds[3] = y + height;
		
		// Half the stroke inset keeps the stroke, which is centred on the rectangle edge, inside
		// bounds.
		float ro = strokeWidth / 2f;
		innerRect = new RectF(
			bounds[0] + ro,
			bounds[1] + ro,
			bounds[2] - ro,
			bounds[3] - ro);
		
		// close button sits on the top-right corner
		closeButton = new CircleCloseButton(
			bounds[2] + paddingHorizontal - btRadius, bounds[1] - paddingVertical + btRadius, btRadius);
		closeButton.group = id;
		addChild(closeButton);

		// The content area sits two paddings inside bounds: for a 200 by 100 panel at the origin
		// that is 9 to 186.5 across and 13.5 to 91 down, so the bitmap is asked for at 77.5
		// square.
		float left = bounds[0] + paddingHorizontal * 2f;
		float top = bounds[1] + paddingVertical * 2f;
		float right = bounds[2] - paddingHorizontal * 2f;
		float bottom = bounds[3] - paddingVertical * 2f;

		float bitmapWidth = right - left;
		float bitmapHeight = bottom - top;
		float min = Math.min(bitmapWidth, bitmapHeight);
		bitmap = GameController.getInstance().imageCache.loadBitmap(assetName, min, min);
		if (bitmap != null) {
			bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			bitmapPaint.setDither(true);
			bitmapPaint.setAlpha(100);

			// Centres the square across the wider area, in that example moving left from 9 to 59.
			left += (bitmapWidth - min) / 2f;
			top = Geometry.center(bitmapHeight, min, 2f, top);
			bitmapPosition = new float[] { left, top };
		} else {
			// Without a bitmap both of its fields stay null, and drawSelf skips drawing because
			// bitmap is null.
			bitmapPaint = null;
			bitmapPosition = null;
		}
	}
	
	@Override
	public void release() {
		synchronized (lock) {
			super.release();
			// The isRecycled check means a second release does not recycle the bitmap again.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	public final Object lock = new Object();

	@Override
	public void drawSelf(Canvas c) {
		// The corner radius is a fixed 20 pixels and does not follow the screen scale used for the
		// stroke.
		c.drawRoundRect(innerRect, 20, 20, fillPaint);
		c.drawRoundRect(innerRect, 20, 20, strokePaint);
		synchronized (lock) {
			if (bitmap != null && !bitmap.isRecycled())
				c.drawBitmap(bitmap, bitmapPosition[0], bitmapPosition[1], bitmapPaint);
		}
	}

	public final float[] bounds = new float[4];
	public final Bitmap bitmap;
	public final Paint bitmapPaint;
	public final float[] bitmapPosition;
	public final CircleCloseButton closeButton;
	public final float inset;
	public final RectF innerRect;
	
}
