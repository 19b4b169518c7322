/*
 * One square of the grid: its indices, whether it is a mine, its neighbour count, and the display
 * flags that callers toggle. resolveFlag reveals the cell, drops any question mark and turns a
 * flag on a safe cell into wrongFlag.
 */
package minesweeper;

public final class Cell {
    /**
     * Grid indices, as in Board.cells[col][row]; transpose rewrites them.
     */
    public int col;
    public int row;
    public int adjacentMines;

    public boolean mine;

    public volatile boolean hidden;

    public volatile boolean marked;

    public volatile boolean questioned;

    public volatile boolean exploded;

    public volatile boolean wrongFlag;

    public Cell(int x, int y) {
        this.col = x;
        this.row = y;
        this.adjacentMines = 0;
        this.hidden = true;
        this.mine = false;
        this.marked = false;
        this.questioned = false;
        this.exploded = false;
        this.wrongFlag = false;
    }

    public final void resolveFlag() {
        this.hidden = false;
        this.questioned = false;

        if (!this.mine)
            if (this.marked) {
                this.marked = false;
                this.wrongFlag = true;
            }
    }
}
