/*
 * Holds the shared Board, built when the class loads; failures leave it null.
 */
package minesweeper;

public abstract class GameHolder {
    public static volatile Board instance;
    static {
        try {
            instance = new Board();
        } catch (Exception | NoClassDefFoundError ignored) {}
    }
}
