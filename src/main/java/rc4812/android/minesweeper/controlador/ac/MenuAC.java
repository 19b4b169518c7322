/*
 * Opens or closes the main menu. onAction closes a menu that is already open and returns.
 * Otherwise it resets the panel, releases any demolition and snackbar, and builds a MainMenu over
 * the board view's usable area. Each toggle item is pressed to match the board settings and the
 * current level; the menu is then added to the menu layer and an ad refresh is requested, with a
 * rating panel sometimes added as well. closeMenu first removes any banners, scheduling a reload,
 * then releases the static menu panel if one exists and reports whether it did.
 */
package rc4812.android.minesweeper.controlador.ac;

import app.game.controller.GameController;
import app.ui.board.MainMenu;
import app.ui.scene.RateStarsView;
import action.ActionController;
import minesweeper.Board;
import minesweeper.view.BoardView;
import rc4812.android.minesweeper.admobAdsLib.AdManager;
import rc4812.android.minesweeper.admobAdsLib.BannerAdManager;
import scene.SceneNode;

public class MenuAC extends ActionController {

    public static MenuAC instance;
    public final BoardView boardView;
    public final Board settings;
    /**
     * Static, so closeMenu on any instance sees the open menu; it is cleared together with
     * instance on close.
     */
    public static MainMenu menuPanel;

    public MenuAC() {

        instance = this;
        boardView = controller.boardView;
        settings = Board.getInstance();
    }

    @Override
    public final void onAction(int eventAction, SceneNode sender) {

        // eventAction 0 is ignored. An open menu is closed instead of reopened, so the same action
        // toggles it.
        if (eventAction == 0 || closeMenu())
            return;

        controller.resetPanel();
        controller.releaseDemolition();
        controller.dismissSnackbar();

        float pprArea_ver, pprArea_hor, w, h, x, y;
        float[] areaUtilTablero = boardView.getAreaUtilTablero();
        pprArea_hor = areaUtilTablero[2] - areaUtilTablero[0];
        pprArea_ver = areaUtilTablero[3] - areaUtilTablero[1];
        if (!controller.isPortrait())
            pprArea_hor = pprArea_ver;
        // w is 97% of the board width, or of the height when isPortrait() is false, and h is the
        // full value. For a portrait area 1000 wide, w = 970 and h = 1000.
        w = 0.97f * pprArea_hor;
        h = pprArea_hor;
        x = areaUtilTablero[0];
        y = areaUtilTablero[1];
        menuPanel = new MainMenu(x, y, w, h);
        menuPanel.setItemPressed(33, settings.markOption);
        menuPanel.setItemPressed(34, settings.soundEnabled);
        menuPanel.setItemPressed(35, settings.ambientSound);
        menuPanel.setItemPressed(37, settings.demoMode);
        menuPanel.setItemPressed(38, settings.periscopeOn);
        menuPanel.setItemPressed(42, settings.lpFlag);
        menuPanel.setItemPressed(43, !settings.lpFlag);
        // getLevelIndex is used as an item id, so the current level's item shows pressed.
        menuPanel.setItemPressed(controller.getLevelIndex(), true);
        boardView.addSprite(GameController.menuLayer, menuPanel);
        AdManager adsHolder = controller.adManager;
        if (adsHolder != null)
            adsHolder.scheduleRefresh();
        // Every third time, offer the rating panel on square boards
        Board boardState = boardView.controller.board;
        // Shown when playCount is 3, 6, 9 and so on. It also requires portrait and a board
        // node.
        if (boardState.moves > 2 && boardState.promptPending && boardState.moves % 3 == 0) {
            // Reached only when moves is over 2 and a multiple of 3, such as 3 or 6, with
            // promptPending set. The rating view is built once over imagePanel and then reused.
            int[] dimensions = boardView.controller.board.dimensions;
            if (dimensions[0] == dimensions[1] && boardView.controller.isPortrait() && boardView.imagePanel != null) {
                if (boardView.overlayPanel == null)
                    boardView.overlayPanel = new RateStarsView(boardView.imagePanel.getX(), boardView.imagePanel.getY(),
                            boardView.imagePanel.getWidth(), boardView.imagePanel.getHeight());
                boardView.addSprite(GameController.rateLayer, boardView.overlayPanel);
            }
        }
    }

    public final synchronized boolean closeMenu() {

        AdManager adsHolder = controller.adManager;
        // Banners are removed on every call, even with no menu open, so onAction also clears them
        // before it opens a menu.
        if (adsHolder != null) {
            BannerAdManager bannerAds = adsHolder.bannerLoaders;
            if (bannerAds != null)
                bannerAds.removeBanners(true);
        }
        boolean wasCalled = menuPanel != null;
        if (wasCalled) {
            // Focus is released before the panel leaves the view, and the panel is released only
            // after removal.
            boardView.releaseFocus();
            boardView.removeSprite(menuPanel);
            menuPanel.release();
            menuPanel = null;
            instance = null;
        }
        return wasCalled;
    }
}
