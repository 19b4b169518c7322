/*
 * Restarts the current game. Non-square boards go through NivelNuevoAC.startLevel with the current
 * difficulty, which redoes the full level setup. Square boards are reset in place inside one
 * render batch, and then the periscope pad is shown or the selection cleared.
 */
package rc4812.android.minesweeper.controlador.ac;

import action.ActionController;

import minesweeper.Board;

import scene.GameSurfaceView;
import scene.SceneNode;

import app.game.controller.GameController;

public class NuevoAC extends ActionController {
    public final Board board = controller.board;
    
    @Override
    public final void onAction(int eventAction, SceneNode sender) {
        this.startNewGame();
    }

    public final void startNewGame() {
        controller.clearSelection();
        controller.dismissSnackbar();
        int[] dimensions = controller.board.dimensions;
        // Only square boards take the in-place reset; for them, startLevel's landscape transpose
        // would be skipped anyway.
        if (dimensions[0] != dimensions[1])
            new NivelNuevoAC().startLevel(this.board.difficulty);
        else {
            GameSurfaceView renderView = controller.boardView;
            renderView.beginBatch();
            try {
                controller.prepareGame();
                GameController.releaseMenu();
                this.board.resetBoard();
                controller.resetStats();
                if (this.board.periscopeOn) new PeriscopioAC().showPeriscope();
                else controller.updateSelectedCell(null);
            } finally {
                renderView.endBatch();
            }
        }
    }
}
