/*
 * Turns touch events on scene nodes into minesweeper moves, menu selection, template dragging and
 * screen launches. onTouch copies each MotionEvent and passes it to handleTouch. handleTouch
 * claims currentTarget for the gesture, then branches on the action and on the claimed node's id
 * and group. Board-cell releases go through revealCell, which changes the Board cells and then
 * lets dispatchState build the demolition screen on a loss or the record dialog on a win, saving
 * best times in SharedPreferences. Per-gesture fields (currentTarget, dragStarted, lpTask,
 * openMenu) are cleared by clearTouch after each release, cancel or outside event, and by reset.
 */
package app.game.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.MotionEvent;


import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.media.SoundEntry;
import app.media.SoundManager;
import app.ui.board.MainMenu;
import app.ui.board.MenuButton;
import effects.ExplosionEffect;
import fill.FloodFill;
import minesweeper.Board;
import minesweeper.view.BoardView;
import board.BoardPanel;
import rc4812.android.minesweeper.admobAdsLib.AdManager;
import rc4812.android.minesweeper.controlador.ac.DemolitionAC;
import rc4812.android.minesweeper.controlador.ac.MenuAC;
import rc4812.android.minesweeper.controlador.ac.MyGamesAC;
import overlay.PanelOverlay;
import scene.SceneNode;
import screens.RecordPanel;
import sprites.BoardSprite;

/**
 * Handles touch/click events, drag-to-flag, and dispatch to menu/board panels.
 */
public final class TouchHandler {
    /**
     * Source of the board, the view, the sound manager and the screen-release calls used
     * throughout.
     */
    public final GameController controller;

    // Board reference cached during construction
    public final Board board;

    /**
     * True until the first board-cell press after construction or reset. That press starts the
     * counter panel and the ambient loop, then clears this flag.
     */
    public volatile boolean pendingStart = true;

    /**
     * Also read at the top of handleTouch: while it is true, a cell touch on a game-over board is
     * not dropped. It is cleared after every release.
     */
    public volatile boolean flagPlaced = false;
    /**
     * Node that owns the current gesture. handleTouch sets it only when it is null, so later
     * events keep the first node, except for a menu slide or a hand-off to the periscope panel.
     * clearTouch sets it back to null.
     */
    public AtomicReference<SceneNode> currentTarget = new AtomicReference<SceneNode>(null);

    /**
     * Written only on a DOWN of id 2 or 11 and never reset by clearTouch, so a release reads the
     * value from that gesture's press.
     */
    public volatile boolean consumed;

    // Long press handling
    public LongPressTask lpTask;

    // Drag state
    public final AtomicBoolean dragStarted;
    /**
     * Coordinates of the latest event. They feed the drag offset and the menu hit test on release.
     */
    public float touchX, touchY;

    /**
     * Re-read from the controller on every onTouch. If it is null, the event is not handled.
     */
    public BoardView boardView;
    /**
     * Menu panel picked up lazily from MenuAC while a menu instance exists. A null value enables
     * the board arrow buttons and template drag. It is reset in clearTouch, so it is looked up
     * again on the next event.
     */
    public MainMenu openMenu = null;

    // Drag offset within scene coordinates (account for panel placement)
    public float offX = 0f, offY = 0f;

    // Bounds used to clamp the template drag
    public float[] dragBounds = null;

    /**
     * board is copied once here, while code that reads controller.board sees whatever the
     * controller holds at that moment.
     */
    public TouchHandler(GameController controller) {
        this.controller = controller;
        this.board = controller.board;
        this.dragStarted = new AtomicBoolean(false);
    }

    /**
     * Only a hidden cell is changed: marking cycles its mark, otherwise it is uncovered.
     * dispatchState runs either way and reacts to whatever board.state now holds.
     */
    public final void revealCell(BoardSprite cc, boolean marking) {
        int cx = cc.x, cy = cc.y;
        minesweeper.Cell c = board.cells[cx][cy];
        if (c.hidden) {
            if (marking) {
                cycleMark(c, cc, marking, board, cx, cy);
            } else {
                uncover(c, cc, marking, board, cx, cy);
            }
        }

        dispatchState(cc);
    }

