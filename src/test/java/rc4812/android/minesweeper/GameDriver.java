package rc4812.android.minesweeper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.List;

import app.game.controller.GameController;
import minesweeper.Board;
import minesweeper.view.BoardView;
import overlay.PanelOverlay;
import rc4812.android.minesweeper.controlador.ac.MejoresTiemposAC;
import rc4812.android.minesweeper.controlador.ac.MenuAC;
import rc4812.android.minesweeper.controlador.ac.MyGamesAC;
import rc4812.android.minesweeper.controlador.ac.TipAyudaAC;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import scene.GameSurfaceView;
import scene.SceneNode;
import sprites.BoardSprite;

/** Plays the host's part for tests and the start command: start, touch, wait, look. */
public final class GameDriver {
    public ActivityController<MainActivity> activity;

    /** Starts the game as a fresh process would: no controller or board left from before. */
    public GameDriver start() {
        ShadowLog.stream = System.out;
        // The controller, the board and the open panels are statics that outlive a test.
        GameController.releaseInstance();
        MenuAC.instance = null;
        MenuAC.menuPanel = null;
        TipAyudaAC.instance = null;
        MejoresTiemposAC.instance = null;
        MyGamesAC.instance = null;
        PanelOverlay.instance = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        waitMs(1000);
        return this;
    }

    /** Turns the screen; the activity is recreated as on a device. */
    public void rotate() {
        boolean landscape = activity.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        RuntimeEnvironment.setQualifiers(landscape ? "+port" : "+land");
        activity.recreate();
        waitMs(1000);
    }

    /** The host's process outlives the game's own exit: System.exit throws instead (null: allowed again). */
    public static void guardExit(boolean on) {
        System.setSecurityManager(!on ? null : new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
    }

    public GameController game() {
        return GameController.getInstance();
    }

    public Board board() {
        return game().board;
    }

    public BoardView view() {
        return game().boardView;
    }

    /**
     * Lets the main looper and the render thread run for the given time. Each 50 ms step waits
     * for about one frame of the render thread (16 ms), so its ticks (the timer, the explosions)
     * follow the clock step by step.
     */
    public void waitMs(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        view().dispatchTouchEvent(event);
        event.recycle();
    }

    public void press(float x, float y, long holdMs) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        waitMs(holdMs);
        touch(MotionEvent.ACTION_UP, x, y);
        waitMs(100);
    }

    public void tap(float x, float y) {
        press(x, y, 50);
    }

    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        waitMs(50);
        for (int i = 1; i <= 5; i++) touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
        touch(MotionEvent.ACTION_UP, x2, y2);
        waitMs(100);
    }

    public float[] centre(SceneNode node) {
        return new float[]{node.getX() + node.getWidth() / 2, node.getY() + node.getHeight() / 2};
    }

    public BoardSprite cell(int col, int row) {
        return view().getPanelTablero().cellAt(col, row);
    }

    public void tapCell(int col, int row) {
        float[] c = centre(cell(col, row));
        tap(c[0], c[1]);
    }

    public void longPressCell(int col, int row) {
        float[] c = centre(cell(col, row));
        press(c[0], c[1], 800);
    }

    /** The first covered, unflagged cell (column by column) that holds a mine or not: {col, row}, or null. */
    public int[] hiddenCell(boolean mine) {
        minesweeper.Cell[][] cells = board().cells;
        for (int x = 0; x < cells.length; x++)
            for (int y = 0; y < cells[x].length; y++)
                if (cells[x][y].hidden && !cells[x][y].marked && cells[x][y].mine == mine) return new int[]{x, y};
        return null;
    }

    /** The shown node with the given id, searching every layer and child. */
    public SceneNode node(int tag) {
        for (List<SceneNode> layer : view().layers.values())
            for (SceneNode n : layer) {
                SceneNode found = find(n, tag);
                if (found != null) return found;
            }
        return null;
    }

    private static SceneNode find(SceneNode n, int tag) {
        if (n.id == tag) return n;
        if (n.children != null)
            for (Object child : n.children) {
                SceneNode found = find((SceneNode) child, tag);
                if (found != null) return found;
            }
        return null;
    }

    public void tapNode(int tag) {
        float[] c = centre(node(tag));
        tap(c[0], c[1]);
    }

    public Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view().getWidth()), Math.max(1, view().getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        GameSurfaceView.drawScene(view(), canvas);
        // The ad layouts lie over the board view, in the overlay, as on a device's screen.
        canvas.translate(-view().getLeft(), -view().getTop());
        game().overlayLayout.draw(canvas);
        // The splash (start-up and exit screen) lies on top while it is attached.
        if (game().splashView.getParent() != null) game().splashView.draw(canvas);
        return bitmap;
    }

    /** Gives the active network validated internet (up) or no capabilities at all (down). */
    public static void network(boolean up) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (up) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    public String status() {
        Board board = board();
        String state = board.state == 9 ? "won" : board.state == 10 ? "lost" : "playing";
        return "level " + board.difficulty + " " + board.dimensions[0] + "x" + board.dimensions[1]
                + ", mines left " + board.minesLeft
                + ", timer " + view().getPanelMarcadores().counterPanel.count
                + ", " + state;
    }
}
