/*
 * Builds one GameController during class initialization and stores it in instance, null if
 * construction throws.
 */
package app.game.controller;

public abstract class SharedInstanceHolder {

	public static volatile GameController instance;

	static {
		GameController reference;
		try {
			reference = new GameController();
		} catch (Exception | NoClassDefFoundError e) {
			reference = null;
		}
		instance = reference;
	}


}
