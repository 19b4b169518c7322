package rc4812.android.minesweeper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.game.controller.GameController;
import handlers.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void activityStartsBoundToTheController() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            MainActivity activity = controller.get();
            assertTrue(activity.getApplication() instanceof MyApplication);
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
            GameController game = GameController.getInstance();
            assertSame(activity, game.activity);
            assertSame(game, activity.gameDirector);
            assertNotNull(game.board);
            assertNotNull(game.soundManager);
            assertNotNull(game.imageCache);
        }
    }
}
