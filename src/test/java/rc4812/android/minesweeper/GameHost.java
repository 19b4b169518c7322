package rc4812.android.minesweeper;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the game in its host, Robolectric, and feeds it the steps
 * read from the file named by -Dsteps. After each step it writes NN.png into target/screens (or -Dscreens) and
 * prints what the game shows. Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class GameHost {

    @Test
    public void run() throws Exception {
        GameDriver.network(true);
        GameDriver.guardExit(true);
        try {
            play(new GameDriver().start());
        } finally {
            GameDriver.guardExit(false);
        }
    }

    private static void play(GameDriver game) throws Exception {
        File out = new File(System.getProperty("screens", "target/screens"));
        out.mkdirs();
        int step = 0;
        shot(game, out, step++, "start");
        for (String line : Files.readAllLines(new File(System.getProperty("steps", "steps.txt")).toPath())) {
            String[] w = line.trim().split("\\s+");
            if (w[0].isEmpty() || w[0].startsWith("#")) continue;
            switch (w[0]) {
                case "tap": game.tap(f(w[1]), f(w[2])); break;
                case "node": game.tapNode(i(w[1])); break;
                case "cell": game.tapCell(i(w[1]), i(w[2])); break;
                case "long": game.longPressCell(i(w[1]), i(w[2])); break;
                case "drag": game.drag(f(w[1]), f(w[2]), f(w[3]), f(w[4])); break;
                // A player who knows the board: tap N safe cells, tap a mine, long-press a mine or a safe cell.
                case "safe": {
                    int[] c;
                    for (int n = w.length > 1 ? i(w[1]) : 1; n > 0 && !game.board().isGameOver() && (c = game.hiddenCell(false)) != null; n--)
                        game.tapCell(c[0], c[1]);
                    break;
                }
                case "mine": { int[] c = game.hiddenCell(true); game.tapCell(c[0], c[1]); break; }
                case "flag": { int[] c = game.hiddenCell(w[1].equals("mine")); game.longPressCell(c[0], c[1]); break; }
                case "wait": game.waitMs(Long.parseLong(w[1])); break;
                case "rotate": game.rotate(); break;
                case "pause": game.activity.pause(); break;
                case "resume": game.activity.resume(); game.waitMs(300); break;
                case "back": game.activity.get().getOnBackPressedDispatcher().onBackPressed(); game.waitMs(300); break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
            shot(game, out, step++, line.trim());
        }
    }

    private static void shot(GameDriver game, File dir, int step, String what) throws Exception {
        Bitmap frame = game.frame();
        try (FileOutputStream png = new FileOutputStream(new File(dir, String.format("%02d.png", step)))) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println(String.format("%02d %-24s %s", step, what, game.status()));
    }

    private static float f(String s) {
        return Float.parseFloat(s);
    }

    private static int i(String s) {
        return Integer.parseInt(s);
    }
}
