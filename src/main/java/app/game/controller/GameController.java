/*
 * Holds one shared controller that links the board model, the board view, bitmap caches, sounds,
 * ads and the overlay screens. getInstance builds it lazily under a class lock, and
 * releaseInstance drops it along with the board's own instance. The static release methods each
 * tear down one overlay screen: they remove its sprite from the board view, release it and clear
 * that screen's static instance. restartGame runs all of them together with the clock, sound,
 * touch and view resets. Menu ids are mapped to level codes, labels and action class names, and
 * launchScreen turns a node id into an action controller by reflection. panelLock is held when the
 * selection is replaced or cleared, when the clock is copied to the board and when the demolition
 * screen stops, while layoutLock orders changes to the overlay container.
 */
package app.game.controller;

import app.media.GraphicsHelper;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import action.ActionController;
import app.lcd.AnimatedDigit;
import app.lcd.CounterPanel;
import app.lcd.PanelLayout;
import app.media.BitmapCache;
import app.media.SoundEntry;
import app.media.SoundManager;
import minesweeper.Board;
import minesweeper.Cell;
import minesweeper.view.BoardView;
import minesweeper.view.LayoutInfo;
import overlay.PanelOverlay;
import scene.SceneNode;
import sprites.BoardSprite;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rc4812.android.minesweeper.MainActivity;
import rc4812.android.minesweeper.R;
import rc4812.android.minesweeper.admobAdsLib.AdManager;
import rc4812.android.minesweeper.controlador.ac.DemolitionAC;
import rc4812.android.minesweeper.controlador.ac.MejoresTiemposAC;
import rc4812.android.minesweeper.controlador.ac.MenuAC;
import rc4812.android.minesweeper.controlador.ac.MyGamesAC;
import rc4812.android.minesweeper.controlador.ac.TipAyudaAC;

/**
 * CONTROLADOR PRINCIPAL DEL JUEGO
 */
public final class GameController {
    /**
     * showSnackbar applies this to the message text.
     */
    public static final Typeface SANS_SERIF_FONT      = Typeface.SANS_SERIF;
    public static final Typeface DEFAULT_FONT = Typeface.DEFAULT;

    // Capas de dibujo
    public static final int lcdLayer = 1;
    /**
     * Layer numbers run from 1 to 7 with no gaps. effectLayer below reuses 5 instead of adding an
     * eighth layer.
     */
    public static final int cellLayer = 2, rateLayer = 4;
    public static final int pictureLayer = 3, menuLayer = 6;
    public static final int padLayer = 5, dialogLayer = 7;
    // Las explosiones comparten la capa del periscopio
    public static final int effectLayer = padLayer;

    // With false, onDestroy releases the board view instead of only resetting it.
    public static volatile boolean keepInstance = false;

    /**
     * restartGame compares its argument against this. While it is true, restartGame(true) shuts
     * the board view down and restartGame(false) only resets it.
     */
    public static final boolean DEBUG_ENABLED = true;

    // Componentes principales
    public volatile Board board = null;
    public volatile TouchHandler touchHandler = null;
    public volatile BitmapCache imageCache = null;
    public volatile GraphicsHelper graphics = null;
    public volatile SoundManager soundManager = null;
    public volatile Typeface typeface = null;

    // Extras
    public int[] savedPosition = null;

    // Estado de la aplicación
    public volatile MainActivity activity;
    public volatile BoardView boardView;
    public  Snackbar snackbar;
    /**
     * getScale and isPortrait dereference this without a check, so it must be set before either is
     * called.
     */
    public volatile LayoutInfo screenInfo;

    // Sincronización
    public final Object panelLock = new Object();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * pauseGame sets this before it stops the clock and the ambient sound.
     */
    public final AtomicBoolean paused = new AtomicBoolean(false);
    /**
     * Orders addLayout and removeLayout so two threads never change overlayLayout at the same
     * time.
     */
    public final Object layoutLock = new Object();

    // Referencias a vistas
    public AdManager adManager;
    /**
     * closeAd puts this back to false after it destroys the ad manager.
     */
    public boolean adShowing = false;
    public ConstraintLayout contentContainer, overlayLayout;
    public DemolitionAC demolitionScreen = null;
    /**
     * Stream that stopSounds stops. 0 means there is no ambient stream, and stopSounds always
     * leaves it at 0.
     */
    public int ambientStreamId = 0;

    // Dimensiones de paneles
    public volatile int panelWidth, panelHeight;

    // Navegación
    public SparseArray menuClassNames;
    public BoardViewTask boardViewTask;
    /**
     * restartGame clears this view's background when it is set.
     */
    public AppCompatImageView splashView;

