/*
 * Shows an end-of-game panel with code 54, using "copa.png" for a new record and
 * "imagen_correcto.png" otherwise. Four labels stack down the inset bounds: the player name, a
 * heading for a new record or game over, the finishing time, and the previous or current record
 * time. formatTime writes both times.
 */
package screens;

import android.graphics.Color;
import app.game.controller.GameController;
import rc4812.android.minesweeper.R;
import graphics.shape.RoundedImageShape;
import ui.TextLabel;

public final class RecordPanel extends RoundedImageShape {

	public final GameController controller;
	public final boolean newRecord;

	public RecordPanel(final float x, final float y, final float width, final float height,
					   final int timeSeconds, final int lastTimeSeconds, final String playerName, final boolean newRecord) {
		super(x, y, width, height, 54, newRecord ? "copa.png" : "imagen_correcto.png");
		
		// newRecord and controller must be set before formatTime runs below, because it reads
		// both.
		this.newRecord = newRecord;
		this.controller = GameController.getInstance();
		
		final float space = (this.inset / 2.0f);
		
		final float x1 = (this.bounds[0] + this.inset);
		final float y1 = (this.bounds[1] + this.inset);
		final float x2 = (this.bounds[2] - this.inset);
		final float y2 = (this.bounds[3] - this.inset);
		
		final float lineWidth = (x2 - x1);		
		final float rowCount = 5;
		// Five line heights plus three gaps fill the inner height, with the heading taking two
		// lines. Example: an inner height of 330 and a space of 10 give lineHeight 60, so the
		// labels start at y1, y1 + 70, y1 + 200 and y1 + 270, and the last ends at y1 + 330.
		final float lineHeight = ((y2 - y1 - ((rowCount - 2) * space)) / rowCount);

        // The name label stops one space before bitmapPosition[0].
        final TextLabel nameLabel = new TextLabel(x1, y1, (bitmapPosition[0] - x1 - space), lineHeight, playerName, (lineHeight * 0.85f), 1, 0f, Color.WHITE);
        addChild(nameLabel);

        final String heading;
        if (newRecord) {
            heading = controller.getStringOrDefault(R.string.nuevoRecord,"New Record");
        } else {
            heading = controller.getStringOrDefault(R.string.finPartida, "Game Over");
        }

		final TextLabel infoLabel = new TextLabel(x1, (y1 + (lineHeight + space)), lineWidth, (lineHeight * 2), heading, 0f, 1, 0f, Color.YELLOW);
		addChild(infoLabel);
		
		final TextLabel timeLabel = new TextLabel(x1, (y1 + (lineHeight + space) + ((lineHeight * 2) + space)), lineWidth, lineHeight, formatTime(timeSeconds), (lineHeight * 0.85f), 1, 0f, Color.YELLOW);
		addChild(timeLabel);
		
		final float smallFontSize = (lineHeight * 0.6f);
		
		final TextLabel recordLabel = new TextLabel(x1, (y1 + (lineHeight + space) + ((lineHeight * 2) + space) + (lineHeight + space)), lineWidth, lineHeight, controller.getStringOrDefault(newRecord ? R.string.recordAnterior : R.string.recordVigente, newRecord ? "Previus record" : "Current record") + " " + formatTime(lastTimeSeconds), smallFontSize, 1, 0f, Color.WHITE);
		addChild(recordLabel);
	}
	
	public final String formatTime(int time) {
		// A zero time on a new record prints "----". Otherwise the result is the number, a space
		// and the localized unit, such as "42 seconds".
		if (time == 0 && newRecord) {
			return "----";
		}
		String str = controller.getStringOrDefault(R.string.segundos, "seconds");
		String value = Integer.toString(time);
		return "" + (value + " " + str);
	}
}
