/*
 * Measures the device screen and window and turns them into a board size, a centering offset,
 * safe-area insets and scale factors against a 550x950 reference. getBaseSize, getWindowSize,
 * getScreenSize, isPortrait and isMultiWindow each compute their value on first call and keep it
 * for the object's lifetime, so a later orientation or window-mode change needs a new
 * ScreenLayout. computeLayout builds on them: it clamps the base size to a fixed aspect ratio
 * once, fits it to the window mode, and subtracts the status bar or cutout. It then copies the
 * result into a LayoutInfo.
 */
package minesweeper.view;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Insets;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import rc4812.android.minesweeper.MainActivity;

/**
 * Computes and caches screen layout information for the game view.
 */
public final class ScreenLayout {

    /**
     * Source of the window manager, display, resources, theme and multi-window state for every
     * measurement.
     */
    public final AppCompatActivity activity;

    /**
     * Cached results stay null until their getter or computeLayout first fills them; boardSize is
     * replaced on each computeLayout, while clampedSize is filled only once.
     */
    public Boolean portrait = null;
    public int[] windowSize = null;
    public int[] screenSize = null;
    public int[] baseSize = null;
    public int[] boardSize = null;
    public int[] clampedSize = null;
    /**
     * Zero until getBaseSize measures the base size or computeLayout runs; the restore constructor
     * leaves them at zero.
     */
    public float scaleX, scaleY;
    /**
     * Offset that centers boardSize within baseSize, written by computeLayout; the array is final
     * and only its two entries change.
     */
    public final int[] boardOffset = {0, 0};
    /**
     * Written only by computeLayout outside multi-window mode; in multi-window mode they keep
     * whatever values they had before.
     */
    public int safeInsetLeft, safeInsetTop, safeInsetRight, safeInsetBottom;
    public Boolean multiWindow = null;

    /** Full recalculation constructor. */
    public ScreenLayout(MainActivity activity) {
        this.activity = activity;
        // Measuring the base size here also fills the window and screen size caches and sets
        // scaleX and scaleY.
        getBaseSize(); // force initial computation
    }

    /** Restore constructor: uses the given screen size as the base size. */
    public ScreenLayout(MainActivity activity, int screenW, int screenH) {
        this.activity = activity;
        // The given size stands in for the measured screen, so getBaseSize never queries the
        // display for this object, and the scale fields stay zero until computeLayout.
        this.baseSize = new int[]{screenW, screenH};
    }