    // Estado del juego
    public volatile boolean started = false;
    /**
     * resumeGame acts only while started is true and finished is false, and then sets finished.
     * restartGame sets both back to false.
     */
    public volatile boolean finished = false;
    public volatile boolean ready = true;
    /**
     * Set by updateSelectedCell and cleared by clearSelectedCell. restartGame copies its y and x
     * into savedPosition before it resets the view.
     */
    public volatile BoardSprite selectedCell = null;
    // Set when the saved board was turned to fit the screen orientation
    public volatile boolean transposed = false;
    // LCD clock of the marker panel, set each time the panels are built
    public volatile CounterPanel gameTimer = null;

    // Handler para operaciones asíncronas
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reads the static instance once, so the null check, the lock and the cleanup all use the same
     * object even if the field changes meanwhile. The record panel is removed from the board view
     * before it is released. The result is true whenever an overlay existed, even one with no
     * record panel, and the static instance is cleared in both cases.
     */
    public static boolean releaseWinDialog() {
        PanelOverlay session = PanelOverlay.instance;

        if (session != null) {
            synchronized (session) {
                if (session.recordPanel != null) {
                    session.boardView.removeSprite(session.recordPanel);
                    session.recordPanel.release();
                    session.recordPanel = null;
                }
                PanelOverlay.instance = null;
            }
        }
        return session != null;
    }

    /**
     * Same pattern as releaseWinDialog, with two additions: the controller's snackbar is dismissed
     * before the games panel leaves the board view, and the banner cleanup shown below runs.
     * Returns true whenever MyGamesAC.instance was set.
     */
    public static boolean releaseMyGames() {
        MyGamesAC myGames = MyGamesAC.instance;
        if (myGames != null) {
            synchronized (myGames) {
                if (myGames.gamesPanel != null) {
                    myGames.controller.dismissSnackbar();
                    myGames.controller.boardView.removeSprite(myGames.gamesPanel);
                    myGames.gamesPanel.release();
                    myGames.gamesPanel = null;
                    // Banners are removed only when a games panel was actually removed.
                    if (myGames.controller.adManager != null && myGames.controller.adManager.bannerLoaders != null) {
                        myGames.controller.adManager.bannerLoaders.removeBanners(true);
                    }
                }
                MyGamesAC.instance = null;
            }
        }
        return myGames != null;
    }

    /**
     * Takes no lock and leaves MenuAC.instance alone; closing is left to closeMenu. Returns true
     * when a menu instance existed.
     */
    public static boolean releaseMenu() {
        MenuAC menuAC = MenuAC.instance;
        if (menuAC != null) {
            menuAC.closeMenu();
        }
        return menuAC != null;
    }

    /**
     * Removes the panel through the screen's own boardView field instead of the controller's. As
     * with the games screen, banners are removed only when a panel was present.
     */
    public static boolean releaseBestTimes() {
        MejoresTiemposAC bestTimes = MejoresTiemposAC.instance;
        if (bestTimes != null) {
            synchronized (bestTimes) {
                if (bestTimes.bestTimesPanel != null) {
                    bestTimes.boardView.removeSprite(bestTimes.bestTimesPanel);
                    bestTimes.bestTimesPanel.release();
                    bestTimes.bestTimesPanel = null;
                    if (bestTimes.controller.adManager != null && bestTimes.controller.adManager.bannerLoaders != null) {
                        bestTimes.controller.adManager.bannerLoaders.removeBanners(true);
                    }
                }
                MejoresTiemposAC.instance = null;
            }
        }
        return bestTimes != null;
    }

    /**
     * Locks on the tip screen, removes and releases its tip sprite if there is one, then clears
     * the static instance. Returns true when the screen existed.
     */
    public static boolean releaseTipAyuda() {
        TipAyudaAC tipAyuda = TipAyudaAC.instance;
        if (tipAyuda != null) {
            synchronized (tipAyuda) {
                if (tipAyuda.tip != null) {
                    tipAyuda.controller.boardView.removeSprite(tipAyuda.tip);
                    tipAyuda.tip.release();
                    tipAyuda.tip = null;
                }
                TipAyudaAC.instance = null;
            }
        }
        return tipAyuda != null;
    }

    /**
     * Checks the overlays in a fixed order: tip, best times, win dialog, games, menu. The || stops
     * at the first one that exists. With a tip and a menu both open, the first call releases the
     * tip and returns true, and a second call releases the menu. Calling it until it returns false
     * closes them one at a time.
     */
    public static boolean releaseAll() {
        return releaseTipAyuda() || releaseBestTimes() || releaseWinDialog() || releaseMyGames() || releaseMenu();
    }

