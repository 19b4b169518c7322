/*
 * Plays a demolition animation as a Tickable. Each tick adds the frame duration to elapsed; once
 * it exceeds interval, an ExplosionEffect starts on the effect layer at the next cell in targets,
 * offset by offsetX and offsetY and sized explosionSize. After the last target it marks itself
 * stopped, removes itself from the board view's sprites and clears the list. stop does the same
 * early and also cancels every effect already started. targets, frames, effects, the offsets and
 * the size are not set here and must be assigned before ticking. onAction only toggles the board's
 * demoMode and releases the menu.
 */
package rc4812.android.minesweeper.controlador.ac;

import action.ActionController;

import effects.ExplosionEffect;
import app.game.controller.GameController;
import minesweeper.Board;
import scene.SceneNode;
import scene.Tickable;
import minesweeper.view.BoardView;
import sprites.BoardSprite;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class DemolitionAC extends ActionController implements Tickable {

    public volatile CopyOnWriteArrayList effects = null;
    public volatile ExplosionEffect finalEffect = null;
    public final Board board;
    public final BoardView boardView;
    public final DemolitionAC self;
    public volatile CopyOnWriteArrayList targets;
    public volatile CopyOnWriteArrayList frames;
    public volatile float offsetX, offsetY, explosionSize;
    public volatile int index;
    public final AtomicBoolean stopped;
    public final int[] boardSize;
    public final float interval;
    public volatile float elapsed;

    public DemolitionAC() {

        board = controller.board;
        boardView = controller.boardView;
        stopped = new AtomicBoolean(false);
        self = this;
        index = 0;
        boardSize = controller.board.dimensions;
        int boardSquare = boardSize[0] * boardSize[1];
        // Larger boards demolish faster
        float intervalDynamic = 1f;
        if (boardSquare >= 200)
            intervalDynamic = 3f;
        else if (boardSquare >= 100)
            intervalDynamic = 2.5f;
        // Example: a 16x16 board has 256 cells, so the divisor is 3 and interval is about 11.67. A
        // 9x9 board (81 cells) keeps the full 35.
        interval = 35f / intervalDynamic;
    }

    public synchronized final void stop() {

        stopped.set(true);
        boardView.getClass();
        try {
            // Removal failures are ignored, so stop still cancels the effects below.
            boardView.sprites.remove(self);
        }
        catch (UnsupportedOperationException | ClassCastException | NullPointerException ignored) {
        }
        if (effects != null) {
            // The CopyOnWriteArrayList iterator walks a snapshot, so the clear that follows and
            // any concurrent add do not disturb the loop.
            Iterator<ExplosionEffect> i = effects.iterator();
            while (i.hasNext()) {
                ExplosionEffect effectRm = i.next();
                if (effectRm != null)
                    effectRm.cancel();
            }
            effects.clear();
        }
        if (finalEffect != null)
            finalEffect.cancel();
        if (targets != null)
            targets.clear();
    }

    @Override
    public final void onAction(int eventAction, SceneNode sender) {

        board.demoMode = !board.demoMode;
        GameController.releaseMenu();
    }

    @Override
    public final void tick(long framesDuration) {

        // Once stopped, targets is not read; before that it must be non-null, because its size is
        // read ahead of the frames check.
        if (stopped.get() || index >= targets.size() || frames == null)
            return;
        elapsed += (float) framesDuration;
        if (elapsed > interval) {
            synchronized (this) {
                // stop may have run since the check above and cleared the targets.
                if (stopped.get()) return;
                // elapsed resets to zero instead of dropping by interval, so time beyond interval
                // is discarded and a tick starts at most one explosion.
                elapsed = 0f;
                BoardSprite cell = (BoardSprite) targets.get(index);
                ExplosionEffect effect = new ExplosionEffect(cell.getX() + offsetX, cell.getY() + offsetY, explosionSize, frames);
                effects.add(effect);
                effect.start(GameController.effectLayer);
                index++;
                // Finishing mirrors stop, except that the effects already running are left to play
                // out.
                if (index >= targets.size()) {

                    stopped.set(true);
                    boardView.getClass();
                    try {
                        boardView.sprites.remove(self);
                    }
                    catch (UnsupportedOperationException | ClassCastException | NullPointerException ignored) {
                    }
                    targets.clear();
                }
            }
        }
    }
}