    /**
     * The mark cycles through unmarked, flagged, then questioned (only if markOption is on), then
     * unmarked. Removing a flag returns one to the mine counter through tryAdjustMines(1). A new
     * flag is placed only if tryAdjustMines(-1) succeeds, so a counter that refuses leaves the
     * cell unmarked.
     */
    private static void cycleMark(minesweeper.Cell c, BoardSprite cc, boolean marking, Board board, int cx, int cy) {
        if (marking) {
            if (c.marked) {
                c.marked = false;
                board.tryAdjustMines(1);
                if (board.markOption) {
                    c.questioned = true;
                    c.marked = false;
                }
            } else if (c.questioned) {
                c.questioned = false;
                c.marked = false;
            } else if (board.tryAdjustMines(-1)) {
                c.marked = true;
            }
        }
    }

    /**
     * Reveals one hidden, unflagged cell: a mine loses the game, a zero cell cascades through
     * FloodFill, and afterwards a win is checked unless the game is already lost.
     */
    private static void uncover(minesweeper.Cell c, BoardSprite cc, boolean marking, Board board, int cx, int cy) {
        // minesPlaced is read as "no reveal yet". Only the first reveal can move a mine, and it
        // clears minesPlaced before doing so. A tap on a flagged cell reveals nothing, so it leaves both.
        if (board.minesPlaced && !c.marked) {
            board.minesPlaced = false;
            // The first click never hits a mine: move it to a random free cell
            if (c.mine) {
                minesweeper.Cell nc;
                do {
                    // Draws random cells until one holds no mine. The tapped cell is itself a
                    // mine, so it can never be chosen.
                    nc = board.cells[Board.randomInt(board.dimensions[0] - 1)][Board.randomInt(board.dimensions[1] - 1)];
                } while (nc.mine);
                c.mine = false;
                nc.mine = true;
                // Moving a mine changes the adjacent counts of both neighbourhoods, so every count
                // is rebuilt before the reveal below.
                board.countNeighbors();
            }
        }
        // Read through board.cells again, so a flagged cell stays covered even on the first tap.
        if (!board.cells[cx][cy].marked && board.cells[cx][cy].hidden) {
            // A question mark is dropped before the cell is revealed.
            if (c.questioned) {
                c.questioned = false;
                c.marked = false;
            }
            c.resolveFlag();

            if (c.mine) {
                // On a loss, every mine and every flagged cell across the full grid is passed to
                // resolveFlag, and then the tapped cell is marked as the exploded one.
                for (int lx = 0; lx < board.dimensions[0]; lx++) {
                    for (int ly = 0; ly < board.dimensions[1]; ly++) {
                        minesweeper.Cell lc = board.cells[lx][ly];
                        if (lc.mine || lc.marked) board.cells[lx][ly].resolveFlag();
                    }
                }
                c.exploded = true;
                // 10: game lost
                board.state = 10;
            } else if (c.adjacentMines == 0) {
                // The flood fill starts from the cell's own col and row fields, not from the
                // sprite's x and y.
                int x0 = c.col, y0 = c.row;
                CopyOnWriteArrayList previous = board.revealed;
                if (previous != null) {
                    previous.clear();
                }
                // One FloodFill is created lazily per board and reused for later cascades.
                if (board.floodFill == null) {
                    board.floodFill = new FloodFill(board);
                }
                FloodFill floodFill = board.floodFill;
                CopyOnWriteArrayList cascade;
                // Locking the shared FloodFill keeps its result and visited lists from mixing with
                // another expansion. result is emptied before expand, and visited is emptied
                // after, so the next call starts fresh.
                synchronized (floodFill) {
                    floodFill.result.clear();
                    floodFill.expand(x0, y0);
                    floodFill.visited.clear();
                    cascade = floodFill.result;
                }
                // board.revealed becomes the flood fill's own result list, which is why the
                // previous list is cleared before the next cascade rather than kept.
                board.revealed = cascade;
                // Each cascaded cell goes through resolveFlag, as the tapped cell did above.
                if (cascade != null) {
                    for (minesweeper.Cell rc : (CopyOnWriteArrayList<minesweeper.Cell>) cascade) {
                        rc.resolveFlag();
                    }
                }
            }
        }

        // The win test is skipped on a loss, so state 10 is never overwritten by 9 in the same
        // reveal.
        if (board.state != 10) {
            if (board.checkWin()) {
                // On a win, every hidden mine that is not yet flagged gets a flag, so the board
                // shows all mines marked and the counter is then forced to 0.
                for (int lx = 0; lx < board.dimensions[0]; lx++) {
                    for (int ly = 0; ly < board.dimensions[1]; ly++) {
                        if (board.cells[lx][ly].hidden) {
                            minesweeper.Cell rc = board.cells[lx][ly];
                            if (rc.mine && !rc.marked) {
                                board.cells[lx][ly].marked = true;
                            }
                        }
                    }
                }
                // 9: game won
                board.state = 9;
                board.minesLeft = 0;
            }
        }
    }