    /**
     * Libera y resetea completamente el singleton
     */
    public static void releaseInstance() {
        // Clears the holder under the same class lock that getInstance uses. Board.releaseInstance
        // then runs outside the lock. The next getInstance builds a fresh controller whose fields
        // are all back at their defaults.
        synchronized (GameController.class) {
            SharedInstanceHolder.instance = null;
        }
        Board.releaseInstance();
    }

    /**
     * Obtiene la instancia única del controlador
     */
    public static GameController getInstance() {
        // The unlocked first check skips the lock once an instance exists. The second check inside
        // the lock stops two threads that both saw null from each building a controller.
        if (SharedInstanceHolder.instance == null) {
            synchronized (GameController.class) {
                if (SharedInstanceHolder.instance == null) {
                    SharedInstanceHolder.instance = new GameController();
                }
            }
        }
        return SharedInstanceHolder.instance;
    }

    // Convierte índice de nivel a código de dificultad
    public static String getDifficultyCode(int nivelIndex) {
        // This is the inverse of getLevelIndex. Id 23 has no case and falls to the default "9",
        // which is the code getLevelIndex maps back to 23, so ids 22 to 32 round-trip. Any other
        // id also gives "9". For example, 29 gives "9F", which getLevelLabel turns into "Beginner
        // XL" when no resource text is found.
        switch (nivelIndex) {
            case 22: return "8";
            case 24: return "12";
            case 25: return "16";
            case 26: return "16x30";
            case 27: return "27F";
            case 28: return "8F";
            case 29: return "9F";
            case 30: return "12F";
            case 31: return "16F";
            case 32: return "21F";
            default: return "9";
        }
    }

    // Verifica si un ID es un código de nivel válido
    public static boolean isLevelCode(int id) {
        // The range is 22 to 32 inclusive: eleven ids, the same keys getActionClassMap sends to
        // NivelNuevoAC.
        return id >= 22 && id <= 32;
    }

    // Verifica si una celda está marcada/erróneamente marcada
    public boolean isCellCovered(int row, int col) {
        // A cell starts as covered when it is hidden, marked or questioned.
        boolean result = board.cells[row][col].hidden ||
                        board.cells[row][col].marked ||
                        board.cells[row][col].questioned;
        // After game over, a covered cell becomes uncovered only when it is both a mine and has
        // wrongFlag set. A hidden mine without wrongFlag still reports true.
        if (board.isGameOver()) {
            result = result && (!board.cells[row][col].mine ||
                              !board.cells[row][col].wrongFlag);
        }
        return result;
    }

    // Obtiene ID del sonido para un tipo de celda
    public int playSound(int soundKey) {
        // Returns 0 when sound is off, when there is no manager or when the manager has no map.
        // Otherwise it returns whatever SoundManager.playSound gives for the entry under soundKey,
        // and a key with no entry passes null on. The manager's monitor is the same one that
        // stopSounds and releaseSounds lock, so a sound cannot start while either is running.
        int id = 0;
        if (board.soundEnabled && soundManager != null) {
            SoundManager sm = soundManager;
            synchronized (sm) {
                ConcurrentHashMap map = sm.soundMap;
                if (map != null) {
                    id = sm.playSound((SoundEntry) map.get(soundKey));
                }
            }
            return id;
        }
        return 0;
    }

    // Agrega layout al contenedor
    public void addLayout(ConstraintLayout layout) {
        // Nothing is added once the activity is finishing. Any exception from addView, or from a
        // null activity, is swallowed, and then the layout is simply not added.
        synchronized (layoutLock) {
            try {
                if (overlayLayout != null && layout != null && !activity.isFinishing()) {
                    overlayLayout.addView(layout);
                }
            } catch (Exception e) { /* ignorar */ }
        }
    }

    // Elimina layout del contenedor
    public void removeLayout(ConstraintLayout layout) {
        // Unlike addLayout, this does not check isFinishing, so layouts can still be taken out
        // during teardown.
        synchronized (layoutLock) {
            try {
                if (overlayLayout != null && layout != null) {
                    overlayLayout.removeView(layout);
                }
            } catch (Exception e) { /* ignorar */ }
        }
    }

    // Sincroniza el contador de tiempo con el panel
    public void syncPanelMarkers() {
        synchronized (panelLock) {
            // Copies the LCD counter's value into the board, which is where saves and records read
            // the time. board and boardView must both be set.
            board.elapsedTime = boardView.getPanelMarcadores().counterPanel.count;
        }
    }

