/*
 * Opens a help panel on the dialog layer, sized from the board's usable area and the orientation.
 * Each action releases any open menu and creates a new HelpPanel inside one render batch, storing
 * it in tip. The static instance field is set to the latest constructed controller.
 */
package rc4812.android.minesweeper.controlador.ac;

import action.ActionController;

import minesweeper.view.BoardView;

import screens.HelpPanel;

import scene.SceneNode;

import app.game.controller.GameController;

public class TipAyudaAC extends ActionController {

    public static TipAyudaAC instance;
    public HelpPanel tip;
    public final BoardView boardView = controller.boardView;

    public TipAyudaAC() {
        TipAyudaAC.instance = this;
    }

    @Override
    public final void onAction(int eventAction, SceneNode sender) {
        float[] rectTablero = this.boardView.getAreaUtilTablero();
        float h = rectTablero[3] - rectTablero[1];
        float w = rectTablero[2] - rectTablero[0];
        float centroX = rectTablero[0] + (w / 2f);
        float centroY = rectTablero[1] + (h / 2f);
        float panelWidth, panelHeight, x, y;

        // Portrait gets 0.9 by 1.2 times the width, centred horizontally and top-aligned.
        // Otherwise the panel is 1.2 by 0.9 times the height. So it can exceed the board: width
        // 1000 gives 900x1200.
        if (controller.isPortrait()) {
            panelHeight = 1.2f * w;
            panelWidth = w * 0.9f;
            x = centroX - panelWidth / 2f;
            y = rectTablero[1];
        } else {
            panelHeight = h * 0.9f;
            // In landscape, a height of 800 gives a 960 by 720 panel at the area's left edge,
            // centred vertically.
            panelWidth = h * 1.2f;
            x = rectTablero[0];
            y = centroY - panelHeight / 2f;
        }

        this.boardView.beginBatch();
        try {
            GameController.releaseMenu();
            this.tip = new HelpPanel(x, y, panelWidth, panelHeight);
            controller.boardView.moveToLayer(GameController.dialogLayer, this.tip);
        } finally {
            // endBatch sits in finally, so the batch is closed even if releasing the menu or
            // building the panel throws.
            this.boardView.endBatch();
        }
    }
}
