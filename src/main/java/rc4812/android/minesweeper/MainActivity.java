/*
 * Hosts the minesweeper game screen and binds the shared GameController to each new activity
 * instance. On creation it sets up the window for full-screen, keep-awake play, then initGame
 * loads stored settings and any saved board from shared preferences, fits the board to the screen
 * orientation and reuses the controller's sound, graphics and bitmap cache objects. The lifecycle
 * callbacks drive the controller: pausing stops the timer and ads and saves progress, resuming
 * calls resumeGame, and destruction calls restartGame. A startup task is posted on the main
 * handler shortly after onPostCreate.
 */
package rc4812.android.minesweeper;

import app.media.GraphicsHelper;
import handlers.BackKeyCallback;
import util.WindowHelper;
import app.game.controller.StartupTask;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import app.game.controller.GameController;

import handlers.DeferredTask;
import handlers.ViewClickListener;

import app.media.BitmapCache;
import app.media.SoundManager;

import minesweeper.Board;
import minesweeper.Cell;
import minesweeper.GameState;
import minesweeper.SettingsData;

import java.util.concurrent.atomic.AtomicBoolean;

import rc4812.android.minesweeper.admobAdsLib.AdManager;

public class MainActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;
    public GameController gameDirector;
    public final AtomicBoolean barsShown = new AtomicBoolean(true);
    /**
     * Posted by onPostCreate with a 100 ms delay; keeping one instance lets removeCallbacks cancel
     * a pending post of it.
     */
    public final StartupTask postCreateRunnable = new StartupTask(7, this);
    /**
     * Bound to the main looper, so tasks posted here run on the UI thread whichever thread posts
     * them.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final DeferredTask deferredHide = new DeferredTask(this, 0);
    public final DeferredTask deferredShow = new DeferredTask(this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window is built with it.
        setTheme(R.style.TranslucentTheme);
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        WindowHelper.hideSystemBars(getWindow());

        Window window = getWindow();
        if (window != null) {
            // Keeps the screen awake during play; onPause clears this flag and
            // onWindowFocusChanged adds it again.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        // The controller comes from getInstance rather than from this activity, so initGame has to
        // point it at this instance.
        this.gameDirector = GameController.getInstance();


        initGame(gameDirector, this);

        if (window != null) {
            window.getDecorView().setOnClickListener(new ViewClickListener(0, this));
        }

        // Back presses go through this dispatcher callback rather than an onBackPressed override.
        getOnBackPressedDispatcher().addCallback(new BackKeyCallback(this));
    }

    /**
     * Rebinds the controller to this activity. Stored settings and a saved game are read only
     * while ready is set. The board is then fitted to the orientation, and the sound, graphics helper and
     * image objects are reused across recreations.
     */
    private void initGame(GameController gameController, MainActivity activity) {
        gameController.activity = activity;
        gameController.paused.set(false);
        gameController.board = Board.getInstance();

        // ready gates the whole load from storage; after a successful restore it is cleared below,
        // so later calls to initGame keep the board already in memory.
        if (gameController.ready) {
            SharedPreferences settingsPreferences = null;
            SettingsData settings;
            try {
                // Any missing key falls back to the default given in its getter.
                settingsPreferences = GameController.getInstance().activity.getSharedPreferences("fileSettingsMines", Context.MODE_PRIVATE);
                if (settingsPreferences != null) {
                    settings = new SettingsData();
                    settings.firstGame = settingsPreferences.getBoolean("PP", true);
                    settings.gamesPlayed = settingsPreferences.getInt("NMP", 0);
                    settings.restartOption = settingsPreferences.getBoolean("RST", true);
                    settings.level = settingsPreferences.getString("NIV", "8");
                    settings.sound = settingsPreferences.getBoolean("SND", true);
                    settings.ambientSound = settingsPreferences.getBoolean("SNDAMB", false);
                    settings.markOption = settingsPreferences.getBoolean("MKOP", true);
                    settings.demoMode = settingsPreferences.getBoolean("DEM", false);
                    settings.perisEnabled = settingsPreferences.getBoolean("PERIS", false);
                    settings.longPressFlag = settingsPreferences.getBoolean("LPFLAG", true);
                } else {
                    settings = null;
                }
            } catch (Exception e) {
                // Unreadable settings are discarded
                if (settingsPreferences != null) {
                    try {
                        SharedPreferences.Editor editor = settingsPreferences.edit();
                        editor.clear();
                        editor.apply();
                    } catch (Exception ignored) {
                    }
                }
                settings = null;
            }

            // Stored settings count only when their first-game flag is false; with PP absent it
            // defaults to true, and the board keeps its current values.
            boolean hasSettings = settings != null && !settings.firstGame;
            if (hasSettings) {
                gameController.board.firstGame = settings.firstGame;
                gameController.board.moves = settings.gamesPlayed;
                gameController.board.restart = settings.restartOption;
                gameController.board.difficulty = settings.level;
                gameController.board.soundEnabled = settings.sound;
                gameController.board.ambientSound = settings.ambientSound;
                gameController.board.markOption = settings.markOption;
                gameController.board.demoMode = settings.demoMode;
                gameController.board.periscopeOn = settings.perisEnabled;
                gameController.board.lpFlag = settings.longPressFlag;
            }

            // Because firstGame was just copied from the settings, this equals hasSettings; a
            // saved game is looked for only after stored settings were applied.
            boolean restored = hasSettings && !gameController.board.firstGame;
            if (restored) {
                SharedPreferences gamePreferences = null;
                GameState gameState;
                try {
                    gamePreferences = GameController.getInstance().activity.getSharedPreferences("filePartidaMines", Context.MODE_PRIVATE);
                    // The TABL key marks a saved board; without it no other game key is read and
                    // the state stays null.
                    if (gamePreferences != null && gamePreferences.contains("TABL")) {
                        gameState = new GameState();
                        gameState.size = new int[2];
                        gameState.size[0] = gamePreferences.getInt("COL", Board.DEFAULT_DIMENSIONS[0]);
                        gameState.size[1] = gamePreferences.getInt("FIL", Board.DEFAULT_DIMENSIONS[1]);
                        gameState.totalMines = gamePreferences.getInt("NUMIN", 8);
                        // Mines left defaults to the total, as at the start of a game.
                        gameState.minesLeft = gamePreferences.getInt("MSEG", gameState.totalMines);
                        gameState.time = gamePreferences.getInt("TI", 0);
                        gameState.cells = gamePreferences.getString("TABL", null);
                    } else {
                        gameState = null;
                    }
                } catch (Exception e) {
                    // Unreadable saved game is discarded
                    if (gamePreferences != null) {
                        try {
                            SharedPreferences.Editor editor = gamePreferences.edit();
                            editor.clear();
                            editor.apply();
                        } catch (Exception ignored) {
                        }
                    }
                    gameState = null;
                }

                // A state without cell data counts as no saved game.
                restored = gameState != null && gameState.cells != null;
                if (restored) {
                    int[] dimensions = gameState.size;
                    gameController.board.dimensions = dimensions;
                    // Cells are indexed [column][row]: dimensions[0] is the column count and
                    // dimensions[1] the row count.
                    gameController.board.cells = new Cell[dimensions[0]][dimensions[1]];
                    String boardData = gameState.cells;
                    int row = 0;
                    int position = 0;
                    try {
                        // Five characters per cell, as Board.saveState writes them: hidden, flagged,
                        // question mark, mine, adjacent mines
                        for (; row < gameController.board.dimensions[1]; row++) {
                            for (int col = 0; col < gameController.board.dimensions[0]; col++) {
                                gameController.board.cells[col][row] = new Cell(col, row);
                                gameController.board.cells[col][row].hidden = String.valueOf(boardData.charAt(position)).equals("1");
                                gameController.board.cells[col][row].marked = String.valueOf(boardData.charAt(position + 1)).equals("1");
                                // The question mark is only set here, never cleared, so a 0 leaves
                                // the Cell's own default.
                                if (String.valueOf(boardData.charAt(position + 2)).equals("1")) {
                                    gameController.board.cells[col][row].questioned = true;
                                }
                                gameController.board.cells[col][row].mine = String.valueOf(boardData.charAt(position + 3)).equals("1");
                                // Cells are stored row by row; on a board 3 columns wide, the cell
                                // at column 1, row 1 is the fifth cell, so its fields start at
                                // position 20 and its count is at 24.
                                int countPosition = position + 4;
                                position += 5;
                                // The count must be one decimal digit; any other character, or a
                                // string too short for the board, throws and ends the whole
                                // restore.
                                gameController.board.cells[col][row].adjacentMines = Integer.parseInt(String.valueOf(boardData.charAt(countPosition)));
                            }
                        }
                    } catch (Exception e) {
                        // The half-built board is discarded; with restored false, the default
                        // board is set up below.
                        gameController.board.dimensions[0] = 0;
                        gameController.board.dimensions[1] = 0;
                        gameController.board.cells = null;
                        restored = false;
                    }
                    if (restored) {
                        gameController.board.mineCount = gameState.totalMines;
                        gameController.board.minesLeft = gameState.minesLeft;
                        gameController.board.elapsedTime = gameState.time;
                    }
                }
            }

            // With nothing restored the board falls back to its defaults and ready stays set;
            // after a restore ready is cleared, which also lets the orientation check below run.
            if (!restored) {
                gameController.board.resetDefault();
            } else {
                gameController.ready = false;
            }
        }

        boolean isPortraitOrientation = (gameController.activity.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT);

        gameController.transposed = false;
        // Only a board whose state was kept in memory (ready cleared) is fitted to the
        // orientation.
        if (!gameController.ready) {
            int[] boardSize = gameController.board.dimensions;
            // Square boards, a board with -1 rows and a solved board are left as they are.
            boolean hasValidDimensions = (boardSize[0] != boardSize[1]) && (boardSize[1] != -1) && (!gameController.board.isSolved());

            if (hasValidDimensions) {
                boardSize = gameController.board.dimensions;
                // Portrait wants more rows than columns and landscape the reverse; for example 16
                // columns by 9 rows in portrait gives 9 < 16, so the board is transposed.
                boolean shouldTransposeToPortrait = (isPortraitOrientation && boardSize[1] < boardSize[0]);
                boolean shouldTransposeToLandscape = (!isPortraitOrientation && boardSize[0] < boardSize[1]);

                // transposed records what transpose() returns, so it stays false if that call
                // reports no change.
                if (shouldTransposeToPortrait || shouldTransposeToLandscape)
                    gameController.transposed = gameController.board.transpose();
            }
        }

        if (gameController.soundManager == null) {
            try {
                // Created once per controller; if the constructor throws, the exception still
                // propagates after finally, and preloading is skipped because the field stays
                // null.
                gameController.soundManager = new SoundManager(gameController.activity);
            } finally {
                if (gameController.soundManager != null) gameController.soundManager.preloadSounds();
            }
        } else {
            // An existing manager still points at the previous activity and is moved to this one;
            // the volume keys then adjust the music stream.
            gameController.soundManager.activity = gameController.activity;
            gameController.activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }


        if (gameController.graphics == null) {
            GraphicsHelper graphics = new GraphicsHelper();
            graphics.context = gameController.activity;
            gameController.graphics = graphics;
        } else {
            // The helper object is kept, but its context must follow the newest activity.
            gameController.graphics.context = gameController.activity;
        }
        // The cache is built once and keeps using the same helper object, whose context was just
        // updated.
        if (gameController.imageCache == null)
            gameController.imageCache = new BitmapCache(gameController.graphics);



        // Called from onCreate on the UI thread, runOnUiThread runs this task at once, before
        // onCreate returns.
        gameController.activity.runOnUiThread(new StartupTask(12, gameController));

    }

    @Override
    public final void onDestroy() {
        if (gameDirector != null) {
            // restartGame gets true only when GameController.keepInstance is false.
            gameDirector.restartGame(!GameController.keepInstance);
        }
        try {
            // Exceptions from the platform's onDestroy are swallowed so that teardown cannot crash
            // the app.
            super.onDestroy();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onPause() {
        final Window window = getWindow();
        // The screen may sleep again while the game is in the background.
        if (window != null) window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (gameDirector != null) {
            gameDirector.finished = false;
            // Stopping the timer, pausing ads, saving and pausing rendering happen only once the
            // game has started.
            if (gameDirector.started) {
                try {
                    gameDirector.gameTimer.stop();
                    AdManager adManager = gameDirector.adManager;
                    if (adManager != null) {
                        adManager.pause();
                    }
                    gameDirector.pauseGame();
                    // Preferences and progress are saved only when a board view exists, and its
                    // rendering is then paused.
                    if (gameDirector.boardView != null) {
                        gameDirector.savePreferences();
                        gameDirector.saveProgress();
                        gameDirector.boardView.pauseRendering();
                    }
                } catch (Exception ignored) {
                } finally {
                    // In finally, saveOnce is reached even if stopping the timer, pausing ads or
                    // saving throws.
                    gameDirector.board.saveOnce();
                }
            }
        }

        try {
            super.onPause();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Removing first leaves at most one pending startup task if onPostCreate runs again within
        // the 100 ms.
        mainHandler.removeCallbacks(postCreateRunnable);
        mainHandler.postDelayed(postCreateRunnable, 100);

    }

    @Override
    public final void onResume() {
        try {
            super.onResume();
        } catch (Exception ignored) {
        } finally {
            if (gameDirector != null) {
                // In finally, the game resumes even if the platform's onResume throws.
                gameDirector.resumeGame();
            }
        }
    }


    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Window window = this.getWindow();
            if (window != null) {
                // Restores the keep-awake flag that onPause cleared, once the window regains
                // focus.
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        }
    }

}