    // Actualiza el juego actual seleccionado
    public void updateSelectedCell(BoardSprite cell) {
        // A null argument always clears the selection, whatever the periscope state.
        if (cell == null) {
            clearSelectedCell();
            return;
        }

        // A non-null cell changes the selection only while the periscope is on and the cell's group
        // is not 80. Otherwise the call has no effect.
        if (board.periscopeOn && cell.group != 80) {
            // The first selection is set without panelLock. Only a swap takes the lock, and the
            // equals check stops the same cell from being switched off and on again.
            if (selectedCell == null) {
                selectedCell = cell;
                selectedCell.setSelected(true);
            } else {
                synchronized (panelLock) {
                    if (!selectedCell.equals(cell)) {
                        selectedCell.setSelected(false);
                        selectedCell = cell;
                        selectedCell.setSelected(true);
                    }
                }
            }

            // Sprite y is used as the row and sprite x as the column.
            int row = selectedCell.y;
            int col = selectedCell.x;
            // The periscope panel follows the selection. clearSelectedCell sends it back to 0,0.
            if (boardView.periscopePanel != null) {
                boardView.periscopePanel.stick.y = row;
                boardView.periscopePanel.stick.x = col;
            }
        }
    }

    // Limpia el juego actual seleccionado
    public void clearSelectedCell() {
        // Also drops savedPosition, so a position kept by restartGame is lost once the selection
        // is cleared.
        if (selectedCell != null) {
            synchronized (panelLock) {
                selectedCell.setSelected(false);
                selectedCell = null;
                savedPosition = null;
                if (boardView.periscopePanel != null) {
                    boardView.periscopePanel.stick.y = 0;
                    boardView.periscopePanel.stick.x = 0;
                }
            }
        }
    }

