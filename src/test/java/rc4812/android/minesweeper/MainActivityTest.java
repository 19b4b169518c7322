/*
 * Checks, through GameDriver in Robolectric, what start-up, pause and resume, the back key and a
 * layout pass leave behind. Each test calls driver.start(), which clears the static controller and
 * panels first, so no test sees another's board or menu. The assertions read the controller's
 * fields, the board view's layers and the stored preferences directly rather than the drawn
 * screen.
 */
package rc4812.android.minesweeper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;

import app.game.controller.GameController;
import app.game.controller.ViewLayoutListener;
import app.lcd.PanelLayout;
import board.BoardPanel;
import handlers.CrashHandler;
import minesweeper.view.BoardView;
import minesweeper.view.ScreenLayout;
import sprites.BoardSprite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One driver per test instance; its activity stays null until start() runs, and close() relies
     * on every test having called it.
     */
    private final GameDriver driver = new GameDriver();

    @After
    public void close() {
        // Takes the activity through the rest of its lifecycle; the next start() still resets the
        // statics on its own.
        driver.activity.close();
    }

    @Test
    public void startBuildsTheBoardOfTheCurrentLevel() {
        driver.start();
        MainActivity activity = driver.activity.get();
        assertTrue(activity.getApplication() instanceof MyApplication);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        GameController game = driver.game();
        assertSame(activity, game.activity);
        assertTrue(game.started);
        assertNull(game.splashView.getParent());

        BoardView view = driver.view();
        assertSame(game.contentContainer, view.getParent());
        BoardPanel panel = view.getPanelTablero();
        // Level code "8" gives an 8 by 8 panel, so the loop below checks that all 64 cell sprites
        // are in the cell layer.
        assertEquals("8", game.board.difficulty);
        assertEquals(8, panel.cells.length);
        assertEquals(8, panel.cells[0].length);
        for (int x = 0; x < 8; x++)
            for (int y = 0; y < 8; y++)
                assertTrue(view.layers.get(GameController.cellLayer).contains(panel.cellAt(x, y)));

        PanelLayout lcd = view.getPanelMarcadores();
        // Before any tap the counter sits at zero and stopped, and no flag has lowered the
        // mines-left count.
        assertEquals(0, lcd.counterPanel.count);
        assertFalse(lcd.counterPanel.running);
        assertEquals(game.board.mineCount, game.board.minesLeft);
        // Nodes 12 and 11 must be found in some layer; the menu tests tap both.
        assertNotNull(driver.node(12));
        assertNotNull(driver.node(11));
    }

    @Test
    public void pauseStopsAndSavesResumeRendersAgain() {
        driver.start();
        // A tap on cell (0,0) is expected to start the counter; the wait lets the looper and
        // render thread run past it.
        driver.tapCell(0, 0);
        driver.waitMs(1500);
        assertTrue(driver.view().getPanelMarcadores().counterPanel.running);

        driver.activity.pause();
        assertFalse(driver.view().getPanelMarcadores().counterPanel.running);
        // The render thread may already be gone rather than paused, so either state passes.
        assertTrue(driver.view().renderThread == null || driver.view().renderThread.paused.get());
        // Pausing writes the settings file, where NIV holds the running level code, here the
        // starting "8".
        SharedPreferences settings = driver.activity.get().getSharedPreferences("fileSettingsMines", 0);
        assertEquals("8", settings.getString("NIV", null));

        driver.activity.resume();
        driver.waitMs(100);
        // This also requires a render thread to exist again after resume.
        assertFalse(driver.view().renderThread.paused.get());
    }

    @Test
    public void backClosesTheOpenMenuFirst() {
        driver.start();
        // Node 12 opens the menu, which sets MenuAC.instance.
        driver.tapNode(12);
        assertNotNull(rc4812.android.minesweeper.controlador.ac.MenuAC.instance);
        // The first back press only closes the menu, and the activity keeps running.
        driver.activity.get().getOnBackPressedDispatcher().onBackPressed();
        driver.waitMs(100);
        assertNull(rc4812.android.minesweeper.controlador.ac.MenuAC.instance);
        assertFalse(driver.activity.get().isFinishing());
        // With no menu open, the next back press finishes the activity straight away, with no wait
        // needed.
        driver.activity.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(driver.activity.get().isFinishing());
    }

    @Test
    public void layoutWaitsForASizeAndRepeatsAlikeAndASpriteChangesLayerWhole() {
        driver.start();
        GameController game = driver.game();
        // A pass that finds the view without a size keeps the listener for the next pass.
        View root = new View(driver.activity.get());
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener(game, root));
        // This first dispatch sees a view of size zero; panelWidth can only read 301 if the
        // listener also got the second dispatch after layout.
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        root.layout(0, 0, 301, 499);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(301, game.panelWidth);

        // In multi-window the board is shrunk once, however often the layout is computed.
        Shadows.shadowOf(driver.activity.get()).setInMultiWindowMode(true);
        ScreenLayout layout = new ScreenLayout(driver.activity.get(), 301, 499);
        // Two calls on one layout object must give equal sizes; a shrink applied on every call
        // would make the second smaller.
        assertArrayEquals(layout.computeLayout().size, layout.computeLayout().size);

        BoardView view = driver.view();
        BoardSprite cell = view.getPanelTablero().cellAt(0, 0);
        // The cell ends up in the dialog layer only, not in both layers.
        view.moveToLayer(GameController.dialogLayer, cell);
        assertFalse(view.layers.get(GameController.cellLayer).contains(cell));
        assertTrue(view.layers.get(GameController.dialogLayer).contains(cell));
    }
}
