package overlay;

import app.game.controller.GameController;

import minesweeper.Board;
import minesweeper.view.BoardView;

import screens.RecordPanel;

/**
 * Holds the dialog shown when a game is won. The win path creates it, stores it in instance and
 * sets recordPanel; GameController.releaseWinDialog takes the panel down and clears instance.
 */
public final class PanelOverlay {

    /** The overlay whose dialog is up, or null. */
    public static volatile PanelOverlay instance;

    public final GameController controller;
    /** The view the dialog is added to. */
    public final BoardView boardView;
    /** The board that was won. */
    public final Board board;
    /** The result dialog, null once released. */
    public volatile RecordPanel recordPanel;

    public PanelOverlay() {
        controller = GameController.getInstance();
        boardView = controller.boardView;
        board = controller.board;
        recordPanel = null;
    }
}
