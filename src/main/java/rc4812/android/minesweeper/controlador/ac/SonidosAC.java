package rc4812.android.minesweeper.controlador.ac;

import action.ActionController;

import minesweeper.Board;

import scene.SceneNode;

import app.game.controller.GameController;

public class SonidosAC extends ActionController {
    public final Board board = controller.board;

	@Override
	public final void onAction(int eventAction, SceneNode sender) {

        // Old values are read before toggling, so stopSounds runs only when a setting turns from
        // on to off.
        boolean soundEnabled = this.board.soundEnabled;
		boolean ambientSound = this.board.ambientSound;

		int id = sender.id;
		if(id == 34) {
			// Botón para menú de Sonidos
			this.board.soundEnabled = !soundEnabled;
			if (soundEnabled) controller.stopSounds();
			if (controller.adManager != null) controller.adManager.setMuted();
		}
		else if(id == 35) {
			// Botón de Tema sonoro
			if (ambientSound) controller.stopSounds();
			this.board.ambientSound = !ambientSound;
		}

		// Runs for every action, including unrecognised ones.
		GameController.releaseMenu();
	}
}
