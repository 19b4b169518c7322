/*
 * Opens a records panel on the dialog layer, sized from the board view's usable area and filled
 * with best times read from the fileRecordsMines preferences. loadData returns a LevelRecords with
 * one field per board size, or null on any failure; in that case nothing is shown. When the data
 * loads, the menu is released, the panel is added inside a batch on the board view, and an ad
 * refresh is requested. Each constructor call stores the new object in the static instance field.
 */
package rc4812.android.minesweeper.controlador.ac;

import app.records.LevelRecords;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;


import app.game.controller.GameController;
import app.records.RecordsView;
import action.ActionController;
import util.PrefsUtil;
import minesweeper.view.BoardView;
import rc4812.android.minesweeper.admobAdsLib.AdManager;
import scene.SceneNode;

public class MejoresTiemposAC extends ActionController {

    public final BoardView boardView;
    public RecordsView bestTimesPanel;
    public static MejoresTiemposAC instance;

    public MejoresTiemposAC() {

        instance = this;
        boardView = controller.boardView;
    }

    @Override
    public final void onAction(int eventAction, SceneNode sender) {

        // The area reads as left, top, right, bottom: width and height are the differences of
        // these.
        float[] areaUtilTablero = boardView.getAreaUtilTablero();
        float pprArea_ver = areaUtilTablero[3] - areaUtilTablero[1];
        float pprArea_hor = areaUtilTablero[2] - areaUtilTablero[0];
        float centerX = pprArea_hor / 2.0f + areaUtilTablero[0];
        float centerY = pprArea_ver / 2.0f + areaUtilTablero[1];
        float w, h, x, y;
        // The panel is always square, 98% of the shorter board side. Example: for area
        // 0,100,1000,2000 in portrait, w = h = 980, x = 500 − 490 = 10 and y = 100.
        if (controller.isPortrait()) {
            pprArea_ver = pprArea_hor;
            pprArea_ver *= 0.98f;
            x = centerX - (pprArea_ver / 2.0f);
            y = areaUtilTablero[1];
        } else {
            pprArea_hor = pprArea_ver;
            pprArea_hor *= 0.98f;
            x = areaUtilTablero[0];
            y = centerY - (pprArea_hor / 2.0f);
        }
        // w takes the shrunk side and h the unshrunk one. For area 0,100,1000,2000 in portrait, w
        // = 980 and h = 1000. For area 100,0,2000,1000 in landscape, w = 1000, h = 980, x = 100
        // and y = 500 − 490 = 10.
        w = pprArea_ver;
        h = pprArea_hor;
        LevelRecords data = loadData();
        if (data != null) {
            boardView.beginBatch();
            try {
                controller.releaseMenu();
                bestTimesPanel = new RecordsView(x, y, w, h, data);
                controller.boardView.addSprite(GameController.dialogLayer, bestTimesPanel);
            } finally {
                // endBatch runs in finally, so a failing panel construction never leaves the view
                // mid-update. The ad refresh is always scheduled.
                boardView.endBatch();
                AdManager adsHolder = controller.adManager;
                if (adsHolder != null)
                    adsHolder.scheduleRefresh();
            }
        }
    }

    // Reads the stored best times of every board size
    @Nullable
    private LevelRecords loadData() {

        GameController director = GameController.getInstance();
        LevelRecords data;
        try {
            SharedPreferences prefs = director.activity.getSharedPreferences("fileRecordsMines", Context.MODE_PRIVATE);
            // A null preferences object yields null data, so the panel is not opened.
            if (prefs != null) {
                data = new LevelRecords();
                // Each key fills its level's field. A failure on any key returns null
                // instead of partial data.
                PrefsUtil.readRecord(prefs, data.level8, "8");
                PrefsUtil.readRecord(prefs, data.level9, "9");
                PrefsUtil.readRecord(prefs, data.level12, "12");
                PrefsUtil.readRecord(prefs, data.level16, "16");
                PrefsUtil.readRecord(prefs, data.level16x30, "16x30");
                PrefsUtil.readRecord(prefs, data.level27F, "27F");
                PrefsUtil.readRecord(prefs, data.level8F, "8F");
                PrefsUtil.readRecord(prefs, data.level9F, "9F");
                PrefsUtil.readRecord(prefs, data.level12F, "12F");
                PrefsUtil.readRecord(prefs, data.level16F, "16F");
                PrefsUtil.readRecord(prefs, data.level21F, "21F");
            } else {
                data = null;
            }
        }
        catch (Exception ignored) {
            data = null;
        }
        return data;
    }
}
