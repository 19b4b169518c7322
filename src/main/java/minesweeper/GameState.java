/*
 * Snapshot of one game that saveState writes to its file.
 */
package minesweeper;

public final class GameState {
    public int[] size;
    public int time;
    public int totalMines;
    public int minesLeft;
    public String cells;
}
