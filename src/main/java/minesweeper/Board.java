/*
 * Holds one minesweeper game as a shared singleton: the difficulty, the grid of cells, the mine
 * counts, the timer and the option flags. resetDefault starts a game. It picks dimensions through
 * applyPreset, then setupBoard sizes the grid, sets mineCount and calls placeMines, which ends in
 * countNeighbors. resetBoard replays the same size with new mines. state is 8 while play goes on
 * and 9 after a win, and resetBoard, isSolved, checkWin and transpose all lock on the cells array.
 * saveState writes the options and, only while state is 8, the grid to two SharedPreferences
 * files.
 */
package minesweeper;

import scene.MutablePoint;
import android.content.Context;
import android.content.SharedPreferences;

import app.game.controller.GameController;
import fill.FloodFill;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Board {
    /**
     * Game phase: 8 while play goes on (isGameOver is false only then), 9 after checkWin finds a
     * win; the constructor, setupBoard, resetBoard and a losing checkWin set it to 8.
     */
    public int state;
    /**
     * Mine count minus flags, as moved by tryAdjustMines; it may go below zero, down to
     * -mineCount.
     */
    public volatile int minesLeft;
    public volatile int elapsedTime;

    public boolean ready;
    public volatile boolean periscopeOn = false;
    public volatile boolean lpFlag;
    /**
     * Indexed [x][y], with x below dimensions[0] and y below dimensions[1]; every loop here
     * assumes it matches dimensions.
     */
    public Cell[][] cells;
    public int mineCount;

    public CopyOnWriteArrayList listeners = null;

    public MutablePoint point = null;
    public volatile boolean soundEnabled = true;
    public volatile boolean markOption = true;
    public volatile boolean demoMode = false;
    public volatile boolean ambientSound = false;
    public volatile boolean minesPlaced;
    public volatile boolean saved;
    /**
     * Board size as {width, height}; an F preset leaves height -1 until setupBoard gets a fitted
     * size. setupBoard and transpose write into this array in place.
     */
    public int[] dimensions = new int[2];

    /**
     * Fixed presets as {width, height}; the F presets give only a width and -1 for the height.
     */
    public static final int[] SIZE_8 = {8, 8};
    public static final int[] SIZE_9 = {9, 9};
    public static final int[] SIZE_12 = {12, 12};
    public static final int[] SIZE_16 = {16, 16};
    public static final int[] SIZE_16X30 = {16, 30};
    public static final int[] SIZE_27F = {27, -1};
    public static final int[] SIZE_8F = {8, -1};
    public static final int[] SIZE_9F = {9, -1};
    public static final int[] SIZE_12F = {12, -1};
    public static final int[] SIZE_16F = {16, -1};
    public static final int[] SIZE_21F = {21, -1};

    public int moves;
    /**
     * Difficulty key matched by applyPreset and setupBoard, and saved under NIV.
     */
    public String difficulty = "8";
    public volatile boolean restart;

    // Size read for a saved game that stores none: the default difficulty "8".
    public static final int[] DEFAULT_DIMENSIONS = {8, 8};
    // Cleared once settings have been stored ("PP").
    public volatile boolean firstGame = true;
    // Rating prompt still open for this run; cleared once the store page has been opened.
    public volatile boolean promptPending = true;
    // Cells of the latest zero cascade, and the fill that finds them.
    public volatile CopyOnWriteArrayList revealed = null;
    public volatile FloodFill floodFill = null;

    /**
     * Starts in play (state 8) with no grid: cells stays null until setupBoard runs.
     */
    public Board() {
        this.periscopeOn = false;
        this.lpFlag = true;
        this.elapsedTime = 0;
        this.state = 8;
        this.ready = true;
        this.minesLeft = 0;
        this.moves = 0;
        this.restart = true;
        this.saved = false;
    }

    /**
     * Drops the shared Board, so the next getInstance builds a fresh one.
     */
    public static void releaseInstance() {
        synchronized (Board.class) {
            GameHolder.instance = null;
        }
    }

    /**
     * Double-checked creation over the volatile GameHolder.instance. A new Board is built only
     * when that is null, which happens after releaseInstance or when the holder's static creation
     * failed.
     */
    public static Board getInstance() {
        if (GameHolder.instance == null) {
            synchronized (Board.class) {
                if (GameHolder.instance == null) {
                    GameHolder.instance = new Board();
                }
            }
        }

        return GameHolder.instance;
    }

    // Scales the random value down from i + 1 towards 0.
    public static int randomInt(int i) {
        double random = Math.random();
        int max = i + 1;
        // With i = 7 and random 0.25, max is 8 and the result is floor(8 - 2) = 6; larger random
        // values give smaller results.
        return (int) Math.floor(random * (0 - max) + max);
    }

    /**
     * Each file is cleared before the new keys are put, so keys from an earlier save never linger.
     * The option fields are copied into locals first, so the settings file gets one set of values
     * even if other threads change the volatile fields meanwhile.
     */
    public final void saveState() {
        GameController instance = GameController.getInstance();
        boolean restart = this.restart;
        // NMP stores moves + 1; for example, 3 moves are saved as 4.
        int storedMoves = this.moves + 1;
        String diff = this.difficulty;

        boolean sound = this.soundEnabled;
        boolean ambient = this.ambientSound;
        boolean markOpt = this.markOption;
        boolean demoMode = this.demoMode;
        boolean periscope = this.periscopeOn;
        boolean lp = this.lpFlag;
        SharedPreferences.Editor settingsEditor = null;
        try {
            SharedPreferences prefs = instance.activity.getSharedPreferences("fileSettingsMines", Context.MODE_PRIVATE);
            settingsEditor = prefs.edit();
            settingsEditor.clear();
            settingsEditor.putBoolean("PP", false);
            settingsEditor.putInt("NMP", storedMoves);
            settingsEditor.putBoolean("RST", restart);
            settingsEditor.putString("NIV", diff);
            settingsEditor.putBoolean("SND", sound);
            settingsEditor.putBoolean("SNDAMB", ambient);
            settingsEditor.putBoolean("MKOP", markOpt);
            settingsEditor.putBoolean("DEM", demoMode);
            settingsEditor.putBoolean("PERIS", periscope);
            settingsEditor.putBoolean("LPFLAG", lp);
        } catch (Exception e) {
            // On an exception the editor is cleared and the finally still applies it, so the
            // settings file ends up empty rather than half written.
            if (settingsEditor != null) {
                settingsEditor.clear();
            }
        } finally {
            if (settingsEditor != null) {
                try {
                    settingsEditor.apply();
                } catch (Exception ignored) {
                }
            }
        }
        // With any other state, savedGame stays null and the game file is only cleared.
        GameState savedGame = null;
        if (this.state == 8) {
            savedGame = new GameState();
            savedGame.size = this.dimensions;
            savedGame.time = this.elapsedTime;
            savedGame.totalMines = this.mineCount;
            savedGame.minesLeft = this.minesLeft;
            // Each cell becomes five characters, with y in the outer loop and x in the inner one.
            // The first four are hidden, marked, questioned and mine as 1 or 0, then
            // adjacentMines, which is one digit because a cell has at most 8 neighbours. A hidden,
            // unflagged, safe cell next to 2 mines gives 10002.
            StringBuilder sb = new StringBuilder();

            int y = 0;
            while (true) {
                if (y >= this.dimensions[1]) {
                    savedGame.cells = sb.toString();
                    break;
                }

                int x = 0;
                while (true) {
                    if (x >= this.dimensions[0]) {
                        ++y;
                        break;
                    }

                    sb.append(this.cells[x][y].hidden ? "1" : "0");
                    sb.append(this.cells[x][y].marked ? "1" : "0");
                    sb.append(this.cells[x][y].questioned ? "1" : "0");
                    sb.append(this.cells[x][y].mine ? "1" : "0");
                    sb.append(this.cells[x][y].adjacentMines);
                    ++x;
                }
            }
        }

        SharedPreferences.Editor gameEditor = null;
        try {
            SharedPreferences gamePrefs = instance.activity.getSharedPreferences("filePartidaMines", Context.MODE_PRIVATE);
            gameEditor = gamePrefs.edit();
            gameEditor.clear();
            if (savedGame != null) {
                // COL holds the width and FIL the height, matching dimensions[0] and
                // dimensions[1].
                gameEditor.putInt("COL", savedGame.size[0]);
                gameEditor.putInt("FIL", savedGame.size[1]);
                gameEditor.putInt("TI", savedGame.time);
                gameEditor.putInt("MSEG", savedGame.minesLeft);
                gameEditor.putInt("NUMIN", savedGame.totalMines);
                gameEditor.putString("TABL", savedGame.cells);
            }
        } catch (Exception e) {
            // As with the settings file, a failure clears and applies, leaving the game file
            // empty.
            if (gameEditor != null) {
                gameEditor.clear();
            }
        } finally {
            if (gameEditor != null) {
                try {
                    gameEditor.apply();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Fills adjacentMines for every non-mine cell by counting mines in the 3 by 3 window around
     * it, clamped to the board; mine cells keep their current value. At corner (0,0) the window is
     * x 0..1 and y 0..1, so three neighbours are checked.
     */
    public final void countNeighbors() {
        for (int x = 0; x < dimensions[0]; x++) {
            for (int y = 0; y < dimensions[1]; y++) {
                if (!this.cells[x][y].mine) {
                    int startX = x > 0 ? x - 1 : x;
                    int endX = x < dimensions[0] - 1 ? x + 1 : x;
                    int startY = y > 0 ? y - 1 : y;
                    int endY = y < dimensions[1] - 1 ? y + 1 : y;
                    int count = 0;

                    for (int cx = startX; cx <= endX; cx++) {
                        for (int cy = startY; cy <= endY; cy++) {
                            if ((cx != x || cy != y) && this.cells[cx][cy].mine) {
                                count++;
                            }
                        }
                    }

                    this.cells[x][y].adjacentMines = count;
                }
            }
        }
    }

    /**
     * Draws random positions and rejects any already in minePositions, so exactly mineCount
     * distinct cells become mines, then recounts neighbours. mineCount must not exceed the cell
     * count, or the loop never ends. It only sets mine to true, so the cells must start with no
     * mines.
     */
    public final void placeMines() {
        this.minesPlaced = true;
        ArrayList minePositions = new ArrayList();
        int placed = 0;
        nextMine:
        while (placed < this.mineCount) {
            // Passing size - 1 makes randomInt scale from the size itself; a width of 8 passes 7,
            // so it scales from 8.
            int randX = randomInt(this.dimensions[0] - 1);
            int randY = randomInt(this.dimensions[1] - 1);
            Iterator i = minePositions.iterator();
            int[] pos;

            // Scans earlier picks. Reaching the end without a match stores the pick and moves on
            // to the next mine, while a match ends the scan and the outer loop draws again.
            do {
                if (!i.hasNext()) {
                    minePositions.add(new int[]{randX, randY});
                    this.cells[randX][randY].mine = true;
                    ++placed;
                    continue nextMine;
                }

                pos = (int[]) i.next();
            } while (pos[0] != randX || pos[1] != randY);
        }

        this.countNeighbors();
    }

    /**
     * Moves minesLeft by delta and keeps the change only while its magnitude stays within
     * mineCount; otherwise it undoes the change and returns false. With mineCount 8 and minesLeft
     * -8, a delta of -1 gives -9, which is rejected.
     */
    public final boolean tryAdjustMines(int delta) {
        this.minesLeft += delta;
        boolean valid = Math.abs(this.minesLeft) <= this.mineCount;
        if (!valid) {
            this.minesLeft -= delta;
        }

        return valid;
    }

    /**
     * Starts a new game of the given size: resets state and timer, sets mineCount from difficulty,
     * builds fresh cells and places mines. Fixed presets use set counts. F presets take density
     * times width times height, rounded down, so 9F on 9 by 16 gives floor(144 × 0.15625) = 22. An
     * unknown key gets 10 mines.
     */
    public final void setupBoard(int width, int height) {
        this.state = 8;
        this.elapsedTime = 0;
        this.dimensions[0] = width;
        this.dimensions[1] = height;
        int totalCells = width * height;
        if (this.difficulty.equals("8")) {
            this.mineCount = 8;
        } else if (this.difficulty.equals("9")) {
            this.mineCount = 10;
        } else if (this.difficulty.equals("12")) {
            this.mineCount = 23;
        } else if (this.difficulty.equals("16")) {
            this.mineCount = 40;
        } else if (this.difficulty.equals("16x30")) {
            this.mineCount = 99;
        } else {
            float density;
            if (this.difficulty.equals("27F")) {
                density = 0.20625F;
                this.mineCount = (int) Math.floor((float) totalCells * density);
            } else if (this.difficulty.equals("8F")) {
                density = 0.1234F;
                this.mineCount = (int) Math.floor((float) totalCells * density);
            } else if (this.difficulty.equals("9F")) {
                density = 0.15625F;
                this.mineCount = (int) Math.floor((float) totalCells * density);
            } else if (this.difficulty.equals("12F")) {
                density = 0.15625F;
                this.mineCount = (int) Math.floor((float) totalCells * density);
            } else if (this.difficulty.equals("16F")) {
                density = 0.20625F;
                this.mineCount = (int) Math.floor((float) totalCells * density);
            } else if (this.difficulty.equals("21F")) {
                density = 0.20625F;
                this.mineCount = (int) Math.floor((float) totalCells * density);
            } else {
                this.mineCount = 10;
            }
        }

        this.minesLeft = this.mineCount;
        // A new array each time, so any reference to the old grid keeps the old cells.
        this.cells = (Cell[][]) Array.newInstance(Cell.class, new int[]{this.dimensions[0], this.dimensions[1]});

        for (int x = 0; x < dimensions[0]; x++) {
            for (int y = 0; y < dimensions[1]; y++) {
                this.cells[x][y] = new Cell(x, y);
            }
        }

        this.placeMines();
    }

    /**
     * Sets dimensions from difficulty; an unknown key leaves dimensions as they were. The 16x30
     * and F presets are copied, so the in-place writes of setupBoard and transpose cannot alter
     * those constants. The square presets share their constant arrays.
     */
    public final void applyPreset() {
        if (this.difficulty.equals("8")) {
            this.dimensions = SIZE_8;
        } else if (this.difficulty.equals("9")) {
            this.dimensions = SIZE_9;
        } else if (this.difficulty.equals("12")) {
            this.dimensions = SIZE_12;
        } else if (this.difficulty.equals("16")) {
            this.dimensions = SIZE_16;
        } else if (this.difficulty.equals("16x30")) {
            this.dimensions = new int[]{SIZE_16X30[0], SIZE_16X30[1]};
        } else if (this.difficulty.equals("27F")) {
            this.dimensions = new int[]{SIZE_27F[0], SIZE_27F[1]};
        } else if (this.difficulty.equals("8F")) {
            this.dimensions = new int[]{SIZE_8F[0], SIZE_8F[1]};
        } else if (this.difficulty.equals("9F")) {
            this.dimensions = new int[]{SIZE_9F[0], SIZE_9F[1]};
        } else if (this.difficulty.equals("12F")) {
            this.dimensions = new int[]{SIZE_12F[0], SIZE_12F[1]};
        } else if (this.difficulty.equals("16F")) {
            this.dimensions = new int[]{SIZE_16F[0], SIZE_16F[1]};
        } else if (this.difficulty.equals("21F")) {
            this.dimensions = new int[]{SIZE_21F[0], SIZE_21F[1]};
        }

    }

    /**
     * A fresh game of the current difficulty. An F preset has no row count yet (-1): the board
     * view fits it and then calls setupBoard with the fitted size.
     */
    public final void resetDefault() {
        this.applyPreset();
        if (this.dimensions[1] != -1) {
            this.setupBoard(this.dimensions[0], this.dimensions[1]);
        }
    }

    /**
     * Clears every cell in place and redraws mines with the same mineCount and dimensions. It locks
     * cells, as checkWin and transpose do.
     */
    public final void resetBoard() {
        synchronized (this.cells) {
            this.state = 8;
            this.elapsedTime = 0;
            this.minesLeft = this.mineCount;

            for (int x = 0; x < dimensions[0]; x++) {
                for (int y = 0; y < dimensions[1]; y++) {
                    this.cells[x][y].adjacentMines = 0;
                    this.cells[x][y].hidden = true;
                    // mine is cleared here because placeMines only ever sets mines.
                    this.cells[x][y].mine = false;
                    this.cells[x][y].marked = false;
                    this.cells[x][y].questioned = false;
                    this.cells[x][y].exploded = false;
                    this.cells[x][y].wrongFlag = false;
                }
            }

            this.placeMines();
        }
    }

    /**
     * True only while no cell is revealed, flagged or question-marked, that is, while the grid is
     * untouched; the first such cell returns false.
     */
    public final boolean isSolved() {
        synchronized (this.cells) {
            for (int x = 0; x < dimensions[0]; x++) {
                for (int y = 0; y < dimensions[1]; y++) {
                    if (!this.cells[x][y].hidden || this.cells[x][y].marked || this.cells[x][y].questioned) {
                        return false;
                    }
                }
            }

            return true;
        }
    }

    /**
     * Any state other than 8 counts as over, including 9 after a win.
     */
    public final boolean isGameOver() {
        return this.state != 8;
    }

    /**
     * Won when no safe cell is still hidden; hidden mines do not matter. Sets state to 9 on a win
     * and to 8 otherwise.
     */
    public final boolean checkWin() {
        synchronized (this.cells) {
            boolean win = true;

            for (int x = 0; x < dimensions[0]; x++) {
                for (int y = 0; y < dimensions[1]; y++) {
                    if (this.cells[x][y].hidden && !this.cells[x][y].mine) {
                        win = false;
                    }
                }
            }

            this.state = win ? 9 : 8;
            return win;
        }
    }

    /**
     * Synchronized on this Board, so only the first call saves; later calls do nothing until saved
     * is set false again.
     */
    public final synchronized void saveOnce() {
        if (!this.saved) {
            this.saved = true;
            this.saveState();
        }

    }

    /**
     * Swaps the grid's axes: each cell moves from [i][j] to [j][i], its col and row are set to the
     * new indices, and dimensions are swapped. A 16 by 30 grid becomes 30 by 16 with dimensions
     * {30, 16}. Returns false when cells is null or copying throws.
     */
    public final boolean transpose() {
        if (this.cells != null) {
            synchronized (this.cells) {
                Cell[][] transposed = null;
                // An exception while copying leaves the board as it was.
                boolean failed = false;
                int rows;


                try {
                    rows = cells[0].length;
                    int cols = cells.length;
                    transposed = (Cell[][]) Array.newInstance(Cell.class, new int[]{rows, cols});

                    for (int i = 0; i < this.cells.length; i++) {
                        for (int j = 0; j < this.cells[i].length; j++) {
                            transposed[j][i] = this.cells[i][j];
                            transposed[j][i].col = j;
                            transposed[j][i].row = i;
                        }
                    }
                } catch (Exception e) {
                    failed = true;
                } finally {
                    if (transposed != null && !failed) {
                        this.cells = transposed;
                        // rows is reused as the temporary for the swap.
                        rows = this.dimensions[0];
                        this.dimensions[0] = this.dimensions[1];
                        this.dimensions[1] = rows;
                    }

                }

                return transposed != null && !failed;
            }
        } else {
            return false;
        }
    }
}
