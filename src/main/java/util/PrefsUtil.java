package util;

import app.records.Record;
import android.content.SharedPreferences;


/**
 * Reads the best times stored in "fileRecordsMines".
 */
public final class PrefsUtil {

    private PrefsUtil() {
    }

    /**
     * Fills one record from the keys the win path writes for a level: the time under the level
     * code, the mine count under code + "MSEG" and the board size ("WxH") under code + "TABL".
     * A missing key reads as 0 or "".
     *
     * @param prefs  the records file.
     * @param record the record to fill.
     * @param key    the level code, e.g. "16x30".
     */
    public static void readRecord(final SharedPreferences prefs, final Record record, final String key) {
        record.seconds = prefs.getInt(key, 0);
        record.mines = prefs.getInt(key + "MSEG", 0);
        record.size = prefs.getString(key + "TABL", "");
    }
}
