package handlers;

import android.content.Context;
import android.util.Log;

/**
 * Default handler for uncaught exceptions: it logs the crash under the app's package name and
 * hands it on to the handler that was installed before it. With none, the process ends.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Context context;
    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.previous = previous;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        try {
            Log.e(context.getPackageName(), "Uncaught exception in thread " + thread.getName(), throwable);
        } catch (Throwable ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}
