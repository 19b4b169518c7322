/*
 * Drives the menu as a player would, with taps, long presses and drags aimed at node ids, and
 * checks what each item changes on the board, in the preference files and in the intents the
 * activity starts. Each test begins from a fresh game built by GameDriver.start(), which resets
 * the static panels, so one test's open menu cannot reach the next. The helpers open the menu
 * through node 12, read an item's highlight from its MenuButton, register activities that accept
 * view intents for a scheme, and search a panel's TextLabel children for a piece of text.
 */
package rc4812.android.minesweeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Process;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

import app.media.GameColors;
import app.ui.board.MenuButton;
import minesweeper.Board;
import rc4812.android.minesweeper.controlador.ac.MejoresTiemposAC;
import rc4812.android.minesweeper.controlador.ac.MenuAC;
import rc4812.android.minesweeper.controlador.ac.MyGamesAC;
import rc4812.android.minesweeper.controlador.ac.TipAyudaAC;
import scene.SceneNode;
import sprites.BoardSprite;
import ui.TextLabel;

/** The menu and each action it launches, driven by taps as a player gives them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MenuTest {
    private GameDriver game;

    @Before
    public void freshGame() {
        game = new GameDriver().start();
    }

    /**
     * The item's node only exists while the menu is open, because tapNode looks it up among the
     * shown layers.
     */
    private void menu(int item) {
        game.tapNode(12);
        game.tapNode(item);
    }

    private boolean ticked(int item) {
        // The id must belong to a MenuButton that is shown; with the menu closed node returns null
        // and this line throws.
        return ((MenuButton) game.node(item)).highlighted;
    }

    /** Opens the menu, reads how it shows the item and closes it again. */
    private boolean shownPressed(int item) {
        game.tapNode(12);
        boolean pressed = ticked(item);
        // The second tap on node 12 closes the menu again, so callers get back a closed menu.
        game.tapNode(12);
        return pressed;
    }

    /** Lets an app handle VIEW intents of the scheme: a browser for https, the store for market. */
    private void handler(String pkg, String scheme) {
        ComponentName app = new ComponentName(pkg, pkg + ".Main");
        // A view intent only reaches an activity whose filter holds the default category, so both
        // the action and the category are needed for startActivity to find this handler.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(game.activity.get().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(game.activity.get().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private String startedUrl() {
        // getNextStartedActivity takes the intent off the queue, so each call sees a later start
        // and null means nothing started since the last read.
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    /**
     * Walks the node tree depth first, casting each child to SceneNode just as GameDriver.find
     * does.
     */
    private static boolean hasText(SceneNode node, String part) {
        if (node instanceof TextLabel && ((TextLabel) node).text.contains(part)) return true;
        if (node.children != null)
            for (Object child : node.children)
                if (hasText((SceneNode) child, part)) return true;
        return false;
    }

    @Test
    public void dotsOpenTheMenuTickedFromTheSettingsAndASecondTapClosesIt() {
        // Item 33 mirrors markOption, so clearing it first means the unticked 33 below comes from
        // the board and not from a default.
        game.board().markOption = false;
        game.tapNode(12);
        assertNotNull(MenuAC.menuPanel);
        // Items 22 on are the levels, and only the running one, 22, is ticked; 34 and 42 start
        // ticked and 43 does not.
        assertTrue(ticked(22));
        assertFalse(ticked(23));
        assertFalse(ticked(33));
        assertTrue(ticked(34));
        assertTrue(ticked(42));
        assertFalse(ticked(43));
        game.tapNode(12);
        assertNull(MenuAC.menuPanel);
        // Closing takes the menu's buttons out of the layers, so item 33 is no longer found.
        assertNull(game.node(33));

        // A button with an empty word is highlighted as well.
        MenuButton blank = new MenuButton(0, 0, 100, 40, 0, "", null, 22, true);
        blank.onPress();
        assertEquals(GameColors.NAVY, blank.backgroundPaint.getColor());
    }

    @Test
    public void releasingOutsideTheMenuClosesItWithoutRunningTheItem() {
        game.tapNode(12);
        // The drag starts on item 33 and ends 5 pixels above the view's bottom, away from the
        // menu; markOption keeps its starting true, so item 33's toggle never ran.
        float[] marks = game.centre(game.node(33));
        game.drag(marks[0], marks[1], marks[0], game.view().getHeight() - 5);
        assertNull(MenuAC.menuPanel);
        assertTrue(game.board().markOption);
    }

    @Test
    public void touchingTheFaceOrBoardWhileTheMenuIsOpenOnlyClosesIt() {
        // A long press flags (3,3) and lowers mines left from 8 to 7; tapping node 11 with the
        // menu open then changes neither.
        game.longPressCell(3, 3);
        assertTrue(game.board().cells[3][3].marked);
        game.tapNode(12);
        game.tapNode(11);
        assertNull(MenuAC.menuPanel);
        assertTrue("the game goes on", game.board().cells[3][3].marked);
        assertEquals(7, game.board().minesLeft);

        // Item 26 gives a 16 by 30 board, so cell (5,25) exists; tapping it with the menu open
        // neither uncovers nor flags it.
        menu(26);
        game.tapNode(12);
        game.tapCell(5, 25);
        assertNull(MenuAC.menuPanel);
        assertTrue(game.board().cells[5][25].hidden);
        assertFalse(game.board().cells[5][25].marked);
    }

    @Test
    public void eachLevelGetsItsSizeAndMines() {
        // Items 22 to 32 map in order to these codes. The first five have fixed rows and mines;
        // the six F codes take their rows from the screen and their mines from a density.
        String[] codes = {"8", "9", "12", "16", "16x30", "27F", "8F", "9F", "12F", "16F", "21F"};
        int[] rows = {8, 9, 12, 16, 30}, mines = {8, 10, 23, 40, 99};
        float[] density = {0.20625f, 0.1234f, 0.15625f, 0.15625f, 0.20625f, 0.20625f};
        // Level 22 (8x8) is the one running at start, so it comes last.
        for (int tag = 23; tag <= 33; tag++) {
            // Tag 33 is the question-mark item, so its pass is reused for index 0 instead of
            // tapping it.
            int i = tag == 33 ? 0 : tag - 22;
            menu(22 + i);
            Board board = game.board();
            int[] size = board.dimensions;
            assertEquals(codes[i], board.difficulty);
            // Columns come from the code with "x30" and "F" removed, so "16x30" gives 16 and "27F"
            // gives 27.
            assertEquals(Integer.parseInt(codes[i].replaceAll("x30|F", "")), size[0]);
            if (i < 5) {
                assertEquals(rows[i], size[1]);
                assertEquals(mines[i], board.mineCount);
            } else {
                // XL rows fill the board area down to its bottom.
                BoardSprite last = game.cell(size[0] - 1, size[1] - 1);
                // The gap below the last row must be under one cell height, so no further row
                // would fit above the bottom edge at index 3.
                assertTrue(game.view().getAreaUtilTablero()[3] - last.getY() - last.getHeight() < last.getHeight());
                // Mines are the floor of cells times density: 27 columns by 40 rows at 0.20625
                // would give floor(222.75) = 222.
                assertEquals((int) Math.floor(size[0] * size[1] * density[i - 5]), board.mineCount);
            }
            assertEquals(board.mineCount, board.minesLeft);
            assertNull(MenuAC.menuPanel);
        }
    }

    @Test
    public void theCurrentLevelOnlyClosesTheMenuWhileTheGameRunsAndRestartsItOnceOver() {
        // While the game runs, the current level only closes the menu, and the flag on (3,3)
        // stays.
        game.longPressCell(3, 3);
        menu(22);
        assertNull(MenuAC.menuPanel);
        assertTrue(game.board().cells[3][3].marked);
        // State 10 is the value GameDriver.status reports as lost; now the same item starts a new
        // board, state becomes 8 and the flag is gone.
        game.board().state = 10;
        menu(22);
        assertEquals(8, game.board().state);
        assertFalse(game.board().cells[3][3].marked);
    }

    @Test
    public void nonSquareBoardsTurnWithTheScreen() {
        // Item 26 starts at 16 by 30 in portrait; after the turn, the new game from node 11 swaps
        // it to 30 by 16, and (29, 15) is its last cell.
        menu(26);
        assertEquals(16, game.board().dimensions[0]);
        assertEquals(30, game.board().dimensions[1]);
        game.rotate();
        // A new game of a non-square level lays the preset out again for the screen.
        game.tapNode(11);
        assertEquals(30, game.board().dimensions[0]);
        assertEquals(16, game.board().dimensions[1]);
        assertNotNull(game.cell(29, 15));
    }

    @Test
    public void questionMarksToggleAndTheFlagCycleFollows() {
        // With marks off, two long presses on (1,1) leave it neither flagged nor questioned.
        menu(33);
        assertFalse(game.board().markOption);
        assertFalse(shownPressed(33));
        game.longPressCell(1, 1);
        game.longPressCell(1, 1);
        assertFalse(game.board().cells[1][1].marked);
        assertFalse("no question mark with marks off", game.board().cells[1][1].questioned);
        // With marks back on, the same two presses end on a question mark.
        menu(33);
        assertTrue(game.board().markOption);
        game.longPressCell(1, 1);
        game.longPressCell(1, 1);
        assertTrue(game.board().cells[1][1].questioned);
    }

    @Test
    public void soundAndAmbientToggle() {
        // Sound starts on and ambient off, so each tap flips one of them, and the button highlight
        // follows each change.
        menu(34);
        assertFalse(game.board().soundEnabled);
        assertFalse(shownPressed(34));
        menu(35);
        assertTrue(game.board().ambientSound);
        assertTrue(shownPressed(35));
        menu(35);
        assertFalse(game.board().ambientSound);
    }

    @Test
    public void demolitionModeToggles() {
        // demoMode starts off; item 37 flips it, and its highlight follows.
        menu(37);
        assertTrue(game.board().demoMode);
        assertTrue(shownPressed(37));
        menu(37);
        assertFalse(game.board().demoMode);
    }

    @Test
    public void flagByDragOrByLongPress() {
        // Items 42 and 43 work as a pair: picking 43 turns lpFlag off, ticks 43 and unticks 42.
        menu(43);
        assertFalse(game.board().lpFlag);
        assertTrue(shownPressed(43));
        assertFalse(shownPressed(42));
        float[] from = game.centre(game.cell(4, 4));
        // With lpFlag off, dragging from cell (4,4) to near the bottom of the view flags the cell.
        game.drag(from[0], from[1], from[0], game.view().getHeight() - 5);
        assertTrue("a drag off the board flags", game.board().cells[4][4].marked);
        menu(42);
        assertTrue(game.board().lpFlag);
        game.longPressCell(2, 2);
        assertTrue(game.board().cells[2][2].marked);
    }

    @Test
    public void periscopePadMovesTheSelectionAndItsStickPlaysTheCell() {
        // Item 38 turns the periscope on and shows the pad, node 80.
        menu(38);
        assertTrue(game.board().periscopeOn);
        SceneNode pad = game.node(80);
        // The selection starts at (0,0) on the 8 by 8 board, so one step left gives column 7 and
        // one step up gives row 7.
        game.tapNode(81);
        assertEquals("left wraps", 7, game.game().selectedCell.x);
        game.tapNode(83);
        assertEquals("up wraps", 7, game.game().selectedCell.y);
        // Node 82 wraps column 7 back to 0, and two presses of 84 take row 7 to 0 and then to 1,
        // where the stick now sits.
        game.tapNode(82);
        game.tapNode(84);
        game.tapNode(84);
        BoardSprite stick = game.view().periscopePanel.stick;
        assertEquals(0, stick.x);
        assertEquals(1, stick.y);

        float[] move = game.centre(game.node(85));
        float x = pad.getX(), y = pad.getY();
        // Dragging node 85 moves the whole pad, but its top-left corner is held inside
        // getAreaPlantilla(), whose first two entries are compared as left and top.
        game.drag(move[0], move[1], move[0] - 60, move[1] - 2000);
        float[] area = game.view().getAreaPlantilla();
        assertTrue(pad.getX() < x && pad.getY() < y);
        assertTrue(pad.getY() >= area[1] && pad.getX() >= area[0]);

        // Tapping the stick plays cell (0,1), and either uncovered or flagged passes.
        float[] c = game.centre(stick);
        game.tap(c[0], c[1]);
        minesweeper.Cell cell = game.board().cells[0][1];
        assertTrue("the stick plays the selected cell", !cell.hidden || cell.marked);

        // Turning the periscope off takes the pad out of the layers.
        menu(38);
        assertFalse(game.board().periscopeOn);
        assertNull(game.node(80));
    }

    @Test
    public void bestTimesShowEachStoredRecordAndResetEmptiesThem() {
        SharedPreferences records = game.activity.get().getSharedPreferences("fileRecordsMines", 0);
        // The keys follow PrefsUtil.readRecord: time under the code, mines under code + "MSEG" and
        // size under code + "TABL".
        records.edit().putInt("9", 42).putInt("9MSEG", 10).putString("9TABL", "9x9").commit();
        menu(36);
        SceneNode panel = MejoresTiemposAC.instance.bestTimesPanel;
        // The time shows padded to four digits, 42 as 0042, and the size and mines show as "9x9 :
        // 10".
        assertTrue(hasText(panel, "0042"));
        assertTrue(hasText(panel, "9x9 : 10"));
        assertTrue(hasText(panel, game.game().getLevelName(32)));
        // Node 51 closes the panel and leaves the file as it was, while node 53 empties the whole
        // records file.
        game.tapNode(51);
        assertNull(game.node(53));
        assertEquals(42, records.getInt("9", 0));

        menu(36);
        game.tapNode(53);
        assertNull(game.node(53));
        assertTrue(records.getAll().isEmpty());
    }

    @Test
    public void helpOpensAndItsXClosesIt() {
        // Item 40 opens the help tip, and node 51 closes it and clears TipAyudaAC.instance.
        menu(40);
        assertNotNull(TipAyudaAC.instance.tip);
        game.tapNode(51);
        assertNull(TipAyudaAC.instance);
        assertNull(game.node(51));
    }

    @Test
    public void myGamesOpenTheStorePageOrSayThereIsNoInternet() {
        // Before network(true) is called, node 61 starts no activity and shows or queues the
        // snackbar instead.
        menu(41);
        game.tapNode(61);
        assertNull(startedUrl());
        assertTrue(game.game().snackbar.isShownOrQueued());

        // With validated internet and a market handler, node 62 opens a market link; with an https
        // handler, node 61 opens a store web page.
        GameDriver.network(true);
        handler("com.android.vending", "market");
        game.tapNode(62);
        assertEquals("market://details?id=example.android.bubbleLines", startedUrl());
        handler("com.example.browser", "https");
        game.tapNode(61);
        assertEquals("https://play.google.com/store/apps/details?id=example.androidsudoku", startedUrl());

        // Node 51 closes this panel too and clears MyGamesAC.instance.
        game.tapNode(51);
        assertNull(game.node(61));
        assertNull(MyGamesAC.instance);
    }

    @Test
    public void rateStarsShowEveryThirdPlayAndOpenThisGamesPage() {
        // With moves at 2 the opened menu has no node 56, and at 3 it has one.
        game.board().moves = 2;
        game.tapNode(12);
        assertNull(game.node(56));
        game.tapNode(12);
        game.board().moves = 3;
        game.tapNode(12);
        assertNotNull(game.node(56));
        GameDriver.network(true);
        handler("com.example.browser", "https");
        // Tapping 56 opens this game's store page and clears promptPending.
        game.tapNode(56);
        assertEquals("https://play.google.com/store/apps/details?id=example.android.minesweeper", startedUrl());
        assertFalse(game.board().promptPending);
    }

    @Test
    public void exitSavesShowsTheExitScreenFinishesAndEndsTheProcess() {
        // A flag and lpFlag off give the saved files something to check after exit.
        game.longPressCell(3, 3);
        menu(43);
        // ExitTask 0 ends the process: its System.exit must not end the test JVM.
        GameDriver.guardExit(true);
        try {
            // Item 39 finishes the activity at once and attaches the splash, and by then LPFLAG
            // false and the game file are already stored.
            menu(39);
            assertTrue(game.activity.get().isFinishing());
            assertNotNull(game.game().splashView.getParent());
            SharedPreferences settings = game.activity.get().getSharedPreferences("fileSettingsMines", 0);
            assertFalse(settings.getBoolean("LPFLAG", true));
            assertFalse(game.activity.get().getSharedPreferences("filePartidaMines", 0).getAll().isEmpty());
            // The 600 ms wait lets the process kill happen, which ShadowProcess records.
            game.waitMs(600);
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        } finally {
            GameDriver.guardExit(false);
        }
    }
}