    /**
     * Acts only on the end states, 10 (lost) and 9 (won). Any other state leaves the screen
     * unchanged.
     */
    private void dispatchState(BoardSprite cc) {
        if (board.state == 10) {
            controller.resetPanel();
            controller.playSound(1);

            // The demolition screen is stored on the controller, and its own controller and board
            // supply the panel, frames and mine layout used below.
            DemolitionAC demolition = new DemolitionAC();
            controller.demolitionScreen = demolition;
            BoardPanel boardPanel = demolition.controller.boardView.getPanelTablero();
            demolition.targets = new CopyOnWriteArrayList<>();

            collectDemoTargets:{
                // A node with group other than 80 is added as-is. A board cell is swapped for the
                // demolition panel's cell at the same position, and an explosion is prepared.
                if (cc.group != 80) {
                    demolition.targets.add(cc);
                } else {
                    BoardSprite sc = boardPanel.cellAt(cc.x, cc.y);
                    if (sc != null) {
                        demolition.targets.add(sc);
                    }
                    // The explosion is three cells wide and centred on the cell. For a 40 px cell,
                    // explSize is 120 and offX = (40 − 120) / 2 = −40, so the effect starts 40 px
                    // left of the cell.
                    float explSize = cc.getWidth() * 3f;
                    float offX = (cc.getWidth() - explSize) / 2f;
                    float offY = (cc.getHeight() - explSize) / 2f;
                    // The final explosion is created only when auxiliary frames are cached.
                    CopyOnWriteArrayList frames = demolition.controller.imageCache.auxFrames;
                    if (frames != null) {
                        demolition.finalEffect = new ExplosionEffect(cc.getX() + offX, cc.getY() + offY,
                                explSize, frames);
                    }
                }

                // In demo mode, every mine of the demolition board is appended in row order after
                // the tapped cell, so index 0 stays the first target.
                if (demolition.board.demoMode) {
                    for (int py = 0; py < demolition.boardSize[1]; py++) {
                        for (int px = 0; px < demolition.boardSize[0]; px++) {
                            if (demolition.board.cells[px][py].mine) {
                                BoardSprite pc = boardPanel.cellAt(px, py);
                                if (pc != null) demolition.targets.add(pc);
                            }
                        }
                    }
                }

                // With no targets, the break skips setting up the demolition sprite and the final
                // effect.
                if (demolition.targets == null || demolition.targets.isEmpty()) {
                    break collectDemoTargets;
                }
                demolition.effects = new CopyOnWriteArrayList<>();
                demolition.elapsed = 36.0F;
                demolition.index = 0;
                // The explosion size and offsets come from the first target, using the same
                // three-widths centring as above.
                demolition.explosionSize = ((BoardSprite) demolition.targets.get(0)).getWidth() * 3f;
                demolition.offsetX = (((BoardSprite) demolition.targets.get(0)).getWidth() - demolition.explosionSize) / 2f;
                demolition.offsetY = (((BoardSprite) demolition.targets.get(0)).getHeight() - demolition.explosionSize) / 2f;
                demolition.frames = demolition.controller.imageCache.explosionFrames;
                // addIfAbsent keeps the demolition sprite from being registered twice. Failures
                // are ignored, and the final effect still starts.
                try {
                    demolition.boardView.sprites.addIfAbsent(demolition);
                } catch (UnsupportedOperationException | ClassCastException | NullPointerException ex) {
                }
                if (demolition.finalEffect != null) demolition.finalEffect.start(GameController.effectLayer);
            }
        } else if (board.state == 9) {
            controller.resetPanel();
            controller.playSound(3);

            // The win values come from the overlay's own board and controller, with its clock
            // stopped first.
            PanelOverlay screen = new PanelOverlay();
            screen.controller.stopClock();
            Board recordBoard = screen.board;
            GameController instance = GameController.getInstance();
            String level = recordBoard.difficulty;
            int time = recordBoard.elapsedTime;
            int[] dims = recordBoard.dimensions;
            int mineCount = recordBoard.mineCount;
            int best = 0;
            // A zero elapsed time skips the records file entirely, so best stays 0.
            if (time != 0) {
                SharedPreferences prefs = null;
                try {
                    // Any failure to open or read the file leaves prefs null or best 0, and both
                    // cases fall through to the dialog.
                    prefs = instance.activity.getSharedPreferences("fileRecordsMines", Context.MODE_PRIVATE);
                } catch (Exception ex) {
                }
                if (prefs != null) {
                    try {
                        best = prefs.getInt(level, 0);
                    } catch (Exception ex) {
                    }
                    // A new record writes the time plus two derived keys, e.g. level + "MSEG" for
                    // the mine count and level + "TABL" = "9x9" for the board size.
                    if (time < best || best == 0) {
                        // A record is written when the time beats the stored one or none is
                        // stored. For example, best 95 and time 80 writes 80, while best 60 and
                        // time 75 writes nothing.
                        SharedPreferences.Editor editor = null;
                        try {
                            editor = prefs.edit();
                            editor.putInt(level, time);
                            editor.putInt(level + "MSEG", mineCount);
                            editor.putString(level + "TABL",
                                    Integer.toString(dims[0]) + "x" + Integer.toString(dims[1]));
                        } catch (Exception ex) {
                            // If a put throws, the editor is cleared and best goes back to 0, so
                            // the dialog below treats the time as a first record. The finally
                            // block still calls apply.
                            if (editor != null) {
                                editor.clear();
                                best = 0;
                            }
                        } finally {
                            if (editor != null) {
                                try {
                                    editor.apply();
                                } catch (Exception ex) {
                                }
                            }
                        }
                    }
                }
            }
            // The overlay is published as the current instance before the dialog sprite is built.
            PanelOverlay.instance = screen;

            // The area is read as left, top, right and bottom. The dialog is 0.9 × base wide and
            // 0.6 × base tall, centred, with base being the width in portrait and the height
            // otherwise. For an area of 0, 100, 720, 1380 in portrait, the dialog is 648 × 432 at
            // left 36, top 524.
            float[] area = screen.boardView.getAreaUtilTablero();
            float height = area[3] - area[1];
            float width = area[2] - area[0];
            float centerX = width / 2.0F + area[0];
            float centerY = height / 2.0F + area[1];
            float base = height;
            if (screen.controller.isPortrait()) {
                base = width;
            }
            float dialogHeight = base * 0.6F;
            float dialogWidth = base * 0.9F;
            float left = centerX - dialogWidth / 2.0F;
            float top = centerY - dialogHeight / 2.0F;
            int finalTime = screen.board.elapsedTime;
            String label = screen.controller.getLevelLabel(screen.board.difficulty);
            // && binds tighter than ||. With best 0 and a time of 75 the result is true; with best
            // 60 and a time of 75 it is false. best is the value before any write, or 0 after a
            // failed write.
            boolean newRecord = best == 0 && finalTime > 0 || finalTime < best;
            screen.recordPanel = new RecordPanel(left, top, dialogWidth, dialogHeight, finalTime, best, label, newRecord);
            screen.controller.boardView.addSprite(GameController.dialogLayer, screen.recordPanel);
        }
    }

