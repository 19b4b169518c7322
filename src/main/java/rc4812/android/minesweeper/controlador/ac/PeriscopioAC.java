/*
 * Toggles the periscope, a direction pad over the board, on action 38 and lays it out. Turning it
 * on builds or moves the pad through layoutPeriscope, resets its stick and selects cell (0,0).
 * Turning it off clears the selection, releases the pad from the view and recycles extra cached
 * images. On first use, layoutPeriscope also fills the cell bitmaps and explosion frames, sized
 * from the board's shorter side.
 */
package rc4812.android.minesweeper.controlador.ac;

import action.ActionController;

import app.media.BitmapCache;

import minesweeper.view.BoardView;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.joystick.DirectionPad;

import minesweeper.Board;

import scene.SceneNode;

import app.game.controller.GameController;

import util.Geometry;

import sprites.BoardSprite;

public class PeriscopioAC extends ActionController {
    public final Board board = controller.board;
	public final BoardView boardView = controller.boardView;
	public final BitmapCache imageCache = controller.imageCache;

	@Override
	public final void onAction(int eventAction, SceneNode sender) {
		int id = sender.id;
		if(id == 38) {
			GameController.releaseMenu();
			// Every action 38 releases the menu and flips the flag; other ids do nothing.
			this.board.periscopeOn = !this.board.periscopeOn;
			if (this.board.periscopeOn) showPeriscope();
			else {
			    controller.clearSelectedCell();
			    boardView.releasePeriscopio();
			    imageCache.recycleExtra();
			}
		}
	}

    public final void showPeriscope() {
        layoutPeriscope();
        if (this.boardView.periscopePanel != null) {
			BoardSprite stick = this.boardView.periscopePanel.stick;
			// Zeroing both offsets resets the stick each time the pad is shown, including when an
			// existing pad is reused.
			stick.offsetY = 0;
			stick.offsetX = 0;
		}
		controller.updateSelectedCell(this.boardView.getPanelTablero().cellAt(0,0));
    }

	public final void layoutPeriscope() {
		float[] rectTablero = this.boardView.getAreaUtilTablero();
		float w = rectTablero[2] - rectTablero[0];
		float h = rectTablero[3] - rectTablero[1];
		// hmax is the shorter side divided by 5.5, and the pad side is three times that. For
		// example, a 1100 by 1650 area gives hmax 200 and a 600 pixel pad.
		float hmax = Math.min(w, h) / 5.5f;
		// Bitmaps and explosion frames are created only once
		if (this.imageCache.spriteBitmaps == null) {
			this.imageCache.spriteBitmaps = new ConcurrentHashMap<>(10);
			// These are filled only while the fields are null, so a later call with a different
			// board size reuses images scaled for the size seen when they were first loaded.
			this.imageCache.loadCellBitmaps(this.imageCache.spriteBitmaps, hmax);
		}
		if (this.imageCache.auxFrames == null) {
			this.imageCache.auxFrames = new CopyOnWriteArrayList<>();
			float v = hmax * 3f;
			this.imageCache.loadExplosionFrames(this.imageCache.auxFrames, v);
		}
		float x;
		float y;

		float s = hmax * 3;
		// The pad sits on the bottom edge in portrait and on the right edge otherwise.
		if (controller.isPortrait()) {
			x = Geometry.center(w, s, 2f, rectTablero[0]);
			y = rectTablero[3] - s;
		} else {
			x = rectTablero[2] - s;
			y = Geometry.center(h, s, 2f, rectTablero[1]);
		}


		// An existing pad is only given the new position; moveTo is not passed the side s.
		if(this.boardView.periscopePanel == null)
			this.boardView.periscopePanel = new DirectionPad(x, y, s);
		else this.boardView.periscopePanel.moveTo(x, y);

		this.boardView.moveToLayer(GameController.padLayer, this.boardView.periscopePanel);
	}
}
