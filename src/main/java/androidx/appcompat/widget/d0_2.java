package androidx.appcompat.widget;

/**
 * The six ad unit ids. e, f and g are the interstitial ids (normal, eCPM, high eCPM); h, i and j
 * are the banner ids in the same order. AdHolder starts them empty and AdManager.validateAdKeys
 * fills them.
 */
public final class d0_2 {
    public volatile String e;
    public volatile String f;
    public volatile String g;
    public volatile String h;
    public volatile String i;
    public volatile String j;
}