    public final android.view.Display getDisplay() {
        // API 30+ asks the activity for its display. Older versions, and a null or failing result,
        // fall back to the window manager's default display. Returns null when there is no
        // activity or both lookups fail.
        android.view.Display display = null;
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try { display = activity.getDisplay(); } catch (Exception ignored) { }
            }
            if (display == null) {
                try {
                    android.view.WindowManager wm = activity.getWindowManager();
                    if (wm != null)
                        display = wm.getDefaultDisplay();
                } catch (Exception ignored) { }
            }
        }
        return display;
    }

    public final int[] getWindowSize() {
        if (windowSize == null) {
            // On API 30+ the usable area is the current window bounds minus the system bar insets;
            // for example, 1080x2400 bounds with top 63 and bottom 126 give 1080x2211. Older
            // versions take the default display's metrics. The value is computed once, and a clone
            // is returned so callers cannot change the cache.
            android.view.WindowManager wm = activity.getWindowManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                android.view.WindowMetrics metrics = wm.getCurrentWindowMetrics();
                Insets insets = metrics.getWindowInsets().getInsets(
                        android.view.WindowInsets.Type.systemBars());
                int w = metrics.getBounds().width() - insets.left - insets.right;
                int h = metrics.getBounds().height() - insets.top - insets.bottom;
                windowSize = new int[]{w, h};
            } else {
                int[] size = new int[2];
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                size[0] = dm.widthPixels;
                size[1] = dm.heightPixels;
                windowSize = size;
            }
        }
        return windowSize.clone();
    }

    /**
     * Maps the display rotation to 0 to 3 quarter turns. Orientation is read before the try, so
     * that when the display is null (getRotation then throws) or reports an unknown value, the
     * fallback is 1 for landscape and 0 for portrait.
     */
    public final int getRotationIndex() {
        boolean isPortrait = isPortrait();
        boolean isLandscape = !isPortrait;
        try {
            int rotation = this.getDisplay().getRotation();

            switch (rotation) {
                case android.view.Surface.ROTATION_90: return 1;
                case android.view.Surface.ROTATION_180: return 2;
                case android.view.Surface.ROTATION_270: return 3;
                case android.view.Surface.ROTATION_0: return 0;
            }
        } catch (Exception e) {
            // Ignore errors, fallback value handles the rest
        }
        return isLandscape ? 1 : 0;
    }

    public final int[] getScreenSize() {
        // Full size including system bars: the window bounds on API 30+, and real display metrics
        // before that. If neither yields a size, the window size is used instead; the value is
        // cached and cloned like the window size.
        if (screenSize == null) {
            try {
                android.view.WindowManager wm = activity.getWindowManager();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    android.view.WindowMetrics metrics = wm.getCurrentWindowMetrics();
                    android.graphics.Rect bounds = metrics.getBounds();
                    screenSize = new int[]{bounds.width(), bounds.height()};
                } else {
                    android.view.Display display = this.getDisplay();
                    if (display != null) {
                        DisplayMetrics metrics = new DisplayMetrics();
                        display.getRealMetrics(metrics);
                        screenSize = new int[]{metrics.widthPixels, metrics.heightPixels};
                    }
                }
            } catch (Exception ignored) { }
            if (screenSize == null) {
                screenSize = getWindowSize();
            }
        }
        return screenSize.clone();
    }

    public final int getStatusBarHeight() {
        // Not cached. API 30+ reads the top status-bar inset from the decor view's root insets,
        // giving 0 when those are null; older versions look up the platform status_bar_height
        // dimension. Any failure gives 0.
        int resultHeight = 0;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11+
                android.view.Window window = activity.getWindow();
                android.view.View decorView = window.getDecorView();
                android.view.WindowInsets rootInsets = decorView.getRootWindowInsets();
                if (rootInsets != null) {
                    Insets insets = rootInsets.getInsets(
                        android.view.WindowInsets.Type.statusBars());
                    resultHeight = insets.top;
                }

            } else {
                // Older versions fallback
                Resources resources = activity.getResources();
                int rid = resources.getIdentifier("status_bar_height", "dimen", "android");
                if (rid > 0) {
                    resultHeight = resources.getDimensionPixelSize(rid);
                }
            }
        } catch (Exception ignored) { }
        return resultHeight;
    }

    /**
     * Computes and caches the final board size (clamped + multi-window scaled).
     */
    public final LayoutInfo computeLayout() {
        // Steps run in order: orientation, base size, the one-time clamp, the window-mode fit,
        // insets, centering offset and scale, and finally a copy into a new LayoutInfo. Along the
        // way it updates boardSize, boardOffset, scaleX, scaleY and the inset fields of this
        // object.
        LayoutInfo r = new LayoutInfo();

        r.portrait = null;
        r.portrait = this.isPortrait();

        int[] baseSize = getBaseSize();
        // clampedSize is derived from the base size only once, and kept apart from boardSize, which
        // the scaling and insets below change. Example: a 1080x1920 base gives 1080/1920 = 0.5625,
        // which is not above ASPECT_RATIO, so the height becomes (int)(1080 / 0.57894737) = 1865.
        if (this.clampedSize == null) {
            int maxWidth = baseSize[0];
            int maxHeight = baseSize[1];

            this.clampedSize = new int[2];

            // Board aspect ratio (short side / long side)
            final float ASPECT_RATIO = 0.57894737f;

            // The short side is treated as the width and the long side as the height here;
            // orientation is applied only after clamping.
            int boardWidth, boardHeight;
            boardWidth = Math.min(maxWidth, maxHeight);
            boardHeight = Math.max(maxWidth, maxHeight);

            // A base that is too wide for the ratio shrinks the short side instead: 1200x1920
            // gives 0.625, so the width becomes (int)(1920 * 0.57894737) = 1111 and the height
            // stays 1920.
            if ((float) boardWidth / (float) (boardHeight) > ASPECT_RATIO) {
                boardWidth = (int) (boardHeight * ASPECT_RATIO);
            } else {
                boardHeight = (int) (boardWidth / ASPECT_RATIO);
            }

            // Landscape swaps the clamped sides so that the long side runs along x.
            if (this.isPortrait()) {
                this.clampedSize[0] = boardWidth;
                this.clampedSize[1] = boardHeight;
            } else {
                this.clampedSize[0] = boardHeight;
                this.clampedSize[1] = boardWidth;
            }
        }

        int[] rawBoardSize = new int[2];
        rawBoardSize[0] = this.clampedSize[0];
        rawBoardSize[1] = this.clampedSize[1];

        int[] scaledSize = new int[2];
        boolean portrait = this.isPortrait();
        boolean multiWindow = this.isMultiWindow();
        scaledSize[0] = rawBoardSize[0];
        scaledSize[1] = rawBoardSize[1];
        // Outside multi-window mode the long axis takes the full base length again, and only the
        // short axis keeps the clamp. A portrait 1080x1920 base, clamped to 1080x1865, returns to
        // 1080x1920; in multi-window mode it stays 1080x1865.
        if (!multiWindow) {
            if (portrait) {
                scaledSize[1] = baseSize[1];
            } else {
                scaledSize[0] = baseSize[0];
            }
        }
        // boardSize refers to the same array as scaledSize, so the 95% scaling and the inset
        // subtractions below change boardSize too.
        this.boardSize = scaledSize;

        if (multiWindow) {
            // Both sides shrink to 95% and are truncated, so 1080x1865 becomes 1026x1771.
            scaledSize[0] = (int) (scaledSize[0] * 0.95f);
            scaledSize[1] = (int) (scaledSize[1] * 0.95f);
        } else {
            // Outside multi-window mode the insets start again from zero on every call.
            safeInsetTop = 0;
            safeInsetBottom = 0;
            safeInsetLeft = 0;
            safeInsetRight = 0;

            // Calculate safe areas
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // API < 28: no cutout insets; account for the status bar instead.
                safeInsetTop = safeInsetBottom = safeInsetLeft = safeInsetRight = 0;

                // Below API 28 there is no cutout, so only the status bar counts. If the window
                // along the long axis plus the theme's action bar fits within the screen minus
                // half the status bar, the status bar is taken off that axis. For example, in
                // portrait a window of 1704 plus an action bar of 112 gives 1816, which is within
                // 1920 - 72/2 = 1884, so the height loses 72.
                int[] windowSizeVal = getWindowSize();
                int[] screenSizeVal = getScreenSize();
                int statusBarHeight = getStatusBarHeight();

                int actionBarHeight = 0;
                if (activity != null) {
                    final android.util.TypedValue typedValue = new android.util.TypedValue();
                    if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                        actionBarHeight = android.util.TypedValue.complexToDimensionPixelSize(
                                typedValue.data,
                                activity.getResources().getDisplayMetrics()
                        );
                    }
                }

                // Index 1 is the height in portrait; index 0 is the width in landscape.
                int dimensionIndex = this.isPortrait() ? 1 : 0;
                if ((windowSizeVal[dimensionIndex] + actionBarHeight) <= (screenSizeVal[dimensionIndex] - statusBarHeight / 2)) {
                    // Space available for Status Bar. Adjust Board.

                    statusBarHeight = getStatusBarHeight();
                    // The inset is recorded at the top for rotation 0 and at the bottom for 2 in
                    // portrait, and on the left for 1 and the right for 3 in landscape. Other
                    // rotations shrink the board without recording an inset.
                    final int rotation = getRotationIndex();
                    if (this.isPortrait()) {
                        scaledSize[1] -= statusBarHeight;
                        if (rotation == 0) {
                            safeInsetTop = statusBarHeight;
                        } else if (rotation == 2) {
                            safeInsetBottom = statusBarHeight;
                        }
                    } else {
                        scaledSize[0] -= statusBarHeight;
                        if (rotation == 1) {
                            safeInsetLeft = statusBarHeight;
                        } else if (rotation == 3) {
                            safeInsetRight = statusBarHeight;
                        }
                    }
                }

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                safeInsetTop = safeInsetBottom = safeInsetLeft = safeInsetRight = 0;

                // API 28+ takes the cutout from the current window metrics on API 30+, or from the
                // decor view's root insets on 28 and 29. When neither yields one, the display's
                // own cutout is used on API 29+.
                android.view.DisplayCutout dispCutout = null;

                // Get the cutout from the window insets
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        android.view.WindowManager wm = activity.getWindowManager();
                        if (wm != null) {
                            android.view.WindowMetrics metrics = wm.getCurrentWindowMetrics();
                            android.view.WindowInsets rootInsets = metrics.getWindowInsets();
                            if (rootInsets != null)
                                dispCutout = rootInsets.getDisplayCutout();
                        }
                    } else {
                        android.view.View decorView = activity.getWindow().getDecorView();
                        android.view.WindowInsets rootInsets = decorView.getRootWindowInsets();
                        if (rootInsets != null)
                            dispCutout = rootInsets.getDisplayCutout();
                    }
                } catch (Exception ignored) { }

                // Fall back to the display's cutout
                if (dispCutout == null) {
                    android.view.Display display = this.getDisplay();
                    if (display != null) {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                                dispCutout = display.getCutout();
                        } catch (Exception ignored) { }
                    }
                }

                // Process found Insets
                if (dispCutout != null) {
                    // Each safe inset is taken off its axis; for example, a 1080x2400 board with a
                    // 96 px top inset becomes 1080x2304.
                    safeInsetTop    = dispCutout.getSafeInsetTop();
                    safeInsetBottom = dispCutout.getSafeInsetBottom();
                    safeInsetLeft   = dispCutout.getSafeInsetLeft();
                    safeInsetRight  = dispCutout.getSafeInsetRight();

                    scaledSize[0] -= (safeInsetLeft + safeInsetRight);
                    scaledSize[1] -= (safeInsetTop  + safeInsetBottom);
                }

            } // if-end : API >= 28 ('else' part is redundant but still used for clarity)
        }

        // Centers the board within the base size; a board larger than the base would give a
        // negative offset, which is stored as 0. Base width 1080 and board width 1026 give (1080 -
        // 1026) / 2 = 27.
        int offsetX = (baseSize[0] - this.boardSize[0]) / 2;
        boardOffset[0] = offsetX;
        int offsetY = (baseSize[1] - this.boardSize[1]) / 2;
        boardOffset[1] = offsetY;
        // Clamp negative offsets to zero
        if (offsetX < 0) boardOffset[0] = 0;
        if (offsetY < 0) boardOffset[1] = 0;

        // Fixed-size asset scale: 550px portrait / 950px landscape
        this.scaleX = portrait
                ? ((float) this.boardSize[0] / 550f)
                : ((float) this.boardSize[0] / 950f);
        // Portrait scales against 550 wide by 950 tall and landscape against 950 by 550, so a
        // portrait 1080x1920 board gives scaleX 1.96 and scaleY 2.02.
        this.scaleY = portrait
                ? ((float) this.boardSize[1] / 950f)
                : ((float) this.boardSize[1] / 550f);

        getScreenSize();
        getWindowSize();
        getBaseSize();
        if (this.boardSize == null) {
            int[] baseSz = getBaseSize();
            int w = baseSz[0], h = baseSz[1];
            // Same ratio as above
            final float ASPECT_RATIO = 0.57894737f;
            this.boardSize = new int[2];
            float sw = w, sh = h;
            if (sw / sh > ASPECT_RATIO) {
                this.boardSize[1] = h;
                this.boardSize[0] = (int)(sh * ASPECT_RATIO);
            } else {
                this.boardSize[0] = w;
                this.boardSize[1] = (int)(sw / ASPECT_RATIO);
            }
        }
        int[] sizeCopy = new int[2];
        // The LayoutInfo gets its own copy, so a caller changing size does not alter this object's
        // boardSize.
        sizeCopy[0] = this.boardSize[0];
        sizeCopy[1] = this.boardSize[1];

        r.size = sizeCopy;
        // A zero scale is reported as 1, so callers never scale assets to nothing.
        r.scaleX = this.scaleX != 0 ? this.scaleX : 1.0f;
        r.scaleY = this.scaleY != 0 ? this.scaleY : 1.0f;
        r.safeInsetTop = this.safeInsetTop;
        r.safeInsetBottom = this.safeInsetBottom;
        r.safeInsetLeft = this.safeInsetLeft;
        r.safeInsetRight = this.safeInsetRight;
        getRotationIndex();
        r.multiWindow = this.isMultiWindow();

        return r;
    }

    /**
     * Returns the base screen dimensions, computing them on first use.
     */
    public final int[] getBaseSize() {
        // The first call fills the window cache, takes the full screen size as the base, and sets
        // scaleX and scaleY from it against the reference size; computeLayout later overwrites
        // them from the board size.
        if (this.baseSize == null) {
            getWindowSize();
            this.baseSize = getScreenSize();

            boolean isPortrait = this.isPortrait();
            this.scaleX = (float) this.baseSize[0] / (isPortrait ? 550f : 950f);
            this.scaleY = (float) this.baseSize[1] / (isPortrait ? 950f : 550f);
        }
        return baseSize.clone();
    }

    /** Whether the activity is in multi-window or picture-in-picture mode (Android API >= 24). */
    public final boolean isMultiWindow() {
        // Before API 24 there is no multi-window mode, so the answer is false; the first answer is
        // kept for the object's lifetime.
        if (this.multiWindow == null) {
            boolean result = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                result = this.activity.isInMultiWindowMode() || this.activity.isInPictureInPictureMode();
            }
            this.multiWindow = result;
        }
        return this.multiWindow;
    }

    /** Whether the current screen is portrait. */
    public final boolean isPortrait() {
        // Any orientation other than portrait, including undefined, counts as landscape; the first
        // answer is kept.
        if (this.portrait == null) {
            this.portrait = activity.getResources().getConfiguration().orientation
                           == Configuration.ORIENTATION_PORTRAIT;
        }
        return this.portrait;
    }
}
