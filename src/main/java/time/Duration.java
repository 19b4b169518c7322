/*
 * Helpers for a long duration value and its two infinite bounds, which are built from milliseconds
 * through TimeConversions. plus adds a millisecond amount and a nanosecond amount, and isInfinite
 * tests for either bound.
 */
package time;

import timing.TimeConversions;

public abstract class Duration implements Comparable {
    public static final int ZERO;

    public static final long INFINITE;

    public static final long NEG_INFINITE;

    static {
        ZERO = 0;
        int mode = DurationChecks.mode;
        INFINITE = TimeConversions.millisToDuration(4611686018427387903L);
        NEG_INFINITE = TimeConversions.millisToDuration(-4611686018427387903L);
    }

    // Adds a nanosecond amount to a millisecond amount; outside the nanosecond range the sum is kept in milliseconds.
    public static final long plus(long j, long j2) {
        long j3 = 1000000;
        long j4 = (j2 / j3) + j;
        if (-4611686018426L > j4 || j4 >= 4611686018427L) {
            return TimeConversions.millisToDuration(TimeConversions.limitMillis(j4));
        }
        int mode = DurationChecks.mode;
        // With j = 5 and j2 = 2,500,000, j4 is 7 and the remainder 500,000, so (7,000,000 +
        // 500,000) << 1 = 15,000,000.
        return j4 * j3 + (j2 - ((j2 / j3) * j3)) << 1;
    }

    public static final boolean isInfinite(long j) {
        return j == INFINITE || j == NEG_INFINITE;
    }
}
