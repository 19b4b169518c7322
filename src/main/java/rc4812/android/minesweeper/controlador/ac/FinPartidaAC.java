/*
 * Ends a game: execute saves a new best result to the records preferences file when it beats the
 * stored one, then builds a dialog centred in the board area and passes it to the view.
 * ocultarDialog removes that dialog. The static instance is set after execute and cleared by
 * ocultarDialog, so getInstance returns null until execute runs and again after hiding.
 */
package rc4812.android.minesweeper.controlador.ac;

import android.content.SharedPreferences;

import e2.GameLogic;

import r1.GameDirector;

import t1.GameGUI;

import x1.FinPartidaDialog;

public class FinPartidaAC {

	private FinPartidaDialog finPartidaDialog = null;
	
	/** Unica instancia disponible de esta clase */
	private static FinPartidaAC instance;
	
	/** Instancia a {@link GameDirector}. */
	private final GameDirector gameDirector;
	
	/** Instancia al objeto  GameLogic. */
	private final GameLogic gameLogic;
	
	/** Instancia a la vista. */
	private final GameGUI gameGUI;
		
	public static FinPartidaAC getInstance() {
	    return instance;
	}
	
	public FinPartidaAC() {
		
		gameDirector = GameDirector.j();
		gameGUI = gameDirector.b;
		gameLogic = gameDirector.c;
		
	}
	

	public void execute(int param) {
		
		gameDirector.B();
	
		    
		// Generacion de record		
		GameDirector director = GameDirector.j();
		String clave = gameLogic.c;
		int resultado = gameLogic.j;
		int[] tablero = gameLogic.b;
		int milisegundos = gameLogic.k;
		int record = 0;
		// A zero resultado skips the preferences entirely, leaving record at 0.
		if (resultado != 0) {
			SharedPreferences.Editor editor = null;
			SharedPreferences preferences = null;
			try {
				preferences = director.a.getSharedPreferences("fileRecordsMines", 0);
			} catch (Exception e) {
			}
			if (preferences != null) {
				try {
					record = preferences.getInt(clave, 0);
				} catch (Exception e) {
				}
				// solo se guarda si mejora el record anterior o si no habia ninguno
				if (resultado < record || record == 0) {
					try {
						editor = preferences.edit();
						editor.putInt(clave, resultado);
						editor.putInt(clave + "MSEG", milisegundos);
						editor.putString(clave + "TABL",
								Integer.toString(tablero[0]) + "x" + Integer.toString(tablero[1]));
					} catch (Exception e) {
						// A failed write resets record to 0, so the dialog is built as if there
						// were no previous record.
						if (editor != null) {
							editor.clear();
							record = 0;
						}
					} finally {
						if (editor != null) {
							try {
								editor.apply();
							} catch (Exception e) {
							}
						}
					}
				}
			}
		}

		instance = this;
		
		// area util del partido **********************************************
		float windowWidth, windowHeight;
		float windowX, windowY;
		float middleScreenX, middleScreenY;
		float[] rect = gameGUI.getAreaUtilTablero();		
		
		// rect holds left, top, right and bottom, so height and width are differences of opposite
		// edges.
		windowHeight = rect[3] - rect[1];
		windowWidth = rect[2] - rect[0];
		middleScreenX = rect[0] + windowWidth / 2;
		middleScreenY = rect[1] + windowHeight / 2;
		
		if (gameDirector.s()) {
			windowHeight = windowWidth;
		}

		// area de la ventana ********************************************************

		float dialogHeight = windowHeight * 0.6f;
		// Both dialog sides come from windowHeight, e.g. 500 gives a 450 by 300 dialog centred on
		// the board middle.
		float dialogWidth = windowHeight * 0.9f;
		
		windowX = middleScreenX - dialogWidth / 2;
		windowY = middleScreenY - dialogHeight / 2;
				
		finPartidaDialog = new FinPartidaDialog(windowX, windowY, 
				dialogWidth, dialogHeight, 
				gameLogic.j, record, 
				gameDirector.l(gameLogic.c), 
				(record==0 && gameLogic.j>0) || gameLogic.j<record);
	
		gameDirector.b.c(finPartidaDialog, 
				GameDirector.E);
		
	}
	
	/**
	 * Elimina la ventana.
	 */
	public synchronized void ocultarDialog() {
		// A second call finds the dialog null and only clears instance.
		if (finPartidaDialog != null) {
			gameGUI.m(finPartidaDialog);
			finPartidaDialog.b();
			finPartidaDialog = null;
		}
		instance = null;
		 
	}
	
}
