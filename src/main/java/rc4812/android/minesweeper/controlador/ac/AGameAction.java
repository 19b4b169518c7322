/*
 * Base for game actions: each subclass implements execute; the constructor stores the director
 * GameDirector.j() returns.
 */
package rc4812.android.minesweeper.controlador.ac;

import f2.GameEvent;

import r1.GameDirector;

public abstract class  AGameAction {
	
	protected GameDirector gameDirector;
	
	public AGameAction() {
		 gameDirector = GameDirector.j();
	}
	
	// ejecuta la accion
	abstract public void execute(GameEvent gameEvent, int param);
}
