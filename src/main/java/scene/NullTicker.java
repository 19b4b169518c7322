/*
 * A Tickable that does no work; tick only enters its own monitor.
 */
package scene;

public final class NullTicker implements Tickable {

    @Override
    public final void tick(long deltaMs) {
        synchronized (this) {
        }
    }
}
