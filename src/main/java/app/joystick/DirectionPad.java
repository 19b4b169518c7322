/*
 * Builds an on-screen direction pad as a square scene node split into a three-by-three grid whose
 * cells are one third of the side. The stick sits in the center cell, the up, down, left and right
 * buttons sit in the edge-middle cells, and the move button sits in the top-right cell, all added
 * as children in group 80. A shadow bitmap requested at 1.2 times the pad's size is drawn behind
 * them, centered on the pad. Both release and drawSelf lock the pad itself, so drawing skips a
 * background that release has already recycled.
 */
package app.joystick;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.game.controller.GameController;
import app.media.BitmapCache;
import sprites.BoardSprite;

import scene.SceneNode;

public final class DirectionPad extends SceneNode {
	public final Bitmap background;
	public final float[] centerOffset;

	public final SaturatedSprite upButton, downButton;
	public final SaturatedSprite leftButton, rightButton;
	public final SaturatedSprite moveButton;
	public final BoardSprite stick;

	public DirectionPad(float x, float y, float size) {
		super(x, y, size, size);
		id = 80;
		group = 80;

		// cache de gráficos
		BitmapCache cache = GameController.getInstance().imageCache;

		background = cache.loadBitmap ("sombra.png", 1.20f * size, 1.20f * size);
		// The offsets use the loaded bitmap's real size. For size 300 and a 360-pixel bitmap each
		// offset is (360 - 300) / 2 = 30, so the shadow is drawn 30 pixels up and left and sticks
		// out evenly on all sides.
		centerOffset = new float[] { (background.getWidth() - size) / 2f, (background.getHeight() - size) / 2f };

		// botón stick
		final float movH = (size / 3f);
		// This equals movH as well, so with size 300 the stick is a 100-pixel square at (x + 100,
		// y + 100).
		final float ssize = (size - movH * 2);
		stick = new BoardSprite(getX() + movH, getY() + movH, ssize, ssize, ssize * 0.08f, 0, 0); // cuadrado central
		stick.setEnabled(true);
		stick.group = group;
		addChild(stick);

		// botón arriba
		Bitmap bicono = cache.loadBitmap("button_up.png", movH, movH);
		upButton = new SaturatedSprite(getX() + movH, getY(), movH, bicono);
		upButton.id = 83;
		upButton.group = group;
		addChild(upButton);

		// botón move
		float siDim = 0.90f * movH;
		// The move icon is 90 percent of a cell, and SaturatedSprite centers it, leaving a small
		// margin around it.
		bicono = cache.loadBitmap("button_move.png", siDim, siDim);
		moveButton = new SaturatedSprite(getX() + size - movH, getY(), movH, bicono);
		moveButton.id = 85;
		moveButton.group = group;
		// Pressing the move button therefore leaves its colors unchanged.
		moveButton.saturated = false;
		addChild(moveButton);

		// botón abajo
		bicono = cache.loadBitmap("button_down.png", movH, movH);
		downButton = new SaturatedSprite(getX() + movH, getY() + size - movH, movH, bicono);
		downButton.id = 84;
		downButton.group = group;
		addChild(downButton);

		// botón izquierda
		bicono = cache.loadBitmap("button_left.png", movH, movH);
		leftButton = new SaturatedSprite(getX(), getY() + movH, movH, bicono);
		leftButton.id = 81;
		leftButton.group = group;
		addChild(leftButton);

		// botón derecha
		bicono = cache.loadBitmap("button_right.png", movH, movH);
		rightButton = new SaturatedSprite(getX() + size - movH, getY() + movH, movH, bicono);
		rightButton.id = 82;
		rightButton.group = group;
		addChild(rightButton);
	}

	@Override
	public final void release() {
		synchronized (this) {
			synchronized (this) {
				super.release();

				if (background != null && !background.isRecycled()) background.recycle();

				if (upButton != null) upButton.release();
				if (downButton != null) downButton.release();
				if (leftButton != null) leftButton.release();
				if (rightButton != null) rightButton.release();
				if (moveButton != null) moveButton.release();
				if (stick != null) stick.release();
			}
		}
	}

	@Override
	public final void drawSelf(Canvas c) {
		synchronized (this) {
			if (background != null && !background.isRecycled()) {
				if (centerOffset != null) c.drawBitmap(background, getX() - centerOffset[0], getY() - centerOffset[1], null);
			}
		}
	}
}
