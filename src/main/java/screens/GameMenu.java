/*
 * Builds a menu panel of eleven game buttons in a four-row grid, each with its own icon, a
 * localized label with an English fallback, and its own integer from 61 to 71. The constructor
 * shrinks the bounds by half an inset, splits the remaining width into thirds and the height into
 * quarters, and then places two centred buttons in the first row and three in each other row.
 * Every button is added as a child and then given group 60, the code also passed to the
 * superclass. release frees the superclass state and then each button while holding the panel's
 * monitor.
 */
package screens;

import app.game.controller.GameController;
import rc4812.android.minesweeper.R;
import scene.SceneNode;
import java.util.concurrent.CopyOnWriteArrayList;
import graphics.shape.RoundedImageShape;
import ui.Button;

public final class GameMenu extends RoundedImageShape {

	public final Button pegSolitaireButton;
	public final Button classicSudokuButton;
	public final Button bubbleLines98Button;
	public final Button sudokuButton;
	public final Button magicPuzzleButton;
	public final Button solitaireButton;
	public final Button mastermindButton;
	public final Button minesweeperButton;
	public final Button classicMastermindButton;
	public final Button logicThinkerButton;
	public final Button masterThinkerButton;

	public GameMenu(final float x, final float y, final float width, final float height) {
		// 60 is the panel's code; null is passed where other panels pass an image file name.
		super(x, y, width, height, 60, null);

		final GameController controller = GameController.getInstance();
		
		// bounds is read as left, top, right, bottom, and the usable area sits half an inset
		// inside each edge.
		final float gap = (this.inset / 2.0f);
		
		final float x1 = this.bounds[0] + gap;
		final float y1 = this.bounds[1] + gap;
		final float x2 = this.bounds[2] - gap;
		final float y2 = this.bounds[3] - gap;
		
		// Example: an inner width of 300 gives buttonWidth 100 and spaceX 150, and an inner height
		// of 400 gives buttonHeight 100 for the four rows.
		final float buttonWidth = (x2 - x1) / 3.0f;
		final float spaceX = (x2 - x1) / 2.0f;
		final float buttonHeight = (y2 - y1) / 4.0f;
		
		// The first row has only two buttons, starting at x1 + spaceX - buttonWidth, which centres
		// the pair: with an inner width of 300 they span x1 + 50 to x1 + 250.
		this.mastermindButton = new Button((spaceX - buttonWidth + x1), y1, buttonWidth, buttonHeight, 67, R.drawable.icon_mastermind, controller.getStringOrDefault(R.string.mastermind, "Mastermind"));
		addChild(this.mastermindButton);

		this.logicThinkerButton = new Button(((spaceX - buttonWidth + x1) + buttonWidth), y1, buttonWidth, buttonHeight, 70, R.drawable.icono_logicthinker, controller.getStringOrDefault(R.string.logicthinker, "LogicThinker (for USA)"));
		addChild(this.logicThinkerButton);

		// Rows two to four use columns at x1, x1 + buttonWidth and x1 + 2 * buttonWidth, which
		// together fill the inner width, with tops one, two and three buttonHeights below y1.
		this.classicMastermindButton = new Button(x1, (y1 + buttonHeight), buttonWidth, buttonHeight, 69, R.drawable.icon_cl_mastermind, controller.getStringOrDefault(R.string.classicmastermind, "Classic Master Mind"));
		addChild(this.classicMastermindButton);

		this.masterThinkerButton = new Button((x1 + buttonWidth), (y1 + buttonHeight), buttonWidth, buttonHeight, 71, R.drawable.icono_masterthinker, controller.getStringOrDefault(R.string.masterthinker, "MasterThinker (for USA)"));
		addChild(this.masterThinkerButton);

		this.minesweeperButton = new Button(((x1 + buttonWidth) + buttonWidth), (y1 + buttonHeight), buttonWidth, buttonHeight, 68, R.drawable.ic_launcher, controller.getStringOrDefault(R.string.app_name, "Minesweeper"));
		addChild(this.minesweeperButton);
		
		this.classicSudokuButton = new Button(x1, (y1 + buttonHeight + buttonHeight), buttonWidth, buttonHeight, 65, R.drawable.icon_sudokuclassic, controller.getStringOrDefault(R.string.sudokuClassic, "Classic Sudoku"));
		addChild(this.classicSudokuButton);

		this.pegSolitaireButton = new Button((x1 + buttonWidth), (y1 + buttonHeight + buttonHeight), buttonWidth, buttonHeight, 66, R.drawable.icon_senku, controller.getStringOrDefault(R.string.senku, "Peg Solitaire"));
		addChild(this.pegSolitaireButton);
		
		this.bubbleLines98Button = new Button(((x1 + buttonWidth) + buttonWidth), (y1 + buttonHeight + buttonHeight), buttonWidth, buttonHeight, 62, R.drawable.icon_lines98, controller.getStringOrDefault(R.string.lines98, "Bubble Lines 98"));
		addChild(this.bubbleLines98Button);
		
		this.sudokuButton = new Button(x1, (y1 + buttonHeight + buttonHeight + buttonHeight), buttonWidth, buttonHeight, 61, R.drawable.icon_sudoku, controller.getStringOrDefault(R.string.sudoku, "Sudoku"));
		addChild(this.sudokuButton);

		this.magicPuzzleButton = new Button((x1 + buttonWidth), (y1 + buttonHeight + buttonHeight + buttonHeight), buttonWidth, buttonHeight, 63, R.drawable.icon_rubik, controller.getStringOrDefault(R.string.rubik, "Magic Puzzle"));
		addChild(this.magicPuzzleButton);
		
		this.solitaireButton = new Button(((x1 + buttonWidth) + buttonWidth), (y1 + buttonHeight + buttonHeight + buttonHeight), buttonWidth, buttonHeight, 64, R.drawable.icon_solitario, controller.getStringOrDefault(R.string.solitario, "Solitaire"));
		addChild(this.solitaireButton);
		
		// mark every child with the same code the panel was created with
		for (final SceneNode node : (CopyOnWriteArrayList<SceneNode>) children) {
			node.group = 60;
		}
	}
	
	@Override
	public final void release() {
		synchronized (this) {

			// The superclass is released first and then every button field, all under the panel's
			// monitor, so concurrent release calls do not interleave.
			super.release();

			if (this.pegSolitaireButton != null) {
				this.pegSolitaireButton.release();
			}
			if (this.classicSudokuButton != null) {
				this.classicSudokuButton.release();
			}
			if (this.bubbleLines98Button != null) {
				this.bubbleLines98Button.release();
			}
			if (this.sudokuButton != null) {
				this.sudokuButton.release();
			}
			if (this.magicPuzzleButton != null) {
				this.magicPuzzleButton.release();
			}
			if (this.solitaireButton != null) {
				this.solitaireButton.release();
			}
			if (this.mastermindButton != null) {
				this.mastermindButton.release();
			}
			if (this.minesweeperButton != null) {
				this.minesweeperButton.release();
			}
			if (this.classicMastermindButton != null) {
				this.classicMastermindButton.release();
			}
			if (this.logicThinkerButton != null) {
				this.logicThinkerButton.release();
			}
			if (this.masterThinkerButton != null) {
				this.masterThinkerButton.release();
			}
		}
	}
}
