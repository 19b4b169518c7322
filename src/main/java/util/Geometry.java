package util;

/**
 * The one centring helper of the layout code.
 */
public final class Geometry {

    private Geometry() {
    }

    /**
     * Places a span of the given size inside a larger one. With a divisor of 2 it is centred: total
     * 100, size 40 and origin 10 give 40.
     *
     * @param total   the length of the space.
     * @param size    the length of the span placed in it.
     * @param divisor how the free length is split, 2 for centring.
     * @param origin  where the space starts.
     * @return where the span starts.
     */
    public static float center(final float total, final float size, final float divisor, final float origin) {
        return origin + (total - size) / divisor;
    }
}
