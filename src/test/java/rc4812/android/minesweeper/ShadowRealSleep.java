package rc4812.android.minesweeper;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The host's clock: Robolectric's SystemClock.sleep moves the fake clock on instead of waiting, so
 * the game's render thread, which paces its frames with it, ran the clock ahead by hours each
 * second and fired the 600 ms long press during a plain tap. Here sleep waits in real time and
 * the clock moves only as the main looper is idled (GameDriver.waitMs).
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowRealSleep extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
