/*
 * Game surface that owns the screen panels for one board. rebuildBoard reads the controller's
 * layout and board dimensions and fixes the surface size. It then builds the geometry, the marker
 * panel, the board panel and, for square boards only, a background picture, places their sprites
 * on the controller's layers, and asks the controller for bitmaps sized to the new cells and
 * digits. reset and shutdown release the panels while holding the view's monitor. The periscope
 * and overlay panels are dropped under the separate lock, so releaseAll takes the view monitor
 * first and lock second.
 */
package minesweeper.view;

import android.graphics.Color;

import board.BoardPanel;
import app.game.controller.GameController;
import app.joystick.DirectionPad;
import app.lcd.PanelLayout;
import scene.GameSurfaceView;
import app.ui.scene.BackgroundView;
import app.ui.scene.RateStarsView;
import sprites.BoardSprite;

/**
 * Game-specific SurfaceView that holds the game board, its panels
 * and the on-screen joystick.
 */
public final class BoardView extends GameSurfaceView {

    /**
     * Supplies the activity, screen layout, board dimensions, scale and layer numbers, and
     * receives the game timer from rebuildBoard.
     */
    public final GameController controller;
    /**
     * Volatile, so a replacement made by rebuildBoard is seen by threads that later read or
     * release it; geometry and tablePanel stay null until the first rebuildBoard.
     */
    public volatile BoardGeometry geometry;

    public volatile PanelLayout markerPanel;
    public volatile BackgroundView imagePanel;
    public volatile DirectionPad periscopePanel;
    public volatile RateStarsView overlayPanel;
    public volatile BoardPanel tablePanel = null;

    /**
     * Guards the removal of the periscope and overlay panels, apart from the view's own monitor
     * held by reset, shutdown and releaseAll.
     */
    public final Object lock = new Object();

