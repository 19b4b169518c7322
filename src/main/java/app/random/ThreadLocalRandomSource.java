/*
 * Returns the Random kept in randomHolder, a ThreadLocalValue built with argument 1; getRandom
 * reads the holder on every call and casts the value to Random.
 */
package app.random;

import java.util.Random;

import reflect.Intrinsics;
import threading.ThreadLocalValue;

public final class ThreadLocalRandomSource extends RandomSource {
    public final ThreadLocalValue randomHolder;
    public ThreadLocalRandomSource() {
        randomHolder = new ThreadLocalValue(1);
    }

    @Override
    public final Random getRandom() {
        Object random = randomHolder.get();
        Intrinsics.d(random, "get(...)");
        return (Random)random;
    }
}
