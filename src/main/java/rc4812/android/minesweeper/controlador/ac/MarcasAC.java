/*
 * Toggles the board's markOption each time the action fires and then releases the menu, ignoring
 * the event code and the sender.
 */
package rc4812.android.minesweeper.controlador.ac;

import action.ActionController;

import app.game.controller.GameController;
import minesweeper.Board;
import scene.SceneNode;

public class MarcasAC extends ActionController {

    public final Board board;

    public MarcasAC() {

        board = controller.board;
    }

    @Override
    public final void onAction(int eventAction, SceneNode sender) {

        board.markOption = !board.markOption;
        GameController.releaseMenu();
    }
}