    /**
     * The marker level is chosen from the state before the mark cycles: flagged gives 16 with
     * markOption on and 11 without, unmarked gives 15, and questioned gives 11. Then revealCell
     * with marking true performs the cycle.
     */
    public final void toggleFlag(BoardSprite cell, minesweeper.Cell c) {
        controller.playSound(2);
        cell.onRelease();
        if (c.marked) {
            if (board.markOption)
                controller.getMarkerPanel().setLevel(16);
            else controller.getMarkerPanel().setLevel(11);
        } else {
            if (!c.questioned)
                controller.getMarkerPanel().setLevel(15);
            else
                controller.getMarkerPanel().setLevel(11);
        }

        revealCell(cell, true);
    }

    /**
     * Holds the same monitor as clearTouch's block. It rearms pendingStart, so the next cell press
     * restarts the counter and ambient sound. dragBounds is dropped so the next drag reads the
     * template area again.
     */
    public final synchronized void reset() {
        pendingStart = true;
        SceneNode c = currentTarget.get();
        if (c != null) {
            c.onRelease();
        }
        clearTouch();
        controller.getMarkerPanel().setLevel(11);
        if (dragBounds != null) dragBounds = null;
    }

    /**
     * Copies the event and handles it while the board view is available.
     */
    public final void onTouch(SceneNode node, MotionEvent event) {
        boardView = controller.boardView;
        if (boardView == null) {
            return;
        }
        // The copy is always recycled, even when handling fails. Exceptions from handleTouch are
        // dropped, which leaves any half-updated touch state in place, while errors still
        // propagate after recycling.
        MotionEvent eventCopy = MotionEvent.obtain(event);
        try {
            handleTouch(node, eventCopy);
        } catch (Exception re) {
        } finally {
            eventCopy.recycle();
        }
    }

