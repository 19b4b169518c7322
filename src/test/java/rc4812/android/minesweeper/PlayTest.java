/*
 * Plays whole games by touch under Robolectric through GameDriver, which starts the activity
 * before each test and closes it after. Each test then reads the board model, the timer panel, the
 * face level and the SoundPool shadow to check what the touches did. Most tests first call
 * mineColumn, which rewrites the generated mines so that every outcome is fixed. Cells are
 * addressed as cells[col][row]. The board state reads 8 while a game runs, 9 after a win and 10
 * after a loss.
 */
package rc4812.android.minesweeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import app.game.controller.GameController;
import app.lcd.CounterPanel;
import minesweeper.Board;
import minesweeper.Cell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import overlay.PanelOverlay;
import rc4812.android.minesweeper.controlador.ac.DemolitionAC;
import scene.SceneNode;
import screens.RecordPanel;
import ui.TextLabel;

/** A game played by touch, through BoardView, TouchHandler and the model, on the board the start-up builds. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own driver.
     */
    private final GameDriver g = new GameDriver();
    private Board b;

    @Before
    public void start() {
        g.start();
        // The board exists only once start has run, so it is read here. Later asserts made after a
        // new game still go through this same reference.
        b = g.board();
    }

    @After
    public void close() {
        g.activity.close();
    }

    /** The eight mines in the last column: the rest is one empty region bordered by column 6 (counts 2 and 3). */
    private void mineColumn() {
        // Every cell is set, not only the new mines, so the generated layout is wiped.
        // countNeighbors must follow, or adjacentMines keeps the old counts. For example, (6,0)
        // touches (7,0) and (7,1), giving 2, and (6,3) touches rows 2 to 4 of column 7, giving 3.
        for (Cell[] column : b.cells)
            for (Cell c : column) c.mine = c.col == 7;
        b.countNeighbors();
    }

    /**
     * Sends a single down or up at the cell's centre in screen pixels, without the driver's own
     * tap or long-press timing.
     */
    private void touch(int action, int col, int row) {
        float[] c = g.centre(g.cell(col, row));
        g.touch(action, c[0], c[1]);
    }

    /**
     * Reads the face's current level number, which the long-press test follows through one press.
     */
    private int face() {
        return g.game().getMarkerPanel().level.get();
    }

    private ShadowSoundPool sounds() {
        // The shadow records every resource the game's SoundPool played.
        return shadowOf(g.game().soundManager.soundPool);
    }

    private CounterPanel timer() {
        return g.view().getPanelMarcadores().counterPanel;
    }

    @Test
    public void tapOpensTheEmptyRegionAndItsNumberedBorderButNoFlag() {
        mineColumn();
        // The flag is placed before the tap, so the spreading reveal must pass around it.
        g.longPressCell(2, 2);
        // (0,0) has no mine neighbours, so the reveal spreads over columns 0 to 5 and stops at the
        // counts in column 6.
        g.tapCell(0, 0);
        assertFalse(b.cells[0][0].hidden);
        assertFalse(b.cells[5][7].hidden);
        assertFalse(b.cells[6][3].hidden);
        assertEquals(3, g.game().getNeighborCount(6, 3));
        assertEquals(2, g.game().getNeighborCount(6, 0));
        for (int y = 0; y < 8; y++) assertTrue(b.cells[7][y].hidden);
        // A tap on a flag neither opens it nor ends the game, so the state stays 8.
        g.tapCell(2, 2);
        assertTrue(b.cells[2][2].hidden && b.cells[2][2].marked);
        assertEquals(8, b.state);
        assertTrue(sounds().wasResourcePlayed(R.raw.beep));
    }

    @Test
    public void firstRevealMovesTheMineAndRecountsTheNeighbours() {
        mineColumn();
        // A flag placed first, and a tap on it, leave the first reveal safe.
        g.longPressCell(3, 3);
        g.tapCell(3, 3);
        assertTrue(b.cells[3][3].marked && b.cells[3][3].hidden);
        // (7,0) is a mine under mineColumn. As the first reveal it must be moved elsewhere, so the
        // game stays in state 8 and the cell opens.
        g.tapCell(7, 0);
        assertEquals(8, b.state);
        assertFalse(b.cells[7][0].mine || b.cells[7][0].hidden);
        int mines = 0;
        for (int x = 0; x < 8; x++)
            for (int y = 0; y < 8; y++) {
                if (b.cells[x][y].mine) {
                    mines++;
                    continue;
                }
                // Counts mines in the 3x3 window clipped at the edges. For x = 0 the range runs
                // from max(0,-1)=0 to 1, and for x = 7 it runs from 6 to min(7,8)=7.
                int around = 0;
                for (int i = Math.max(0, x - 1); i <= Math.min(7, x + 1); i++)
                    for (int j = Math.max(0, y - 1); j <= Math.min(7, y + 1); j++)
                        if (b.cells[i][j].mine) around++;
                // Each safe cell's stored count must match the recount, which shows the counts
                // were redone after the move.
                assertEquals(around, b.cells[x][y].adjacentMines);
            }
        // The moved mine lands on another cell, so the total stays eight.
        assertEquals(8, mines);
    }

    @Test
    public void longPressCyclesFlagQuestionMarkNoneWithTheFaceAndCounter() {
        // Pressing down alone sets face level 12 before any timer fires.
        touch(MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(12, face());
        // 700 ms passes the 600 ms long-press delay, so the flag is placed while the finger is
        // still down.
        g.waitMs(700);
        assertTrue(b.cells[1][1].marked);
        assertEquals(15, face());
        touch(MotionEvent.ACTION_UP, 1, 1);
        // Lifting the finger changes the face to 11, and the counter drops from 8 to 7 for the one
        // flag.
        assertEquals(11, face());
        assertEquals(7, b.minesLeft);
        assertTrue(sounds().wasResourcePlayed(R.raw.bandera));

        // A second long press turns the flag into a question mark, which gives the count back to
        // 8.
        touch(MotionEvent.ACTION_DOWN, 1, 1);
        g.waitMs(700);
        assertEquals(16, face());
        touch(MotionEvent.ACTION_UP, 1, 1);
        assertTrue(b.cells[1][1].questioned && !b.cells[1][1].marked);
        assertEquals(8, b.minesLeft);
        // A third long press clears the mark, which closes the cycle of flag, question mark and
        // none.
        g.longPressCell(1, 1);
        assertFalse(b.cells[1][1].questioned || b.cells[1][1].marked || !b.cells[1][1].hidden);

        // With markOption off the question mark is skipped, so two long presses flag and then
        // clear.
        b.markOption = false;
        g.longPressCell(1, 1);
        g.longPressCell(1, 1);
        assertFalse(b.cells[1][1].questioned || b.cells[1][1].marked);
        assertEquals(8, b.minesLeft);

        // The counter may go down to minus the mine count, no further.
        b.minesLeft = -b.mineCount;
        // The flag on (2,2) is refused here, so the cell stays unmarked.
        g.longPressCell(2, 2);
        assertFalse(b.cells[2][2].marked);
        assertEquals(-b.mineCount, b.minesLeft);
    }

    @Test
    public void dragFlagsWhenLongPressIsOff() {
        mineColumn();
        // With lpFlag off, a long press reveals instead of flagging, as (6,0) shows.
        b.lpFlag = false;
        g.longPressCell(6, 0);
        assertFalse(b.cells[6][0].hidden);
        float[] c = g.centre(g.cell(1, 1));
        // A drag that starts on (1,1) and ends 40 px below the board still flags its start cell.
        g.drag(c[0], c[1], c[0], g.view().getPanelTablero().getBottom() + 40);
        assertTrue(b.cells[1][1].marked);
        float[] far = g.centre(g.cell(5, 2));
        c = g.centre(g.cell(2, 2));
        // A drag that ends on another cell, (5,2), flags the start cell (2,2), not the end cell.
        // Two flags take the counter from 8 to 6.
        g.drag(c[0], c[1], far[0], far[1]);
        assertTrue(b.cells[2][2].marked);
        assertEquals(6, b.minesLeft);
        c = g.centre(g.cell(6, 1));
        // A 3 px move neither reveals nor flags the cell.
        g.drag(c[0], c[1], c[0] + 3, c[1] + 3);
        assertFalse(b.cells[6][1].hidden || b.cells[6][1].marked);
    }

    @Test
    public void timerStartsOnTheFirstTouchAndStopsOnPause() {
        // Waiting before any touch shows the clock does not start with the activity.
        g.waitMs(1500);
        assertFalse(timer().running);
        assertEquals(0, timer().count);
        mineColumn();
        // (6,0) shows a number, so this tap opens that one cell and starts the clock.
        g.tapCell(6, 0);
        assertTrue(timer().running);
        g.waitMs(3100);
        // The range 2 to 4 allows for where the 3.1 s wait falls against the clock's ticks.
        assertTrue(timer().count >= 2 && timer().count <= 4);
        // Pausing stops the clock and copies its count into elapsedTime.
        g.activity.pause();
        assertFalse(timer().running);
        assertEquals(timer().count, b.elapsedTime);
        int shown = timer().count;
        g.waitMs(2000);
        assertEquals(shown, timer().count);
    }

    @Test
    public void tappingTheFaceStartsANewGame() {
        mineColumn();
        g.tapCell(6, 0);
        // These steps give the new game a flag, a lowered counter and a ticking clock to reset.
        g.longPressCell(7, 7);
        g.waitMs(1200);
        // Node 11 is the face.
        g.tapNode(11);
        assertEquals(8, b.state);
        assertEquals(b.mineCount, b.minesLeft);
        for (Cell[] column : b.cells)
            for (Cell c : column) assertTrue(c.hidden && !c.marked);
        assertEquals(0, timer().count);
        assertFalse(timer().running);
        assertTrue(sounds().wasResourcePlayed(R.raw.newbutton));
    }

    /**
     * Tapping (6,0) starts the clock. After 2.1 s the tap on (0,0) opens every remaining safe
     * cell, which wins, and the clock's count at that moment is returned.
     */
    private int winIn2s() {
        mineColumn();
        g.tapCell(6, 0);
        g.waitMs(2100);
        g.tapCell(0, 0);
        return timer().count;
    }

    @Test
    public void winFlagsTheMinesStoresABetterRecordAndShowsTheDialog() {
        int time = winIn2s();
        assertEquals(9, b.state);
        // A win flags every mine, so the counter reads 0 and column 7 is fully marked.
        assertEquals(0, b.minesLeft);
        for (int y = 0; y < 8; y++) assertTrue(b.cells[7][y].marked);
        assertTrue(time > 0);
        assertEquals(time, b.elapsedTime);
        // 1.5 s later the clock still shows the winning time, so it stopped on the win.
        g.waitMs(1500);
        assertEquals(time, timer().count);
        assertTrue(sounds().wasResourcePlayed(R.raw.fin_correcto));

        SharedPreferences records = g.activity.get().getSharedPreferences("fileRecordsMines", 0);
        // Under keys that begin with "8", the record preferences hold the time, 8 and "8x8".
        assertEquals(time, records.getInt("8", 0));
        assertEquals(8, records.getInt("8MSEG", 0));
        assertEquals("8x8", records.getString("8TABL", null));
        RecordPanel dialog = PanelOverlay.instance.recordPanel;
        assertTrue(dialog.newRecord);
        assertTrue(g.view().layers.get(GameController.dialogLayer).contains(dialog));
        StringBuilder text = new StringBuilder();
        // Labels are joined with '|' so that contains matches whole labels, such as "|2 seconds|"
        // for a 2 s win.
        for (Object n : dialog.children) if (n instanceof TextLabel) text.append(((TextLabel) n).text).append('|');
        assertTrue(text.toString(), text.toString().contains("Initiation|") && text.toString().contains("|" + time + " seconds|"));
        // Node 51 closes the dialog. The overlay singleton is cleared and the dialog leaves the
        // dialog layer, which may itself be gone.
        g.tapNode(51);
        assertNull(PanelOverlay.instance);
        assertFalse(g.view().layers.get(GameController.dialogLayer) != null
                && g.view().layers.get(GameController.dialogLayer).contains(dialog));

        // A slower game keeps the stored best.
        records.edit().putInt("8", 1).commit();
        // A stored best of 1 s beats the new 2 s win, so the stored value stays 1 and newRecord is
        // false.
        g.tapNode(11);
        winIn2s();
        assertEquals(9, b.state);
        assertEquals(1, records.getInt("8", 0));
        assertFalse(PanelOverlay.instance.recordPanel.newRecord);
    }

    @Test
    public void lossShowsEveryMineAndWrongFlagAndExplodes() {
        mineColumn();
        g.tapCell(6, 0);
        // (3,3) is safe, so this flag is wrong, while the flag on the mine at (7,7) is right.
        g.longPressCell(3, 3);
        g.longPressCell(7, 7);
        g.tapCell(7, 0);
        assertEquals(10, b.state);
        assertTrue(b.cells[7][0].exploded);
        // Every mine is shown and the correct flag stays. The wrong flag is revealed and set as
        // wrongFlag, and plain safe cells such as (2,2) stay hidden.
        for (int y = 0; y < 8; y++) assertFalse(b.cells[7][y].hidden);
        assertTrue(b.cells[7][7].marked);
        assertTrue(b.cells[3][3].wrongFlag && !b.cells[3][3].hidden);
        assertTrue(b.cells[2][2].hidden);
        assertFalse(timer().running);
        assertTrue(sounds().wasResourcePlayed(R.raw.explosion));

        DemolitionAC demolition = g.game().demolitionScreen;
        // After 100 ms exactly one explosion effect exists, in the effect layer. It is gone from
        // the sprites 1.5 s later.
        g.waitMs(100);
        assertEquals(1, demolition.effects.size());
        SceneNode explosion = (SceneNode) demolition.effects.get(0);
        assertTrue(g.view().layers.get(GameController.effectLayer).contains(explosion));
        g.waitMs(1500);
        assertFalse(g.view().sprites.contains(explosion));
        // Taps after a loss change nothing.
        g.tapCell(2, 2);
        assertTrue(b.cells[2][2].hidden);
    }

    @Test
    public void demolitionModeExplodesEveryMineInTurn() {
        b.demoMode = true;
        mineColumn();
        g.tapCell(6, 0);
        g.tapCell(7, 0);
        DemolitionAC demolition = g.game().demolitionScreen;
        // The count right after the mine went off; the 1 s wait must add further effects one after
        // another.
        int spawned = demolition.effects.size();
        g.waitMs(1000);
        assertTrue(spawned < demolition.effects.size());
        // The mine that went off, then each mine of the board.
        assertEquals(9, demolition.effects.size());
    }

    @Test
    public void soundOffIsSilentAndAmbientLoopsFromTheFirstTouchToTheEnd() {
        b.soundEnabled = false;
        mineColumn();
        // A flag, a loss and a new game would each play a sound, yet with sound off none of the
        // eight resources plays.
        g.tapCell(6, 0);
        g.longPressCell(5, 5);
        g.tapCell(7, 0);
        g.tapNode(11);
        for (int raw : new int[]{R.raw.explosion, R.raw.bandera, R.raw.fin_correcto, R.raw.beep,
                R.raw.beep_button, R.raw.beep_menu, R.raw.newbutton, R.raw.sonar})
            assertFalse(sounds().wasResourcePlayed(raw));

        b.soundEnabled = true;
        b.ambientSound = true;
        g.tapNode(11);
        // The ambient loop waits for the first touch of the new game, not for its start.
        assertFalse(sounds().wasResourcePlayed(R.raw.sonar));
        mineColumn();
        g.tapCell(6, 0);
        // A loop of -1 makes SoundPool repeat without end. The stream id stays nonzero while the
        // loop plays and is reset to 0 by the loss.
        assertEquals(-1, sounds().getResourcePlaybacks(R.raw.sonar).get(0).loop);
        assertTrue(g.game().ambientStreamId != 0);
        g.tapCell(7, 0);
        assertEquals(0, g.game().ambientStreamId);
    }
}
