package androidx.core.provider;

import app.game.controller.TouchHandler;
import minesweeper.Cell;
import sprites.BoardSprite;

/**
 * Delayed task of a touch, selected by the kind passed to the constructor: 4 is the long press
 * on a board cell, which flags it.
 */
public final class q_2 implements Runnable {
    public final TouchHandler a;
    public final BoardSprite b;
    public final Cell c;
    public final int d;
    /**
     * Set once the task has run, so a second post does nothing.
     */
    public volatile boolean e;

    public q_2(TouchHandler handler, BoardSprite sprite, Cell cell, int kind, boolean done) {
        this.a = handler;
        this.b = sprite;
        this.c = cell;
        this.d = kind;
        this.e = done;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.d) {
            case 4:
                // Flags the cell if it is still covered and the press is still the handler's.
                // dragging tells the release that the flag was placed, so it reveals nothing.
                TouchHandler handler = this.a;
                synchronized (handler) {
                    if (this.e || handler.lpTask != this || !this.c.hidden || handler.board.isStarted()) return;
                    this.e = true;
                    handler.dragging = true;
                }
                handler.revealCellFlag(this.b, this.c);
                return;
        }
    }
}
