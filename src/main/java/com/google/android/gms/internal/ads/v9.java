package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.consent_sdk.a_2;

/**
 * The best times of the eleven levels, one record per level, in menu order (ids 22 to 32).
 */
public final class v9 {
    public final a_2 a = new a_2();
    public final a_2 b = new a_2();
    public final a_2 c = new a_2();
    public final a_2 d = new a_2();
    public final a_2 e = new a_2();
    public final a_2 f = new a_2();
    public final a_2 g = new a_2();
    public final a_2 h = new a_2();
    public final a_2 i = new a_2();
    public final a_2 j = new a_2();
    public final a_2 k = new a_2();
}
