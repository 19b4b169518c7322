package app.game.controller;

import minesweeper.Cell;
import sprites.BoardSprite;

/**
 * Delayed task of a touch, selected by the kind passed to the constructor: 4 is the long press
 * on a board cell, which flags it.
 */
public final class LongPressTask implements Runnable {
    public final TouchHandler handler;
    public final BoardSprite sprite;
    public final Cell cell;
    public final int kind;
    /**
     * Set once the task has run, so a second post does nothing.
     */
    public volatile boolean done;

    public LongPressTask(TouchHandler handler, BoardSprite sprite, Cell cell, int kind, boolean done) {
        this.handler = handler;
        this.sprite = sprite;
        this.cell = cell;
        this.kind = kind;
        this.done = done;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 4:
                // Flags the cell if it is still covered and the press is still the handler's.
                // flagPlaced tells the release that the flag was placed, so it reveals nothing.
                synchronized (handler) {
                    if (this.done || handler.lpTask != this || !this.cell.hidden || handler.board.isGameOver()) return;
                    this.done = true;
                    handler.flagPlaced = true;
                }
                handler.toggleFlag(this.sprite, this.cell);
                return;
        }
    }
}
