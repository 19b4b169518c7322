/*
 * A drawable, touchable rectangle whose optional child nodes are drawn over it and move with it.
 * Drawing uses a cached bitmap once updateCache has built one, and drawSelf otherwise. Hit testing
 * combines the bounds with the enabled and touchable flags. findTopChild descends to the
 * last-drawn child under a point. release disables the node and recycles its cache.
 */
package scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;

import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;


@SuppressWarnings("unchecked")
abstract public class SceneNode implements Tickable {
    public final MutablePoint position;
    public final MutablePoint size;
    public volatile int id;
    public volatile int group;
    public volatile boolean touchable;
    public volatile boolean stopsPropagation;
    public volatile boolean enabled;
    public volatile boolean highlighted;
    public volatile int layer;
    /**
     * A raw list of SceneNode that stays null until addChild is called; later entries are drawn
     * over earlier ones.
     */
    public volatile CopyOnWriteArrayList children;
    public volatile Bitmap cacheBitmap;
    public volatile Canvas cacheCanvas;

    public SceneNode(float x, float y, float width, float height) {
        position = new MutablePoint(x, y);
        size = new MutablePoint(width, height);
        id = Integer.MIN_VALUE;
        group = Integer.MIN_VALUE;

        children = null;
        touchable = true;
        stopsPropagation = false;
        enabled = true;
        highlighted = false;

        cacheBitmap = null;
        cacheCanvas = null;
        layer = 0;
    }

    /**
     * Does not test the parent itself, so callers hit-test it first; children are checked from
     * last to first so the topmost one wins, and a hit grandchild is returned over its hit child.
     */
    public static SceneNode findTopChild(float x, float y, SceneNode parent) {
        if (parent.children == null || parent.children.isEmpty()) return parent;
        final var children = parent.children;
        ListIterator iterator = children.listIterator(children.size());
        while (iterator.hasPrevious()) {
            var child = (SceneNode) iterator.previous();
            if (child.hitTest(x, y))
                return findTopChild(x, y, child);
        }
        return parent;
    }

    public final float getX() {
        return position.get().x;
    }

    public final float getY() {
        return position.get().y;
    }

    public final float getWidth() {
        return size.get().x;
    }

    public final float getHeight() {
        return size.get().y;
    }

    @Override
    public void tick(long deltaMs) {
    }

    public final void addChild(SceneNode child) {
        if (child == null) return;
        if (children == null) children = new CopyOnWriteArrayList<>();
        try {
            children.addIfAbsent(child);
        } catch (Exception ignored) {
        }
    }

    public void onPress() {
    }

    public void onRelease() {
    }

    /**
     * Children are removed from the list, but they are not released themselves.
     */
    public void release() {
        enabled = false;
        if (children != null) {
            try {
                children.clear();
            } catch (UnsupportedOperationException ignored) {
            }
        }
        synchronized (this) {
            if (cacheCanvas != null) cacheCanvas = null;
            if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
                cacheBitmap.recycle();
                cacheBitmap = null;
            }
        }
    }

    public void drawContent(Canvas canvas) {
    }

    /**
     * Builds the bitmap once from the current size, truncated, so 40.9 by 20.2 gives 40 by 20, and
     * a later resize does not resize it; a width or height below 1 leaves no cache. drawContent
     * draws with the node's top-left as origin, because draw places the bitmap at getX, getY.
     */
    public final void updateCache() {
        synchronized (this) {
            try {
                if (cacheBitmap == null) {
                    int width = (int) getWidth();
                    int height = (int) getHeight();
                    if (width <= 0 || height <= 0) return;
                    cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    cacheCanvas = new Canvas(cacheBitmap);
                }
                if (cacheCanvas != null && cacheBitmap != null && !cacheBitmap.isRecycled()) {
                    cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    drawContent(cacheCanvas);
                }
            } catch (OutOfMemoryError ignored) {
                cacheBitmap = null;
                cacheCanvas = null;
            } catch (Exception ignored) {
            }
        }
    }

    public final boolean containsPoint(float x, float y) {
        synchronized (this) {
            // Edges count as inside: a 10 by 10 node at (0, 0) contains (10, 10); moveTo holds the
            // same monitor, so the position cannot change between reads.
            return x >= getX() && x <= getX() + getWidth()
                    && y >= getY() && y <= getY() + getHeight();
        }
    }

    public synchronized boolean hitTest(float x, float y) {
        return containsPoint(x, y) && enabled && touchable;
    }

    public void drawSelf(Canvas canvas) {
    }

    /**
     * A disabled node draws neither itself nor its children, and a recycled cache bitmap paints
     * nothing for the node itself; children are drawn afterwards, outside the monitor, and
     * highlighted ones are skipped.
     */
    public final void draw(Canvas canvas) {
        if (!enabled) return;
        synchronized (this) {
            if (cacheBitmap != null) {
                if (!cacheBitmap.isRecycled())
                    canvas.drawBitmap(cacheBitmap, getX(), getY(), null);
            } else {
                drawSelf(canvas);
            }
        }
        if (children != null && !children.isEmpty())
            for (var child : (CopyOnWriteArrayList<SceneNode>) children)
                if (child != null && !child.highlighted) child.draw(canvas);
    }

    public final void moveTo(float targetX, float targetY) {
        synchronized (this) {
            // The offset is taken before the move and applied to every child recursively: moving
            // (10, 10) to (30, 15) sends a child at (12, 20) to (32, 25).
            float deltaX = targetX - getX();
            float deltaY = targetY - getY();
            PointF oldRef;
            do {
                // Writes the target into buffer and publishes buffer as current, retrying if
                // current changed in between.
                oldRef = position.current.get();
                position.buffer.set(targetX, targetY);
            } while (!position.current.compareAndSet(oldRef, position.buffer));
            if (children != null && !children.isEmpty())
                for (var child : (CopyOnWriteArrayList<SceneNode>) children)
                    if (child != null)
                        child.moveTo(child.getX() + deltaX, child.getY() + deltaY);
        }
    }
}
