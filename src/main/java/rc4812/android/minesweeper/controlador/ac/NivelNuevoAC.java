/*
 * Starts a new game at the level chosen by the sender id, or just closes the menu when the same
 * level is picked while the game is still running. startLevel sets the board to the difficulty's
 * preset and transposes it in landscape when it is not square. It then rebuilds the view, sizes
 * the board from the view's dimensions, and shows the periscope pad or clears the selection.
 */
package rc4812.android.minesweeper.controlador.ac;

import action.ActionController;

import minesweeper.view.BoardView;

import minesweeper.Board;

import scene.SceneNode;

import app.game.controller.GameController;

public class NivelNuevoAC extends ActionController {

    @Override
    public final void onAction(int eventAction, SceneNode sender) {
        int levelIndex = sender.id;
        // Reselecting the current level mid-game only closes the menu, so progress is kept; after
        // game over, the same level restarts.
        if (levelIndex == controller.getLevelIndex() && !controller.board.isGameOver()) GameController.releaseMenu();
        else {
            String difficulty = GameController.getDifficultyCode(levelIndex);
            this.startLevel(difficulty);
        }
    }

    public final void startLevel(String difficulty) {
        Board board = controller.board;
        BoardView boardView = controller.boardView;
        boardView.beginBatch();
        try {
            controller.prepareGame();
            GameController.releaseMenu();

            board.elapsedTime = 0;
            board.difficulty = difficulty;
            board.applyPreset();
            if (!controller.isPortrait()){
                int[] dimensiones = controller.board.dimensions;
                // Square boards skip the transpose, and so does a second dimension of -1.
                if (dimensiones[0] != dimensiones[1] && dimensiones[1] != -1) board.transpose();
            }
            boardView.rebuildBoard();
            // The view is rebuilt before setupBoard because the board size is read back from the
            // rebuilt view.
            int[] dimensiones = boardView.getDimensionTablero();
            board.setupBoard(dimensiones[0], dimensiones[1]);
            controller.resetStats();

            if (board.periscopeOn) new PeriscopioAC().showPeriscope();
            else controller.updateSelectedCell(null);
        } finally {
            boardView.endBatch();
            // An interstitial load is requested even if setup throws, and only when an ad manager
            // exists.
            if (controller.adManager != null) controller.adManager.loadInterstitial();
        }
    }
}
