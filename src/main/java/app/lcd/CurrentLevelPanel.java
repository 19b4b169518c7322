package app.lcd;

import android.graphics.Canvas;

import app.game.controller.GameController;

/**
 * Displays the current level in a seven-segment LCD display.
 */
public final class CurrentLevelPanel extends SevenSegmentPanel {
    public final GameController controller;

    /**
     * CurrentLevelPanel constructor.
     *
     * @param x0 top-left x coordinate.
     * @param y0 top-left y coordinate.
     * @param w  space width of this panel.
     * @param h  space height of this panel.
     */
    public CurrentLevelPanel(final float x0, final float y0, final float w, final float h) {
        super(x0, y0, w, h);

        controller = GameController.getInstance();
    }

    /**
     * Draws this CurrentLevelPanel instance to the specified Canvas object.
     *
     * @param c the target Canvas instance.
     */
    @Override
    public final void drawSelf(final Canvas c) {
        // Reads the board's minesLeft on every draw, so the shown count follows the board with no
        // separate update call.
        super.setValue(controller.board.minesLeft);

        super.drawSelf(c);
    }
}
