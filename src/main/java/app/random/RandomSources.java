/*
 * Holds one shared random source, chosen once at class load: the per-thread source below SDK
 * version 34, otherwise the concurrent one, including a null version.
 */
package app.random;

import platform.AndroidVersion;

import app.random2.ConcurrentRandomSource;

public abstract class RandomSources {
    public static final RandomSource randomSource;

    static {
        Integer num = AndroidVersion.sdkVersion;
        randomSource = (num != null && num.intValue() < 34) ? new ThreadLocalRandomSource() : new ConcurrentRandomSource();
    }

    public RandomSources() {}

    public RandomSources(int i) {}
}
