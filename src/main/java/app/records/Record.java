package app.records;

/**
 * One stored best time, as PrefsUtil.readRecord fills it and RecordsView shows it.
 */
public final class Record {
    /** Time in seconds; 0 means no record. */
    public int seconds;
    /** Mine count of the board the record was made on. */
    public int mines;
    /** Board size as "WxH". */
    public String size;
}
