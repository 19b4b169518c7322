/*
 * Per-frame callback; the render thread passes it the elapsed whole milliseconds.
 */
package scene;

@FunctionalInterface
public
interface Tickable {

    void tick(long deltaMs);
}
