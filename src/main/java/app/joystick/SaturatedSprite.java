/*
 * Draws one bitmap centered in a square scene node and tints it while the node is pressed. onPress
 * sets a color filter only when saturated is true, and onRelease always clears it. release
 * recycles and drops the bitmap under lock, the same lock drawSelf holds, so a draw never uses a
 * recycled bitmap.
 */
package app.joystick;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import scene.SceneNode;

public final class SaturatedSprite extends SceneNode {
	public final Object lock = new Object();
	public volatile Bitmap bitmap;
	public final float offsetX, offsetY;
	public volatile boolean saturated;
	public final Paint paint;

	public SaturatedSprite(float x, float y, float size, Bitmap bitmap) {
		super(x, y, size, size);
		this.bitmap = bitmap;
		// The bitmap must not be null, since its size is read here.
		float w = bitmap.getWidth(), h = bitmap.getHeight();
		// Centers the bitmap in the square: a 90-pixel bitmap in a 100-pixel node gets offsets of
		// 5.
		this.offsetX = (size - w) / 2f;
		this.offsetY = (size - h) / 2f;
		this.saturated = true;

		// filtro de saturación 
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setDither(true);
	}

	@Override
	public final void release() {
		super.release();
		synchronized (lock) {
			if (bitmap != null) {
				if (!bitmap.isRecycled()) bitmap.recycle();
				bitmap = null;
			}
		}
	}

	@Override
	public final void drawSelf(Canvas c) {
		synchronized (lock) {
			if (bitmap != null && !bitmap.isRecycled()) {
				c.drawBitmap(bitmap, getX() + offsetX, getY() + offsetY, paint);
			}
		}
	}

	@Override
	public final void onPress() {
		// aplica la saturación
		if (paint != null) {
			synchronized (paint) {
				if (saturated) {
					ColorMatrix cm = new ColorMatrix();
					// Saturation is first reduced to 0.55, then red and green are multiplied by
					// 1.3 and blue by 0.9, with alpha unchanged.
					cm.setSaturation(0.55f);
					ColorMatrix gain = new ColorMatrix();
					gain.setScale(1.3f, 1.3f, 0.90f, 1.0f);
					cm.postConcat(gain);
					this.paint.setColorFilter(new ColorMatrixColorFilter(cm));
				}
			}
		}
	}

	@Override
	public final void onRelease() {
		// remueve la saturación
		if (paint != null) {
			synchronized (paint) {
				this.paint.setColorFilter(null);
			}
		}
	}
}
