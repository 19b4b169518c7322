package minesweeper.view;

/**
 * Screen layout values computed by ScreenLayout.
 */
public final class LayoutInfo {

    /** Final board size after clamping and multi-window scaling (px). */
    public int[] size;

    /** True if portrait orientation, false for landscape. */
    public Boolean portrait;

    /** Horizontal scale factor for fixed-size assets. */
    public float scaleX;

    /** Vertical scale factor for fixed-size assets. */
    public float scaleY;

    /** Top safe inset (px). */
    public int safeInsetTop;

    /** Bottom safe inset (px). */
    public int safeInsetBottom;

    /** Left safe inset (px). */
    public int safeInsetLeft;

    /** Right safe inset (px). */
    public int safeInsetRight;

    /** True when the activity is in multi-window / picture-in-picture mode. */
    public boolean multiWindow;
}
