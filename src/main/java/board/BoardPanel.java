package board;

import sprites.BoardSprite;

/**
 * Lays the board cells out in an area (left, top, right, bottom). cells is indexed [x][y]:
 * rowCount cells across, columnCount down. The grid starts at the area's top-left along the long
 * side, so BoardView can trim the area past getRight or getBottom, and is centred across the short
 * side.
 */
public final class BoardPanel {
    public final BoardSprite[][] cells;
    public final int rowCount;
    public final int columnCount;
    // Side of one cell in whole pixels.
    public final float cellSize;
    public final float width;
    public final float height;
    public final float left;
    public final float top;

    public BoardPanel(float[] area, int n0, int n1, boolean portrait) {
        float areaWidth = area[2] - area[0];
        float areaHeight = area[3] - area[1];
        if (n1 == -1) {
            // F levels: n0 cells span the short side and as many as fit run along the long one.
            // Example: portrait 1000x1600 with n0 = 8 gives side 125 and 12 cells down.
            if (portrait) {
                cellSize = (int) (areaWidth / n0);
                rowCount = n0;
                columnCount = (int) (areaHeight / cellSize);
            } else {
                cellSize = (int) (areaHeight / n0);
                columnCount = n0;
                rowCount = (int) (areaWidth / cellSize);
            }
        } else {
            rowCount = n0;
            columnCount = n1;
            cellSize = (int) Math.min(areaWidth / n0, areaHeight / n1);
        }
        width = cellSize * rowCount;
        height = cellSize * columnCount;
        left = portrait ? area[0] + (int) ((areaWidth - width) / 2f) : area[0];
        top = portrait ? area[1] : area[1] + (int) ((areaHeight - height) / 2f);

        cells = new BoardSprite[rowCount][columnCount];
        for (int x = 0; x < rowCount; x++) {
            for (int y = 0; y < columnCount; y++) {
                cells[x][y] = new BoardSprite(left + x * cellSize, top + y * cellSize, cellSize, cellSize, cellSize * 0.08f, x, y);
            }
        }
    }

    /**
     * The cell at x, y, or null outside the grid.
     */
    public final BoardSprite cellAt(int x, int y) {
        return x >= 0 && x < rowCount && y >= 0 && y < columnCount ? cells[x][y] : null;
    }

    public final float getRight() {
        return left + width;
    }

    public final float getBottom() {
        return top + height;
    }

    public final void dispose() {
        for (BoardSprite[] column : cells) {
            for (BoardSprite cell : column) {
                cell.release();
            }
        }
    }
}
