/*
 * Shows a panel of other games over the board and, once it is shown, turns later actions into
 * attempts to open a store listing. onAction either lays out the GameMenu and places it on the
 * dialog layer, or, for any other sender while gamesPanel is set, passes the sender id to
 * openInStore. openInStore maps the code to a package id. It then tries a web store URL and falls
 * back to the store app, or, with no network, posts a snackbar. Each constructor call stores the
 * new object in the static instance field.
 */
package rc4812.android.minesweeper.controlador.ac;

import android.content.Intent;
import android.net.Uri;
import android.graphics.Color;

import com.google.android.material.snackbar.Snackbar;

import action.ActionController;

import minesweeper.view.BoardView;

import screens.GameMenu;

import rc4812.android.minesweeper.MainActivity;
import rc4812.android.minesweeper.R;

import scene.SceneNode;

import app.game.controller.GameController;
import app.media.GameColors;

/**
 * Handles action 41, which opens a square GameMenu over the board. While gamesPanel is non-null,
 * any other action is taken as a store code for openInStore. Any other action is ignored while
 * gamesPanel is null.
 */
public class MyGamesAC extends ActionController {

    /**
     * Set by every constructor call, so it refers to the most recently built controller; nothing
     * in this class clears it.
     */
    public static MyGamesAC instance;
    /**
     * Read from the inherited controller when the object is built, so a later change to
     * controller.activity is not seen here.
     */
    public final MainActivity activity = controller.activity;
    public final BoardView boardView = controller.boardView;
    /**
     * Stays null until action 41 runs, and nothing in this class sets it back to null. So once the
     * menu has been opened, every other action reaches openInStore.
     */
    public GameMenu gamesPanel;

    public MyGamesAC() {
        MyGamesAC.instance = this;
        this.gamesPanel = null;
    }

    @Override
    public final void onAction(int eventAction, SceneNode sender) {
        // The square's side is 98% of the board width in portrait, with the square centred
        // horizontally and top-aligned. Otherwise it is 98% of the height, left-aligned and
        // centred vertically. For example, width 1000 gives side 980 and x = centroX - 490.
        if (sender.id == 41) {
            // The four values are read as left, top, right and bottom, as the subtractions below
            // show.
            float[] rectTablero = this.boardView.getAreaUtilTablero();
            float h = rectTablero[3] - rectTablero[1];
            float w = rectTablero[2] - rectTablero[0];
            float centroX = rectTablero[0] + (w / 2f);
            float centroY = rectTablero[1] + (h / 2f);
            float s, x, y;
            if (controller.isPortrait()) {
                s = w * 0.98f;
                x = centroX - s / 2f;
                y = rectTablero[1];
            } else {
                s = h * 0.98f;
                x = rectTablero[0];
                y = centroY - s / 2f;
            }

            // endBatch sits in finally, so it runs even if releasing the old menu or building the
            // new panel throws, keeping begin and end paired.
            this.boardView.beginBatch();
            try {
                GameController.releaseMenu();
                gamesPanel = new GameMenu(x, y, s, s);
                controller.boardView.moveToLayer(GameController.dialogLayer, gamesPanel);
            } finally {
                this.boardView.endBatch();
                // Because it is in the finally block, the ad refresh is scheduled even when
                // building the panel fails; it is skipped when there is no ad manager.
                if (controller.adManager != null) controller.adManager.scheduleRefresh();
            }
        } else if (this.gamesPanel != null) this.openInStore(sender.id);
    }

    /**
     * Returns true only when a view intent was started. An unknown code leaves pack empty and
     * returns false with no message. No network also returns false but shows a snackbar. For
     * example, code 62 gives a web URL ending in id=example.android.bubbleLines.
     */
    public final boolean openInStore(int code) {
        String pack = "";
        // Codes 70 and 71 carry an extra &gl=us query parameter inside the id string, so it ends
        // up in both the web URL and the market URL.
        if (code == 61) pack = "example.androidsudoku";
        else if (code == 62) pack = "example.android.bubbleLines";
        else if (code == 63) pack = "example.android.rubik2d";
        else if (code == 64) pack = "example.android.solitario";
        else if (code == 66) pack = "example.android.senku";
        else if (code == 65) pack = "example.android.classicSudoku";
        else if (code == 67) pack = "example.android.mastermind";
        else if (code == 68) pack = "example.android.minesweeper";
        else if (code == 69) pack = "example.android.classicmastermind";
        else if (code == 70) pack = "example.android.logicthinkercode&gl=us";
        else if (code == 71) pack = "example.android.classicmasterthinker&gl=us";

        if (!pack.isEmpty()) {
            if (controller.isNetworkAvailable()) {
                String urlWeb = "https://play.google.com/store/apps/details?id=" + pack;
                boolean abierto = false;

                // Try to open the web URL
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(urlWeb));
                    // resolveActivity checks that some activity handles the intent, so
                    // startActivity is not called when nothing would open it; an exception from
                    // either step is swallowed and just leaves abierto false.
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                        abierto = true;
                    }
                } catch (Exception ignored) {
                }

                // Fallback to Play Store app if the web URL failed
                if (!abierto) {
                    String urlMarket = "market://details?id=" + pack;
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(urlMarket));
                        // Restricting the intent to the com.android.vending package sends the
                        // market URL only to the store app.
                        intent.setPackage("com.android.vending");
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent);
                            abierto = true;
                        }
                    } catch (Exception ignored) {
                    }
                }

                return abierto;
            } else {
                // No network - show error message with small delay
                String message = controller.getStringOrDefault(R.string.noInternet, "Could not connect to Google Play.");
                // The current snackbar is dismissed right away and the new one is posted on the
                // handler 100 ms later.
                controller.dismissSnackbar();
                controller.handler.postDelayed(() -> controller.showSnackbar(Snackbar.LENGTH_LONG, Color.WHITE, GameColors.NAVY, message), 100L);
            }
        }
        // Reached for unknown codes and for the no-network path.
        return false;
    }
}