    // Muestra snackbar con mensaje
    public void showSnackbar(int duration, int textColor, int bgColor, String message) {
        // Asegurar limpieza del estado anterior
        this.snackbar = null;

        // Any failure, such as a null boardView or screenInfo, drops this snackbar silently. If
        // the failure comes before Snackbar.make, the field stays null and dismissSnackbar does
        // nothing. The limit is the board panel's width in portrait and its height otherwise. The
        // same value caps the snackbar width, the inline action width and the text width. A null
        // message becomes the text "null" through the + "" concatenation.
        try {
            // Calcular ancho máximo del snackbar
            int dimension = isPortrait()
                ? (int) boardView.getPanelTablero().width
                : (int) boardView.getPanelTablero().height;

            // Crear nueva instancia
            this.snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message + "", duration);
            ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0))
                .getMessageView().setTextColor(textColor);
            // The tint replaces the background colour of the default snackbar while keeping its
            // shape.
            this.snackbar.getView().setBackgroundTintList(ColorStateList.valueOf(bgColor));
            ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0))
                .getMessageView().setMaxLines(10);
            ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0))
                .setMaxInlineActionWidth(dimension);

            // Configurar animación
            snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_FADE);

            // Configurar vista del snackbar
            View snackbarView = snackbar.getView();
            ViewGroup.LayoutParams params = snackbarView.getLayoutParams();
            if (params != null) {
                // Any parent that is not a CoordinatorLayout is assumed to hand out FrameLayout
                // params. Any other type would throw here and the snackbar would be dropped.
                if (params instanceof CoordinatorLayout.LayoutParams) {
                    ((CoordinatorLayout.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                } else {
                    ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                }
                params.width = dimension;
                snackbarView.setLayoutParams(params);
            }

            // Configurar texto
            AppCompatTextView textView = snackbarView.findViewById(R.id.snackbar_text);
            if (textView != null) {
                textView.setTypeface(SANS_SERIF_FONT);
                // The size is in pixels: 15 times the smaller screen scale. With scaleX 2 and
                // scaleY 1.5 that gives 22.5 px.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    15f * Math.min(screenInfo.scaleX, screenInfo.scaleY));
                // Right-to-left layouts start-align the text; all others centre it.
                textView.setTextAlignment(isRtl() ? View.TEXT_ALIGNMENT_TEXT_START : View.TEXT_ALIGNMENT_CENTER);
                textView.setGravity(isRtl() ? Gravity.START : Gravity.CENTER);
                textView.setMaxWidth(dimension);
            }

            // Mostrar snackbar
            snackbar.show();

        } catch (Exception e) { /* ignorar */ }
    }

    /**
     * Libera la pantalla DEMOLITION
     */
    public void releaseDemolition() {
        // Stopping and clearing happen under panelLock, so a concurrent selection change cannot
        // interleave with them.
        if (demolitionScreen != null) {
            synchronized (panelLock) {
                demolitionScreen.stop();
                demolitionScreen = null;
            }
        }
    }

    // Detiene la reproducción de sonidos
    public void stopSounds() {
        // Reads the manager and the stream id once, so each branch works on fixed values. A pool
        // with a nonzero id stops just that stream. A pool with id 0, or no pool at all, falls
        // through to the media player branch, which stops and releases the player and then drops
        // it.
        if (soundManager != null) {
            SoundManager sm = soundManager;
            int id = ambientStreamId;
            synchronized (sm) {
                if (sm.soundPool != null && id != 0) {
                    if (id != 0) {
                        sm.soundPool.stop(id);
                    }
                } else if (sm.mediaPlayer != null) {
                    try {
                        sm.mediaPlayer.stop();
                        sm.mediaPlayer.release();
                    } catch (Exception ignored) {
                    } finally {
                        // Runs even when stop or release throws, so the player never stays listed
                        // as active.
                        if (sm.activePlayers != null) sm.activePlayers.remove(sm.mediaPlayer);
                    }
                    sm.mediaPlayer = null;
                }
            }
            // ambientStreamId returns to 0 whether or not anything was stopped.
            ambientStreamId = 0;
        }
    }

    public void resetPanel() {
        // Only the running flag is cleared; the count shown on the LCD is kept.
        boardView.getPanelMarcadores().counterPanel.running = false;

        // The reset is only requested here; the touch handler acts on the flag itself.
        touchHandler.pendingStart = true;
        stopSounds();
    }

    // Detiene el reloj y copia su tiempo al tablero, que es el que lee el récord
    public void stopClock() {
        boardView.getPanelMarcadores().counterPanel.running = false;
        syncPanelMarkers();
    }

    // Pausa la partida: el reloj y el sonido ambiente vuelven con el primer toque del tablero
    public void pauseGame() {
        // The flag is set before resetPanel stops the clock and the sound.
        paused.set(true);
        resetPanel();
    }

    // Guarda ajustes y partida ya, con el tiempo que marca el reloj
    public void savePreferences() {
        // The clock is copied first so saveState writes the time the LCD currently shows, not the
        // one from the last copy.
        syncPanelMarkers();
        board.saveState();
    }

    // Deja la partida marcada como guardada; hasta resumeGame saveOnce no la vuelve a escribir
    public void saveProgress() {
        board.saveOnce();
    }

    // Para la demolición, el reloj y el sonido, y vuelve el toque al estado inicial
    public void prepareGame() {
        // The demolition screen stops before the clock and sound reset, and the touch state is
        // reset last.
        releaseDemolition();
        resetPanel();
        touchHandler.reset();
    }

    // Quita la celda seleccionada y el foco de la vista
    public void clearSelection() {
        clearSelectedCell();
        boardView.releaseFocus();
    }

    /**
     * Runs at most once per start: setting finished makes later calls do nothing until restartGame
     * clears both flags. Clearing board.saved lets the next saveOnce write the game again.
     * Rendering restarts before ads resume.
     */
    public synchronized void resumeGame() {
        if (started && !finished) {
            finished = true;
            board.saved = false;
            boardView.startRendering();

            AdManager ads = adManager;
            if (ads != null) {
                ads.resume();
            }
        }
    }

    /**
     * Works from a snapshot of the field. The field and adShowing are cleared in finally even when
     * destroy throws.
     */
    public void closeAd() {
        AdManager ads = adManager;
        if (ads != null) {
            try {
                ads.destroy();
            } catch (Exception ignored) {
            } finally {
                adManager = null;
                adShowing = false;
            }
        }
    }

    /**
     * restartGame(true) shuts the board view down, while restartGame(false) only resets it. Every
     * step runs inside one try, so the first exception skips the rest. The finally block still
     * closes the ad and, if the activity is finishing, drops the singleton.
     */
    public synchronized void restartGame(boolean release) {
        // Resetear estados
        started = false;
        finished = false;

        // Passing null removes every pending callback and message on this handler, so nothing
        // queued earlier runs against the torn-down state. mainHandler is left as it is.
        handler.removeCallbacksAndMessages(null);

        if (splashView != null) {
            splashView.setBackgroundResource(0);
        }

        try {
            // Limpiar recursos
            dismissSnackbar();
            if (boardView != null) resetPanel();
            // Every overlay is released; releaseAll would close only the first one open.
            releaseTipAyuda();
            releaseBestTimes();
            releaseWinDialog();
            releaseMyGames();
            releaseMenu();
            releaseDemolition();

            // Limpiar sonidos
            if (board.soundEnabled && soundManager != null) {
                soundManager.stopAll();
            }

            // Resetear estado
            touchHandler.reset();

            // Guardar posición actual
            if (selectedCell != null) {
                savedPosition = new int[]{selectedCell.y, selectedCell.x};
            } else {
                savedPosition = null;
            }

            // Limpiar recursos
            if (boardView != null) {
                // The clock is copied to the board before the view is shut down or reset, which
                // keeps the last time shown.
                syncPanelMarkers();
                if (release== DEBUG_ENABLED) boardView.shutdown();
                else boardView.reset();
            }
            // Limpiar caché de imágenes
            if (imageCache != null) imageCache.recycleAll();

        } catch (Exception e) { /* ignorar */
        } finally {
            closeAd();
            if (activity != null && activity.isFinishing()) releaseInstance();
        }
    }

    @SuppressWarnings("SuspiciousMethodCalls")
    public SparseArray getActionClassMap() {
        // Built once on first use and then reused. Keys 11, 12 and 21 to 43 have entries. Any
        // other key, such as 13, gives null, which launchScreen treats as nothing to launch.
        // Levels 22 to 32 all share one class, which tells them apart by the id.
        if (menuClassNames == null) {
            menuClassNames = new SparseArray();
            menuClassNames.put(12, "MenuAC");
            menuClassNames.put(11, "NuevoAC");
            menuClassNames.put(21, "NuevoAC");
            menuClassNames.put(40, "TipAyudaAC");

            // Niveles de juego
            menuClassNames.put(22, "NivelNuevoAC");
            menuClassNames.put(23, "NivelNuevoAC");
            menuClassNames.put(24, "NivelNuevoAC");
            menuClassNames.put(25, "NivelNuevoAC");
            menuClassNames.put(26, "NivelNuevoAC");
            menuClassNames.put(27, "NivelNuevoAC");
            menuClassNames.put(28, "NivelNuevoAC");
            menuClassNames.put(29, "NivelNuevoAC");
            menuClassNames.put(30, "NivelNuevoAC");
            menuClassNames.put(31, "NivelNuevoAC");
            menuClassNames.put(32, "NivelNuevoAC");

            menuClassNames.put(33, "MarcasAC");
            menuClassNames.put(34, "SonidosAC");
            menuClassNames.put(35, "SonidosAC");
            menuClassNames.put(37, "DemolitionAC");
            menuClassNames.put(36, "MejoresTiemposAC");
            menuClassNames.put(39, "ExitAC");
            menuClassNames.put(41, "MyGamesAC");
            menuClassNames.put(38, "PeriscopioAC");
            menuClassNames.put(42, "FlagAC");
            menuClassNames.put(43, "FlagAC");
        }
        return menuClassNames;
    }

    // Obtiene el panel de marcadores
    public AnimatedDigit getMarkerPanel() {
        // Returns the same digit display that resetStats sets to level 11.
        return boardView.getPanelMarcadores().animatedDigit;
    }

    /**
     * Type 1 reads the cell bitmaps and type 80 reads the sprite bitmaps. Only indexes 1 to 10 are
     * looked up, so (1, 11) or (5, 3) return null without touching a map.
     */
    public Bitmap getCachedBitmap(int type, int index) {
        if (imageCache != null) {
            ConcurrentHashMap<Integer, Bitmap> map = null;
            if (type == 1) {
                map = imageCache.cellBitmaps;
            } else if (type == 80) {
                map = imageCache.spriteBitmaps;
            }
            if (map != null && index >= 1 && index <= 10) {
                try {
                    return map.get(index);
                } catch (Exception ex) { /* ignorar */ }
            }
        }
        return null;
    }

    // Obtiene el nombre del nivel
    public String getLevelName(int id) {
        // Goes through the difficulty code, so unknown ids end up with the "9" label.
        return getLevelLabel(getDifficultyCode(id));
    }

    // Obtiene etiqueta del nivel
    public String getLevelLabel(String key) {
        // Niveles clásicos
        if (key.equals("8")) return getStringOrDefault(R.string.iniciacion, "Initiation");
        if (key.equals("9")) return getStringOrDefault(R.string.principiante, "Beginner");
        if (key.equals("12")) return getStringOrDefault(R.string.Avanzado, "Advanced");
        if (key.equals("16")) return getStringOrDefault(R.string.Intermedio, "Intermediate");
        if (key.equals("16x30")) return getStringOrDefault(R.string.experto, "Expert");
        if (key.equals("27F")) return getStringOrDefault(R.string.maestro, "Master");

        // Stays empty for an unknown key, and the final check then returns "" without the XL
        // suffix.
        String baseLevel;
        // Niveles FZ
        if (key.equals("8F")) baseLevel = getStringOrDefault(R.string.iniciacion, "Initiation");
        else if (key.equals("9F")) baseLevel = getStringOrDefault(R.string.principiante, "Beginner");
        else if (key.equals("12F")) baseLevel = getStringOrDefault(R.string.Avanzado, "Advanced");
        else if (key.equals("16F")) baseLevel = getStringOrDefault(R.string.Intermedio, "Intermediate");
        else if (key.equals("21F")) baseLevel = getStringOrDefault(R.string.experto, "Expert");
        else baseLevel = "";

        // Agregar XL para niveles FZ
        return (baseLevel.isEmpty()) ? "" : baseLevel + " " + "XL";
    }


    // Obtiene escala para la pantalla actual
    public float getScale() {
        // Portrait uses the horizontal scale and landscape the vertical one.
        return screenInfo.portrait ? screenInfo.scaleX : screenInfo.scaleY;
    }

    // Calcula número de minas vecinas
    public int getNeighborCount(int row, int col) {
        // Returns the cell's adjacent mine count unless one of two cases forces 0.
        Cell[][] cells = board.cells;
        int state = board.state;
        int neighbors = cells[row][col].adjacentMines;
        // The && binds tighter than ||. The first case is board.state 10 with the cell hidden. The
        // second is a game still in play with the cell hidden, having no neighbours or carrying
        // wrongFlag. In play, a revealed cell with 3 neighbours gives 3 and a hidden one gives 0.
        // After game over with another state, even hidden cells give their count.
        if (state == 10 && cells[row][col].hidden ||
                !board.isGameOver() && (cells[row][col].hidden
                        || neighbors == 0 || cells[row][col].wrongFlag)) {
            neighbors = 0;
        }
        return neighbors;
    }

    /**
     * A switch on a null difficulty throws NullPointerException. Any unknown code maps to 23, the
     * same level the "9" code gets.
     */
    public int getLevelIndex() {
        int level;
        switch (board.difficulty) {
            case "8":     level = 22; break;
            case "9":     level = 23; break;
            case "12":    level = 24; break;
            case "16":    level = 25; break;
            case "16x30": level = 26; break;
            case "27F":   level = 27; break;
            case "8F":    level = 28; break;
            case "9F":    level = 29; break;
            case "12F":   level = 30; break;
            case "16F":   level = 31; break;
            case "21F":   level = 32; break;
            default: level = 23; break;
        }
        return level;
    }

    // Reinicia estadísticas del juego
    public void resetStats() {
        // Puts the LCD clock back to the board's saved time and leaves it stopped until the touch
        // handler acts on pendingStart.
        PanelLayout pm;

        pm = boardView.getPanelMarcadores();

        touchHandler.pendingStart = true;

        CounterPanel counter = pm.counterPanel;
        int elapsed = board.elapsedTime;
        counter.running = false;
        // The count is set one below the saved time and then passed through increment. A saved 42
        // gives 41 before the call, and a saved 0 gives -1.
        counter.count = elapsed - 1;
        counter.increment();
        counter.elapsed = 0L;

        // The digit display is set to level 11 only when board.state is 8.
        if (board.state == 8) {
            pm.animatedDigit.setLevel(11);
        }
    }

    @SuppressWarnings("EmptyCatchBlock")
    public boolean isNetworkAvailable() {
        // Returns true only when the active network has both the internet and the validated
        // capabilities. A missing manager, no active network, no capabilities or any exception,
        // including a null activity, all give false.
        boolean isNetworkAvailable = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork != null) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                    if (networkCapabilities != null) {
                        // Requiere acceso a internet validado
                        isNetworkAvailable = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                    }
                }
            }
        } catch (Exception e) {

        }

        return isNetworkAvailable;
    }

    // Indica si el diseño va de derecha a izquierda
    public boolean isRtl() {
        // Reads the direction from the activity's current configuration, so the answer follows the
        // current layout direction.
        Resources resources = activity.getResources();
        return resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public boolean isPortrait() {
        return screenInfo.portrait;
    }

    /**
     * imageCache must be non-null, since synchronizing on null throws. Existing maps and lists are
     * recycled and refilled in place, so holders of the same objects see the new bitmaps. They are
     * created only on the first call, with the cell map sized for ten entries.
     */
    public void loadBitmaps(float cellSize,float[] faceSize) {
        BitmapCache cache = imageCache;
        synchronized (cache){
            if(cache.cellBitmaps != null) cache.recycleMap(cache.cellBitmaps); else cache.cellBitmaps = new ConcurrentHashMap<>(10);
            cache.loadCellBitmaps(cache.cellBitmaps, cellSize);

            cache.loadFaceBitmaps(faceSize);

            // Explosion frames are three cells wide: a cell size of 40 gives 120.
            float f = 3.0f * cellSize;
            if(cache.explosionFrames != null) cache.recycleList(cache.explosionFrames); else cache.explosionFrames = new CopyOnWriteArrayList();
            cache.loadExplosionFrames(cache.explosionFrames, f);
        }
    }

    // Instancia por reflexión el controlador de acción asociado al nodo
    public synchronized void launchScreen(int eventAction, SceneNode view) {
        // The class is chosen by the node's id, not by eventAction; eventAction is only passed
        // on to onAction. A key with no entry returns without doing anything.
        String className = (String) getActionClassMap().get(view.id);
        if (className == null) return;
        try {
            // The names in getActionClassMap must match simple class names in this package, and
            // each class needs a no-argument constructor. Renaming a class makes its entry fail
            // silently, because every exception and LinkageError is swallowed.
            String fullClassName = "rc4812.android.minesweeper.controlador.ac." + className;
            Class<?> clazz = Class.forName(fullClassName);
            ActionController action = (ActionController) clazz.getDeclaredConstructor().newInstance();
            action.onAction(eventAction, view);
        } catch (Exception | LinkageError ignored) {
        }
    }

    /**
     * Fills the parent by being pinned to all four of its edges. A new view is returned on every
     * call and the splashView field is not set, so the caller must store it there for restartGame
     * to clear its background.
     */
    public AppCompatImageView createSplashView(){
        AppCompatImageView splashView = new AppCompatImageView(activity);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        splashView.setLayoutParams(params);
        splashView.setBackgroundResource(R.drawable.splash_gradient_background);
        splashView.setImageResource(R.drawable.ic_launcher);
        splashView.setScaleType(ImageView.ScaleType.CENTER);
        return splashView;
    }

    // Cierra el snackbar
    public void dismissSnackbar() {
        // The field is not cleared afterwards, so a later call dismisses the same snackbar again.
        if (snackbar != null) snackbar.dismiss();
    }

    // Libera los recursos de sonido
    public void releaseSounds() {
        // Everything runs under the manager's monitor, in this order: stop all sounds, shut down
        // the executor, unload the pool entries, clear the map, release the pool. The executor
        // gets 800 ms to finish queued work and is then forced down; an interrupted wait also
        // forces it down. The soundManager field is cleared even when there was no manager.
        if (soundManager != null) {
            SoundManager sm = soundManager;
            synchronized (sm) {
                sm.stopAll();

                if (sm.executor != null && !sm.executor.isShutdown()) {
                    sm.executor.shutdown();
                    try {
                        // Esperar a que terminen las tareas pendientes
                        if (!sm.executor.awaitTermination(800, TimeUnit.MILLISECONDS)) {
                            sm.executor.shutdownNow();
                        }
                    } catch (InterruptedException e) {
                        sm.executor.shutdownNow();
                    }
                }

                try {
                    ConcurrentHashMap map = sm.soundMap;
                    if (map != null) {
                        for (Object item : map.entrySet()) {
                            SoundEntry e = (SoundEntry) ((Map.Entry) item).getValue();
                            // Entries with a zero streamId, or a missing pool, are skipped.
                            if (sm.soundPool != null && e.streamId != 0) {
                                sm.soundPool.unload(e.streamId);
                            }
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    // The map is cleared even when unloading throws partway through.
                    if (sm.soundMap != null) sm.soundMap.clear();
                }
                try {
                    if (sm.soundPool != null)  sm.soundPool.release();
                } catch (Exception ignored) {
                }
            }
        }
        soundManager = null;
    }

    // Obtiene string con valor por defecto si no existe
    public String getStringOrDefault(int resId, String def) {
        // A null default becomes "". A missing resource or an empty resource string both return
        // the default, so the caller never gets an empty label where a fallback was given.
        if (def == null) def = "";
        String val;
        try {
            val = activity.getResources().getString(resId);
        } catch (Resources.NotFoundException ex) {
            return def;
        }
        return !val.isEmpty() ? val : def;
    }
}
