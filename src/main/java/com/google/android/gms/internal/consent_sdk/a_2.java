package com.google.android.gms.internal.consent_sdk;

/**
 * One stored best time, as PrefsUtil.readRecord fills it and RecordsView shows it.
 */
public final class a_2 {
    /** Time in seconds; 0 means no record. */
    public int a;
    /** Mine count of the board the record was made on. */
    public int b;
    /** Board size as "WxH". */
    public String c;
}
