/*
 * Builds the four LCD-bar elements in one pass from a panel rectangle and an orientation flag.
 * cursorX and cursorY act as a running pen: the dot indicator is placed first at the margin-inset
 * corner, the level panel directly after it, and the counter panel anchored to the far edge. The
 * animated digit is built last, centred in the span left between them.
 */
package app.lcd;

import util.Geometry;

/**
 * Panel Layout places a dot indicator, a level panel, a counter panel and an animated digit
 * inside a panel rectangle: side by side in portrait mode, stacked otherwise.
 */
public final class PanelLayout {
    public final float panelWidth;
    public final float panelHeight;

    /**
     * Side of the square animated digit: panelHeight in portrait, panelWidth otherwise.
     */
    public final float innerSize;

    public float cursorX;
    public float cursorY;

    /**
     * Both branches replace this with 0.055 of the panel's short side before any element is built.
     */
    public float borderSize = 0.055f;

    /**
     * Starts as the full rectangle size; one of width or height is later narrowed to the span
     * after the dot indicator.
     */
    public float width;
    public float height;

    public final TriDotIndicator dotIndicator;

    public final CurrentLevelPanel levelPanel;
    public final CounterPanel counterPanel;
    public final AnimatedDigit animatedDigit;

    public PanelLayout(final float[] panelRect, final boolean portrait) {
        height = panelRect[3] - panelRect[1];
        width = (panelRect[2] - panelRect[0]);

        final float margin;

        if (portrait) {
            // Example: a height of 100 gives a margin of 13, panelHeight 74, panelWidth 148.74 and
            // a dot indicator 44.4 wide.
            margin = height * 0.13f;

            panelHeight = height - (margin * 2.0f);
            panelWidth = panelHeight * 2.01f;

            innerSize = panelHeight;

            final float[] dotSize =
                    new float[]
                            {
                                    0.60f * panelHeight,
                                    panelHeight
                            };

            borderSize = panelHeight * 0.055f;

            cursorX =
                    panelRect[0] + margin;

            cursorY =
                    panelRect[1] + margin;

            dotIndicator = new TriDotIndicator(cursorX, cursorY, dotSize[0], dotSize[1], borderSize);

            // Set next x-coordinate, right of the dot indicator.
            final float nextX = cursorX + dotSize[0] + margin;
            cursorX = nextX;

            // Set panel height, bounds Rect.
            levelPanel = new CurrentLevelPanel(cursorX, cursorY, panelWidth, panelHeight);

            levelPanel.touchable = false;

            // The counter panel sits at the right edge.
            cursorX = panelRect[2] - margin - panelWidth;

            counterPanel = new CounterPanel(cursorX, cursorY, panelWidth, panelHeight);

            counterPanel.touchable = false;

            // From the level panel's left edge to the right margin, the span that holds the level
            // panel, digit and counter.
            width = panelRect[2] - margin - nextX;

            // The x-coordinate for the digit square of innerSize within that span.
            cursorX = Geometry.center(width, innerSize, 2.0f, nextX);
        } else {
            margin = width * 0.13f;

            panelWidth = width - (margin * 2.0f);

            innerSize = panelWidth;

            final float[] dotSize =
                    new float[]
                            {
                                    panelWidth,
                                    0.6f * panelWidth
                            };

            // Five margins, the dot indicator and the square digit leave two equal panel heights;
            // height 1000 with width 200 gives margin 26, panelWidth 148 and panelHeight 316.6.
            panelHeight = (height - dotSize[1] - panelWidth - 5.0f * margin) / 2.0f;

            borderSize = panelWidth * 0.055f;

            cursorX =
                    panelRect[0] + margin;

            cursorY =
                    panelRect[1] + margin;

            dotIndicator = new TriDotIndicator(cursorX, cursorY, dotSize[0], dotSize[1], borderSize);

            // Set next y-coordinate, below the dot indicator.
            final float nextY = cursorY + dotSize[1] + margin;
            cursorY = nextY;

            // Set panel height, bounds Rect.
            levelPanel = new CurrentLevelPanel(cursorX, cursorY, panelWidth, panelHeight);

            levelPanel.touchable = false;

            // The counter panel sits at the bottom edge.
            cursorY = panelRect[3] - margin - panelHeight;

            counterPanel = new CounterPanel(cursorX, cursorY, panelWidth, panelHeight);

            counterPanel.touchable = false;

            height =
                    panelRect[3] - margin - nextY;

            cursorY = Geometry.center(height, innerSize, 2.0f, nextY);
        }

        // Built last because it needs the centred cursor computed in either branch.
        animatedDigit = new AnimatedDigit(cursorX, cursorY, innerSize, innerSize, borderSize);
    }
}