    /**
     * Claims currentTarget for node only when no gesture owns it. The loop retries only if the
     * claim failed and the owner was cleared in between. Otherwise the existing owner is kept, so
     * target can differ from node.
     */
    public final void handleTouch(SceneNode node, MotionEvent event) {
        for (; ; ) {
            if (currentTarget.compareAndSet(null, node)) {
                break;
            }
            if (currentTarget.get() == null) {
                continue;
            }
            break;
        }
        touchX = event.getX();
        touchY = event.getY();
        SceneNode target = currentTarget.get();
        if (target == null) {
            return;
        }
        // Dispatch below keys on the owner's id and group, while the MOVE menu branch also looks
        // at node itself.
        int id = target.id, group = target.group;

        // While the board reports started, a board-cell touch that has placed no flag is
        // dropped and the touch state cleared.
        if (controller.board.isGameOver() && !flagPlaced && id == 2) {
            clearTouch();
            return;
        }

        if (openMenu == null && MenuAC.instance != null) {
            openMenu = MenuAC.menuPanel;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press starts with no drag.
                dragStarted.set(false);

                // A menu item other than the container (id 20) takes the highlight, and the
                // previous selection loses it. Pressing the already selected item changes nothing.
                if (group == 20 && id != 20) {
                    controller.playSound(6);
                    // Select the object
                    MainMenu tabMenu = openMenu;
                    MenuButton button = (MenuButton) target;
                    if (!button.equals(tabMenu.selectedItem)) {
                        if (tabMenu.selectedItem != null) {
                            tabMenu.selectedItem.applyHighlight(false);
                        }
                        button.applyHighlight(true);
                        tabMenu.selectedItem = button;
                    }

                } else {
                    // Nodes whose id equals their group are not sent onPress.
                    if (id != group) target.onPress();
                }

                if (id == 12 || id == 56) {
                    controller.playSound(5);
                }
                else if (id == 11) {
                    controller.playSound(7);
                }
                else if (id == 51 || id == 53 || group == 60) {
                    controller.playSound(6);
                }
                else if (id == 55) {
                    if (!board.ambientSound) controller.playSound(8);
                }

                // For a board cell or the face, releaseAll decides consumed. When it is true, the
                // press ends here, before cell selection or long-press scheduling.
                if (id == 2 || id == 11) {
                    // consumed stays set through the gesture. When true, releasing a board cell
                    // neither reveals nor flags it, and releasing the face starts no new game.
                    consumed = GameController.releaseAll();
                    if (consumed) return;
                }

                // Board-area buttons, other than cells, act only while no menu is open. Ids 81–84
                // move the selection left, right, up or down, wrapping at the edges: on a 9-wide
                // board, x 0 with 81 becomes 8, and x 8 with 82 becomes 0.
                if (group == 80 && id != 2 && openMenu == null) {
                    int tag = target.id;
                    if (tag != target.group) {
                        controller.playSound(tag != 2 ? 6 : 4);
                        if (tag != 2) {
                            if (controller.selectedCell != null) {
                                int x = controller.selectedCell.x;
                                int y = controller.selectedCell.y;
                                int[] dimensionTablero = controller.boardView.getDimensionTablero();
                                boolean moved = true;
                                // Arrow buttons move the selection and wrap around the board edges
                                switch (tag) {
                                    case 81:
                                        x = x <= 0 ? dimensionTablero[0] - 1 : x - 1;
                                        break;
                                    case 82:
                                        x = x >= dimensionTablero[0] - 1 ? 0 : x + 1;
                                        break;
                                    case 83:
                                        y = y <= 0 ? dimensionTablero[1] - 1 : y - 1;
                                        break;
                                    case 84:
                                        y = y >= dimensionTablero[1] - 1 ? 0 : y + 1;
                                        break;
                                    default:
                                        moved = false;
                                        break;
                                }
                                // The new selection is taken from the board panel's sprite at the
                                // wrapped position.
                                if (moved) {
                                    controller.updateSelectedCell(controller.boardView.getPanelTablero().cellAt(x, y));
                                    return;
                                }
                            }
                        }
                    }
                }
                else if (id == 2) {
                    // A cell press selects the cell. If long-press flagging is on and no task is
                    // pending, a LongPressTask is posted to fire after 600 ms, but only for hidden
                    // cells.
                    controller.playSound(4);
                    BoardSprite cell = (BoardSprite) target;
                    controller.updateSelectedCell(cell);

                    if (lpTask == null && board.lpFlag) {
                        minesweeper.Cell square = board.cells[cell.x][cell.y];
                        if (square.hidden) {
                            flagPlaced = false;
                            lpTask = new LongPressTask(this, cell, square, 4, false);
                            boardView.postTask(600L, lpTask);
                        }
                    }
                    if (pendingStart) {
                        controller.boardView.getPanelMarcadores().counterPanel.running = true;
                        // The ambient loop starts only when no stream is recorded and both sound
                        // and ambient sound are enabled. SoundPool.play with loop −1 repeats
                        // without end, and any failure leaves sid at 0.
                        if (controller.soundManager != null && controller.ambientStreamId == 0
                                && controller.board.soundEnabled && controller.board.ambientSound) {
                            SoundManager sm = controller.soundManager;
                            SoundEntry entry = (SoundEntry) sm.soundMap.get(8);
                            int sid;
                            if (entry != null) {
                                if (sm.soundPool != null) {
                                    if (entry.streamId != 0) {
                                        try {
                                            sid = sm.soundPool.play(entry.streamId, 1f, 1f, 1, -1, 1f);
                                        } catch (Exception | OutOfMemoryError ex) {
                                            sid = 0;
                                        }
                                    } else {
                                        sid = 0;
                                    }
                                } else {
                                    int resId = entry.resId;
                                    MediaPlayer p = null;
                                    try {
                                        // Without a pool, a looping MediaPlayer at half volume is
                                        // used instead. On failure it is stopped and released, and
                                        // the stored player becomes null. This path always leaves
                                        // ambientStreamId at 0.
                                        p = MediaPlayer.create(sm.activity, resId);
                                        p.setLooping(true);
                                        p.setVolume(0.5f, 0.5f);
                                        p.seekTo(0);
                                        p.start();
                                        sm.activePlayers.add(p);
                                    } catch (Exception | OutOfMemoryError ex) {
                                        if (p != null) {
                                            try {
                                                p.stop();
                                                p.release();
                                            } catch (Exception re) {
                                            }
                                        }
                                        p = null;
                                    }
                                    sm.mediaPlayer = p;
                                    sid = 0;
                                }
                            } else {
                                sid = 0;
                            }
                            // sid is stored even when it is 0, so a later first press in a new
                            // game may try to start the loop again.
                            controller.ambientStreamId = sid;
                        }
                        pendingStart = false;
                        controller.dismissSnackbar();
                    }
                    // Level 12 stays shown while the cell is held, and release or reset puts back
                    // 11.
                    controller.getMarkerPanel().setLevel(12);
                }
                // A press never clears the touch state, so the owner stays claimed until release,
                // cancel or outside.
                return;
            case MotionEvent.ACTION_MOVE: {
                // In a menu, the slide follows node, the item under the finger, rather than the
                // owner. Moving across items shifts the highlight and hands currentTarget to the
                // new item.
                if (group == 20 && node.group == 20) {
                    if (node.id != 20) {
                        // Select the object
                        MainMenu tabMenu = openMenu;
                        if (tabMenu != null) {
                            MenuButton button = (MenuButton) node;
                            if (!button.equals(tabMenu.selectedItem)) {
                                if (tabMenu.selectedItem != null) {
                                    tabMenu.selectedItem.applyHighlight(false);
                                }

                                button.applyHighlight(true);
                                tabMenu.selectedItem = button;
                            }
                            currentTarget.set(node);
                            return;
                        }
                    }
                    return;
                }
                // The first MOVE stores the finger's offset from the node's origin so the node
                // does not jump under the finger. A node other than id 80 hands the drag to the
                // periscope panel.
                if (openMenu == null && group == 80 && (id == 80 || id == 85)) {
                    if (!dragStarted.get()) {
                        if (target.id != 80) {
                            target = controller.boardView.getPanelPeriscopio();
                            currentTarget.set(target);
                        }
                        dragStarted.set(true);
                        offX = touchX - target.getX();
                        offY = touchY - target.getY();
                        // The template bounds are read on the first drag and cached until reset.
                        if (dragBounds == null) dragBounds = boardView.getAreaPlantilla();
                    }
                    float newX = touchX - offX;
                    float newY = touchY - offY;

                    // The node's box is clamped inside the bounds. With bounds 0, 0, 800, 600 and
                    // width 100, a newX of 750 becomes 700. The right edge is checked after the
                    // left edge, so the right edge wins when the node is wider than the bounds.
                    if (dragBounds != null) {
                        if (newX < dragBounds[0]) newX = dragBounds[0];
                        if (newX + target.getWidth() > dragBounds[2]) newX = dragBounds[2] - target.getWidth();
                        if (newY < dragBounds[1]) newY = dragBounds[1];
                        if (newY + target.getHeight() > dragBounds[3]) newY = dragBounds[3] - target.getHeight();
                    }

                    target.moveTo(newX, newY);
                    return;
                }

                // Moving on a board cell marks a drag, which the release uses to decide whether to
                // flag.
                if (openMenu == null && id == 2) {
                    dragStarted.compareAndSet(false, true);
                }
                return;
            }
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
            // Release, cancel and outside are handled alike. The pending long-press task is
            // cancelled first, so it cannot fire after the finger has lifted.
            case MotionEvent.ACTION_UP: {
                if (lpTask != null) {
                    controller.boardView.cancelTask(lpTask);
                    lpTask = null;
                }
                target.onRelease();
                // Id 51 closes the screen named by its group. Groups with no match do nothing
                // here.
                if (id == 51) {
                    if (group == 50) {
                        GameController.releaseTipAyuda();
                    } else if (group == 54) {
                        GameController.releaseWinDialog();
                    } else if (group == 52) {
                        controller.releaseBestTimes();
                    } else if (group == 60) {
                        controller.releaseMyGames();
                    }
                } else if (group == 52) {
                    if (id == 53) {
                        // Releasing id 53 on the best-times screen empties the whole records file
                        // before the screen is rebuilt.
                        SharedPreferences.Editor ed = null;
                        try {
                            ed = GameController.getInstance().activity.getSharedPreferences("fileRecordsMines", Context.MODE_PRIVATE).edit();
                            ed.clear();
                        } catch (Exception mh) {
                        } finally {
                            if (ed != null) ed.apply();
                        }
                    }
                    controller.releaseBestTimes();
                } else if (id == 2) {
                    if (!consumed) {
                        // The drag test runs only without long-press flagging. The margin is a
                        // third of the cell width, so a 60 px cell accepts a release up to 19.8 px
                        // outside its edges. Locking the target keeps its position and size reads
                        // consistent.
                        if (!board.lpFlag && dragStarted.get()) {
                            float x = event.getX();
                            float y = event.getY();
                            float margin = target.getWidth() * 0.33F;
                            boolean inside;
                            synchronized (target) {
                                inside = x >= target.getX() - margin && x <= target.getX() + target.getWidth() + margin
                                        && y >= target.getY() - margin && y <= target.getY() + target.getHeight() + margin;
                            }
                            // A drag that ends away from its cell, or off the board, flags the cell
                            checkRelease:
                            {
                                // A release inside the margin and within the board panel, from the
                                // first cell's corner to the panel's right and bottom, breaks out
                                // without flagging and falls through to a plain reveal.
                                if (inside) {
                                    BoardPanel boardPanel = boardView.getPanelTablero();
                                    float x1 = event.getX();
                                    float y1 = event.getY();
                                    BoardSprite[][] cells = boardPanel.cells;
                                    if (x1 >= cells[0][0].getX() && y1 >= cells[0][0].getY()
                                            && x1 <= boardPanel.getRight() && y1 <= boardPanel.getBottom()) {
                                        break checkRelease;
                                    }
                                }
                                BoardSprite cell = (BoardSprite) target;
                                minesweeper.Cell square = board.cells[cell.x][cell.y];
                                // Only a hidden cell is flagged, so a drag from a revealed cell
                                // just reveals.
                                if (square.hidden) {
                                    // flagPlaced marks that the flag was already applied, so the
                                    // plain reveal below is skipped for this release.
                                    flagPlaced = true;
                                    toggleFlag(cell, square);
                                }
                            }
                            dragStarted.set(false);
                        }
                        // Without a flag from the drag, revealCell runs with marking false and
                        // uncovers the cell.
                        if (!flagPlaced) {
                            revealCell((BoardSprite) target, flagPlaced);
                        }
                        controller.getMarkerPanel().setLevel(11);
                        flagPlaced = false;
                    }
                } else if (group == 60) {
                    MyGamesAC tempGames = MyGamesAC.instance;
                    if (tempGames != null) {
                        tempGames.onAction(event.getAction(), target);
                    }
                }
                else if (group == 20 && openMenu != null && !openMenu.containsPoint(touchX, touchY)) {
                    MenuAC tempMenu = MenuAC.instance;
                    if (tempMenu != null) {
                        tempMenu.closeMenu();
                    }
                } else if (id == 56) {
                    // A fresh games controller is used and the shared instance is cleared.
                    // promptPending is cleared only when openInStore reports success.
                    MyGamesAC tempGames = new MyGamesAC();
                    MyGamesAC.instance = null;
                    if (tempGames.openInStore(68)) {
                        controller.board.promptPending = false;
                    }
                } else if (id != 11 || !consumed) {
                    try {
                        controller.launchScreen(event.getAction(), target);
                    } catch (Throwable th) {
                        if (id == 11 || (group == 20 && GameController.isLevelCode(id))) {
                            AdManager ads = controller.adManager;
                            if (ads != null) {
                                ads.loadInterstitial();
                            }
                        }
                        throw th;
                    }
                    if (id == 11 || (group == 20 && GameController.isLevelCode(id))) {
                        AdManager ads = controller.adManager;
                        if (ads != null) {
                            ads.loadInterstitial();
                        }
                    }
                }
                // The gesture always ends with cleared touch state and flag marker, whichever
                // branch ran.
                clearTouch();
                flagPlaced = false;
                break;
            }
            default: {

            }
        }
    }

    /**
     * Holds the handler's own monitor, the same one reset uses. Only the gesture fields are reset:
     * consumed, pendingStart and dragBounds keep their values.
     */
    public final void clearTouch() {
        synchronized (this) {
            if (lpTask != null) {
                controller.boardView.cancelTask(lpTask);
                lpTask = null;
            }
            currentTarget.set(null);
            dragStarted.set(false);
            openMenu = null;
        }
    }
}
