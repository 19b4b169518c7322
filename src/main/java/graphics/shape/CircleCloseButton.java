/*
 * Draws a round close button made of a filled disc, a black border, an inner ring and a red cross,
 * and changes its look between press and release. The constructor sets the node's square bounds
 * around the centre and builds all four paints. drawSelf reads those paints and crossSize, which
 * onPress shrinks and onRelease resets.
 */
package graphics.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import scene.SceneNode;

public final class CircleCloseButton extends SceneNode {

	public final float r;
	public final float centerX, centerY;

	public CircleCloseButton(float cx, float cy, float radius) {
		// The bounds are the circle's enclosing square: radius 10 at (50, 50) gives left 40, top
		// 40 and size 20, a stroke of 1 and a cross inset of 5.5 from each side.
		super(cx - radius, cy - radius, 2f * radius, 2f * radius);
		id = 51;
		this.r = radius;
		centerX = cx;
		centerY = cy;
		strokeWidth = radius * 0.1f;

		// Fill paint
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setDither(true);
		fillPaint.setColor(Color.rgb(254, 250, 2));

		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(strokeWidth);
		borderPaint.setDither(true);
		borderPaint.setColor(Color.BLACK);

		outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(strokeWidth);
		outlinePaint.setDither(true);
		outlinePaint.setColor(Color.BLACK);

		crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		crossPaint.setStyle(Paint.Style.STROKE);
		crossPaint.setStrokeWidth(strokeWidth * 2.25f);
		crossPaint.setDither(true);
		crossPaint.setColor(Color.RED);

		crossSize = r * 0.55f;
	}

	@Override
	public final synchronized boolean hitTest(float x, float y) {
		// Hits count only strictly inside the radius, and only while enabled and touchable.
		float distance = (float) Math.sqrt(Math.pow(x - centerX, 2.0) + Math.pow(y - centerY, 2.0));
		return distance < (r) && enabled && touchable;
	}

	@Override
	public final void drawSelf(Canvas c) {
		// Pulls the drawn radius in so the centred border stroke stays inside the bounds: radius
		// 10 gives 10 - 1 - 0.5 = 8.5, and the inner ring then draws at 8.5 - 1 + 1 = 8.5.
		float rr = r - 1f - strokeWidth / 2f;
		if (fillPaint != null)
			c.drawCircle(centerX, centerY, rr, fillPaint);
		if (borderPaint != null)
			c.drawCircle(centerX, centerY, rr, borderPaint);
		if (outlinePaint != null) c.drawCircle(centerX, centerY, rr - strokeWidth + 1f, outlinePaint);
		if (crossPaint != null) {
			// Both diagonals span the bounds square from corner to corner, each end pulled in by
			// crossSize on both axes, so a larger crossSize draws a smaller cross.
			c.drawLine(getX() + crossSize,
					getY() + crossSize,
					getX() + (getWidth()) - crossSize,
					getY() + (getHeight()) - crossSize, crossPaint);
			c.drawLine(getX() + crossSize,
					getY() + (getHeight()) - crossSize,
					getX() + (getWidth()) - crossSize,
					getY() + crossSize, crossPaint);
		}
	}
	
	@Override
	public final synchronized void onPress() {
		// Giving the inner ring the fill colour makes it blend into the disc while pressed, and
		// the cross is drawn thicker at 3.5 strokes.
		if (outlinePaint != null) {
			synchronized(outlinePaint) {
				outlinePaint.setColor(fillPaint.getColor());
			}
		}
		// Only onRelease restores crossSize, so press and release are expected to alternate.
		crossSize -= strokeWidth;
		if (crossPaint != null) {
			synchronized(crossPaint) {
				crossPaint.setStrokeWidth(strokeWidth * 3.5f);
			}
		}
	}

	@Override
	public final synchronized void onRelease() {
		if (outlinePaint != null) {
			synchronized(outlinePaint) {
				outlinePaint.setColor(Color.BLACK);
			}
		}
		// Recomputes the resting inset from the radius, as the constructor does, instead of
		// undoing the press step.
		crossSize = r * 0.55f;
		if (crossPaint != null) {
			synchronized(crossPaint) {
				crossPaint.setStrokeWidth(strokeWidth * 2.25f);
			}
		}
	}

	public float crossSize;
	public final Paint fillPaint, borderPaint, outlinePaint, crossPaint;
	public final float strokeWidth;

}
