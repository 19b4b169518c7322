/*
 * Sets the board's lpFlag from the pressed menu item: item 42 sets it, item 43 clears it, and any
 * other sender only closes the menu.
 */
package rc4812.android.minesweeper.controlador.ac;

import action.ActionController;

import app.game.controller.GameController;
import minesweeper.Board;
import scene.SceneNode;

public class FlagAC extends ActionController {

    public final Board board;

    public FlagAC() {

        board = controller.board;
    }

    @Override
    public final void onAction(int uid, SceneNode sender) {

        if ((uid = sender.id) == 42 || uid == 43)
            board.lpFlag = uid == 42;

        GameController.releaseMenu();
    }
}