    public BoardView(GameController controller) {
        super(controller.activity);
        this.controller = controller;
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public final void reset() {
        // Any exception from the superclass reset or from releasing is swallowed, so callers never
        // see reset fail.
        try {
            synchronized (this) {
                super.reset();
                releaseAll();
            }
        } catch (Exception ignored) { }
    }

    @Override
    public final void shutdown() {
        try {
            synchronized (this) {
                // Game-specific: release game resources
                super.shutdown();
                releaseAll();
            }
        } catch (Exception ignored) { }
    }

    /** Board panel — valid after rebuildBoard(). */
    public BoardPanel getPanelTablero() { return tablePanel; }

    /** Marker panel. */
    public PanelLayout getPanelMarcadores() { return markerPanel; }

    /** Background image panel. */
    public BackgroundView getPanelImagen() { return imagePanel; }

    /** Periscope pad. */
    public DirectionPad getPanelPeriscopio() { return periscopePanel; }

    /** Releases the periscope pad if present. */
    public final void releasePeriscopio() {
        // Touch is turned off and the sprite removed before the pad is released, and the field is
        // nulled last so a repeated call does nothing.
        synchronized (lock) {
            if (periscopePanel != null) {
                periscopePanel.touchable = false;
                removeSprite(periscopePanel);
                periscopePanel.release();
                periscopePanel = null;
            }
        }
    }

    /**
     * Returns [left, top, right, bottom]; reading the volatile field once into geo keeps all four
     * values from one geometry even if rebuildBoard swaps it. For example, x 40, y 100, width 1000
     * and height 1600 give {40, 100, 1040, 1700}. Throws NullPointerException before the first
     * rebuildBoard.
     */
    public float[] getAreaPlantilla() {
        var geo = this.geometry;
        return new float[] {
            geo.getX(), geo.getY(), geo.getX() + geo.getWidth(), geo.getY() + geo.getHeight()
        };
    }

    /**
     * Returns {rows, columns} in that order, and needs a board panel built by rebuildBoard.
     */
    public int[] getDimensionTablero() {
        return new int[] { tablePanel.rowCount, tablePanel.columnCount };
    }

    /** Release all panel resources owned by this board view. */
    public final synchronized void releaseAll() {
        // An exception stops the remaining releases and is swallowed, so this order decides what
        // still gets released when one step fails. Only the periscope field is set to null; the
        // other fields keep referring to their released objects.
        try {
            releasePeriscopio();
            if (markerPanel != null) markerPanel.animatedDigit.release();
            if (tablePanel != null) tablePanel.dispose();
            if (imagePanel != null) imagePanel.release();
            if (overlayPanel != null) overlayPanel.release();
            if (geometry != null) geometry.release();
        } catch (Exception ignored) { }
    }

    /**
     * Returns the geometry's own boardArea array, not a copy, so a caller's writes reach the
     * geometry.
     */
    public float[] getAreaUtilTablero() {
        return geometry.boardArea;
    }

    /** Releases the overlay panel if present. */
    public final void releaseOverlayPanel() {
        // Same steps and order as releasePeriscopio, applied to the overlay panel.
        synchronized (lock) {
            if (overlayPanel != null) {
                overlayPanel.touchable = false;
                removeSprite(overlayPanel);
                overlayPanel.release();
                overlayPanel = null;
            }
        }
    }

    /**
     * Builds all screen panels from the current layout.
     */
    public final void rebuildBoard() {

        // Dropping every sprite and layer from the previous build comes first; the listed
        // exceptions are ignored so that a collection that cannot be cleared does not stop the
        // rebuild.
        try {
            this.sprites.clear();
        } catch (UnsupportedOperationException | ClassCastException | NullPointerException ignored) {
        }
        
        try {
            this.layers.clear();
        } catch (UnsupportedOperationException | ClassCastException | NullPointerException ignored) {
        }
        
        LayoutInfo layout = this.controller.screenInfo;
        // dimensions holds {rows, columns}; a 9x9 board is square, while a 16x30 board sets
        // nonSquare.
        int arrayRows = this.controller.board.dimensions[0];
        int arrayColumns = this.controller.board.dimensions[1];
        // True whenever the board is not square, whatever the screen orientation.
        boolean nonSquare = this.controller.board.dimensions[0] != this.controller.board.dimensions[1];

        // Board size from layout
        int[] boardSize = new int[2];
        boardSize[0] = layout.size[0];
        boardSize[1] = layout.size[1];

        // Fix the surface size
        synchronized (this.holder) {
            // The surface buffer is fixed to the layout size while holding the holder's monitor.
            holder.setFixedSize(boardSize[0], boardSize[1]);
        }

        // One layout unit is eight times the controller's scale, so a scale of 2.5 gives 20.
        float unitSize = this.controller.getScale() * 8.0f;
        boolean portrait = layout.portrait;

        // Board geometry
        if (this.geometry != null) this.geometry.release();
        this.geometry = new BoardGeometry(
            boardSize[0], boardSize[1], unitSize,
            portrait, nonSquare);

        // Panel objects
        if (this.markerPanel != null) this.markerPanel.animatedDigit.release();
        // Laid out inside the markerArea of the new geometry, so the geometry must be built first;
        // the previous panel's digit is released just before.
        this.markerPanel = new PanelLayout(
                this.geometry.markerArea,
                portrait);
        // The clock that onPause stops belongs to the panels just built.
        this.controller.gameTimer = this.markerPanel.counterPanel;

        // The level, digit and dot panels are moved onto the LCD layer, while the counter is added
        // to it.
        this.moveToLayer(GameController.lcdLayer, this.markerPanel.levelPanel);
        this.addSprite(GameController.lcdLayer, this.markerPanel.counterPanel);
        this.moveToLayer(GameController.lcdLayer, this.markerPanel.animatedDigit);
        this.moveToLayer(GameController.lcdLayer, this.markerPanel.dotIndicator);

        float[] boardArea = this.geometry.boardArea;
        // Position Board
        try {
            if (this.tablePanel != null)
                this.tablePanel.dispose();
        } finally {
            // Built in finally so that tablePanel always points at a new panel, even when
            // disposing the old one throws; that exception still leaves rebuildBoard after the
            // assignment.
            this.tablePanel = new BoardPanel(
                    boardArea,
                    arrayRows, arrayColumns,
                    portrait);
        }

        int boardC = tablePanel.columnCount;
        int boardR = tablePanel.rowCount;
        // On a non-square board the panel may end before the area the geometry gave it. The
        // overflow past its bottom (portrait) or right edge (landscape) is cut from the surface
        // size, and the geometry is rebuilt once. For example, a boardArea bottom of 1800 with a
        // panel bottom of 1750 turns height 1920 into 1870. The board panel is not rebuilt, and
        // boardArea still refers to the first geometry's array.
        if (nonSquare) {
            // Shrink the geometry when the board area exceeds the board panel
            float newWidth = boardSize[0];
            float newHeight = boardSize[1];
            boolean isOutOfFrame;
            if (portrait) {
                if (boardArea[3] > tablePanel.getBottom()) {
                    newHeight -= boardArea[3] - tablePanel.getBottom();
                    isOutOfFrame = true;
                } else {
                    isOutOfFrame = false;
                }
            } else if (boardArea[2] > tablePanel.getRight()) {
                newWidth -= boardArea[2] - tablePanel.getRight();
                isOutOfFrame = true;
            } else {
                isOutOfFrame = false;
            }

            if (isOutOfFrame) {
                this.geometry.release();
                this.geometry = new BoardGeometry(
                    newWidth, newHeight, unitSize,
                    portrait, nonSquare);
            }
        }

        // Placed after the resize check so layer 0 receives the final geometry object.
        this.moveToLayer(0, this.geometry);
        // cells is indexed [row][column]; the outer loop walks columns and the inner loop walks
        // rows, so cells[j][i] stays in range.
        BoardSprite[][] cells = this.tablePanel.cells;
        for (int i = 0; i < boardC; i++)
            for (int j = 0; j < boardR; j++)
                this.moveToLayer(GameController.cellLayer, cells[j][i]);

        // Only square boards get a background picture; imageArea is [left, top, right, bottom] and
        // is converted here to x, y, width and height.
        if (!nonSquare) {
            float[] gridArea = this.geometry.imageArea;
            // Start picture background
            if (this.imagePanel != null) this.imagePanel.release();
            this.imagePanel = new BackgroundView(
                gridArea[0], gridArea[1],
                gridArea[2] - gridArea[0],
                gridArea[3] - gridArea[1]);
            this.moveToLayer(GameController.pictureLayer, this.imagePanel);
        }

        // Runs last because the bitmaps are sized from the new board cell size and the new marker
        // digit size.
        this.controller.loadBitmaps(
            this.tablePanel.cellSize,
            this.markerPanel.animatedDigit.size
        );
    }
}
