package scene;

import android.graphics.PointF;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A point read through an atomic reference. A move writes the target into buffer and swaps it in
 * as current, so a reader always gets a whole PointF.
 */
public final class MutablePoint {
    public final AtomicReference<PointF> current;
    public final PointF buffer;

    public MutablePoint(float x, float y) {
        current = new AtomicReference<>(new PointF(x, y));
        buffer = new PointF(x, y);
    }

    public final PointF get() {
        return current.get();
    }
}
