package app.game.controller;

import androidx.constraintlayout.widget.ConstraintLayout;

import minesweeper.Board;
import minesweeper.view.BoardView;
import minesweeper.view.LayoutInfo;
import rc4812.android.minesweeper.admobAdsLib.AdManager;
import rc4812.android.minesweeper.admobAdsLib.ConsentManager;
import rc4812.android.minesweeper.controlador.ac.PeriscopioAC;

/**
 * The board view task ViewLayoutListener posts once the screen is measured: it builds the board
 * view for the controller's board, starts play and takes the splash picture away.
 */
public final class BoardViewTask implements Runnable {
    /**
     * The controller whose view is built.
     */
    public final GameController controller;

    public BoardViewTask(GameController controller) {
        this.controller = controller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Board board = controller.board;
        LayoutInfo layout = controller.screenInfo;

        // The view takes the computed board size, centred between the safe insets, behind the
        // overlay and the splash.
        BoardView view = new BoardView(controller);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(layout.size[0], layout.size[1]);
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        params.setMargins(layout.safeInsetLeft, layout.safeInsetTop, layout.safeInsetRight, layout.safeInsetBottom);
        view.setLayoutParams(params);
        controller.contentContainer.addView(view, 0);
        controller.boardView = view;
        TouchHandler touchHandler = new TouchHandler(controller);
        controller.touchHandler = touchHandler;
        view.touchHandler = touchHandler;

        view.rebuildBoard();
        // An F level has no row count until the panel is fitted: the game is set up with the
        // fitted size, as NivelNuevoAC does. A restored or running game keeps its cells.
        if (board.dimensions[1] == -1) {
            int[] dimensions = view.getDimensionTablero();
            board.setupBoard(dimensions[0], dimensions[1]);
        }
        controller.resetStats();

        // The periscope comes back on the cell selected before the activity was recreated.
        // savedPosition holds y, x; a transposed board has swapped them.
        if (board.periscopeOn) {
            new PeriscopioAC().showPeriscope();
            int[] position = controller.savedPosition;
            if (position != null) {
                controller.updateSelectedCell(controller.transposed
                        ? view.getPanelTablero().cellAt(position[0], position[1])
                        : view.getPanelTablero().cellAt(position[1], position[0]));
            }
        }

        view.startRendering();
        controller.started = true;
        controller.contentContainer.removeView(controller.splashView);

        // The ad manager waits for consent: ConsentManager.showAds starts the ads once it allows
        // them. Until then pause and resume reach the consent retry through consentManager.
        if (controller.adManager == null) {
            controller.adManager = new AdManager(controller);
            ConsentManager consentManager = new ConsentManager(controller);
            controller.adManager.consentManager = consentManager;
            consentManager.requestConsentInfo();
        }
    }
}
