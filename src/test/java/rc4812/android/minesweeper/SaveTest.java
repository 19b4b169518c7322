/*
 * Checks what survives a restart, in which the activity is paused, stopped and destroyed and
 * GameDriver then starts it again. cells renders a board as text, so a whole board can be compared
 * before and after in one assertEquals. play first brings the board to a mix of revealed, flagged
 * and question-marked cells. The last tests check two things: a damaged saved game falls back to a
 * fresh game of the chosen level, and rotation swaps the board's sides without changing any cell.
 */
package rc4812.android.minesweeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import minesweeper.Board;
import minesweeper.Cell;

/** Settings and the game in progress come back after a restart; a turned board keeps its cells. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SaveTest {
    private final GameDriver game = new GameDriver();

    /** Leaves the game as a killed process does (onPause saves, singletons go), then starts it again. */
    private void restart() {
        game.activity.pause().stop().destroy();
        game.start();
    }

    /** Every cell, row by row: F flag, ? mark, * hidden mine, # hidden, digit revealed count. */
    private static String cells(Board b, boolean swapped) {
        // The header line is minesLeft/mineCount, for example "23/23" on a fresh board of the
        // level used below.
        StringBuilder sb = new StringBuilder(b.minesLeft + "/" + b.mineCount + "\n");
        // swapped reads a turned board in its first order. For the 16-column board turned to
        // dimensions [30,16], cols is 16 and rows is 30. Cell (x,y) is then found at cells[y][x],
        // and its col and row must be y and x.
        int cols = b.dimensions[swapped ? 1 : 0], rows = b.dimensions[swapped ? 0 : 1];
        for (int y = 0; y < rows; y++, sb.append('\n'))
            for (int x = 0; x < cols; x++) {
                Cell c = swapped ? b.cells[y][x] : b.cells[x][y];
                assertEquals(swapped ? y : x, c.col);
                assertEquals(swapped ? x : y, c.row);
                // Flags and question marks take precedence over hidden, and a revealed cell shows
                // '0' plus its count, so 3 becomes '3'.
                sb.append(c.marked ? 'F' : c.questioned ? '?' : c.hidden ? (c.mine ? '*' : '#') : (char) ('0' + c.adjacentMines));
            }
        return sb.toString();
    }

    /** Reveals a numbered cell, flags two mines and question-marks a safe cell. */
    private void play() {
        Board b = game.board();
        // The labelled break leaves both loops at the first numbered safe cell, found column by
        // column.
        outer:
        for (Cell[] column : b.cells)
            for (Cell c : column)
                if (!c.mine && c.adjacentMines > 0) {
                    game.tapCell(c.col, c.row);
                    break outer;
                }
        for (int i = 0; i < 2; i++) {
            int[] mine = game.hiddenCell(true);
            game.longPressCell(mine[0], mine[1]);
        }
        int[] safe = game.hiddenCell(false);
        game.longPressCell(safe[0], safe[1]);
        // Two long presses on a safe cell flag it and then question-mark it. Only the two mine
        // flags count, so minesLeft is mineCount - 2.
        game.longPressCell(safe[0], safe[1]);
        assertTrue(b.cells[safe[0]][safe[1]].questioned);
        assertEquals(b.mineCount - 2, b.minesLeft);
    }

    @Test
    public void gameInProgressComesBackAfterRestart() {
        game.start();
        play();
        // The clock is held at 42 s (stopped first, as onPause does, so no tick slips in).
        game.game().gameTimer.stop();
        game.game().gameTimer.count = 42;
        // The board string is taken after the clock is held, so both come from the same saved
        // moment.
        String before = cells(game.board(), false);
        restart();
        Board b = game.board();
        assertEquals(before, cells(b, false));
        assertEquals(42, b.elapsedTime);
        assertEquals(42, game.view().getPanelMarcadores().counterPanel.count);
        assertEquals(8, b.state);
        // Play goes on from the restored board: a hidden safe cell opens.
        for (Cell[] column : b.cells)
            for (Cell c : column)
                if (!c.mine && c.hidden && !c.marked && !c.questioned) {
                    game.tapCell(c.col, c.row);
                    assertFalse(c.hidden);
                    // The test ends after the first opened cell.
                    return;
                }
    }

    @Test
    public void settingsComeBackAfterRestart() {
        game.start();
        // Nodes 12 and then 24 choose the level whose difficulty is "12", with 12 columns.
        game.tapNode(12);
        game.tapNode(24);
        Board b = game.board();
        b.soundEnabled = false;
        b.ambientSound = true;
        b.markOption = false;
        b.demoMode = true;
        b.periscopeOn = true;
        b.lpFlag = false;
        // Each setting is changed directly on the model, so the restart must both write and read
        // all of them.
        b.restart = false;
        restart();
        b = game.board();
        SharedPreferences settings = game.activity.get().getSharedPreferences("fileSettingsMines", 0);
        assertEquals("12", b.difficulty);
        assertEquals(12, b.dimensions[0]);
        // moves must match the NMP value stored in the settings file.
        assertEquals(settings.getInt("NMP", -1), b.moves);
        assertFalse(b.soundEnabled || b.markOption || b.lpFlag || b.restart || b.firstGame);
        assertTrue(b.ambientSound && b.demoMode && b.periscopeOn);
        // periscopeOn brings the periscope panel back on the view.
        assertTrue(game.view().periscopePanel != null);
    }

    @Test
    public void unreadableSavedGameFallsBackToAFreshGameOfTheLevel() {
        game.start();
        game.tapNode(12);
        game.tapNode(24);
        play();
        // A cut board string (fails while parsing cells), then a value of the wrong type (fails while reading).
        for (String[] fault : new String[][]{{"TABL", "10002100"}, {"COL", "12"}}) {
            // The activity is destroyed first so that its own save runs before the fault is
            // written. Writing the fault earlier would let that save overwrite it.
            game.activity.pause().stop().destroy();
            SharedPreferences saved = game.activity.get().getSharedPreferences("filePartidaMines", 0);
            // The save must hold a board string, or there would be nothing to damage.
            assertTrue(saved.contains("TABL"));
            saved.edit().putString(fault[0], fault[1]).commit();
            game.start();
            Board b = game.board();
            assertEquals("12", b.difficulty);
            assertEquals(12, b.dimensions[0]);
            assertEquals(12, b.dimensions[1]);
            // Level "12" gives a 12x12 board with 23 mines, and the pattern requires every cell
            // hidden with no marks.
            assertEquals(23, b.minesLeft);
            assertTrue(cells(b, false).matches("23/23\n([#*]{12}\n){12}"));
            // A new play leaves a game in progress for the next fault to damage.
            play();
        }
    }

    @Test
    public void rotationTurnsANonSquareBoardKeepingEveryCell() {
        game.start();
        game.tapNode(12);
        // Node 26 chooses a 16-column board, which turns into 30 columns.
        game.tapNode(26);
        play();
        String portrait = cells(game.board(), false);
        // Turning swaps the dimensions and the cell array, so the same board read with swapped
        // gives back the portrait string.
        game.rotate();
        assertEquals(30, game.board().dimensions[0]);
        assertEquals(portrait, cells(game.board(), true));
        assertEquals(30, game.view().getDimensionTablero()[0]);
        // Turning back restores the first order and the 16-column width.
        game.rotate();
        assertEquals(16, game.board().dimensions[0]);
        assertEquals(portrait, cells(game.board(), false));
    }
}
