package fill;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import minesweeper.Board;
import minesweeper.Cell;

/**
 * Finds the cells a reveal on an empty cell opens: the connected region of cells with no
 * neighbouring mine plus the numbered cells bordering it. Flagged cells stop the fill.
 */
public final class FloodFill {
    public final Board board;
    public final CopyOnWriteArrayList result = new CopyOnWriteArrayList();
    public final List visited = new ArrayList();

    public FloodFill(Board board) {
        this.board = board;
    }

    /**
     * Adds every reached cell to result once. Numbered cells are added but not expanded, so the
     * fill ends at the region's border. visited is left filled for the caller to clear.
     */
    public final void expand(int x, int y) {
        Cell[][] cells = board.cells;
        ArrayDeque<Cell> pending = new ArrayDeque<>();
        pending.push(cells[x][y]);
        while (!pending.isEmpty()) {
            Cell cell = pending.pop();
            if (cell.marked || visited.contains(cell)) continue;
            visited.add(cell);
            result.add(cell);
            if (cell.adjacentMines != 0) continue;
            // The window is clamped at the edges, as in Board.countNeighbors.
            for (int cx = Math.max(cell.col - 1, 0); cx <= Math.min(cell.col + 1, board.dimensions[0] - 1); cx++) {
                for (int cy = Math.max(cell.row - 1, 0); cy <= Math.min(cell.row + 1, board.dimensions[1] - 1); cy++) {
                    pending.push(cells[cx][cy]);
                }
            }
        }
    }
}
