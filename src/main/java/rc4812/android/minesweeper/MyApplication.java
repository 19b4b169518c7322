/*
 * Installs a CrashHandler as the process-wide default uncaught-exception handler at application
 * start, passing it the previous handler, and skips this when one is already installed; any
 * failure is ignored.
 */
package rc4812.android.minesweeper;

import android.app.Application;

import handlers.CrashHandler;

public class MyApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        try {
            final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            if( ! (previousHandler instanceof CrashHandler))
                Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getApplicationContext(),previousHandler));
        }catch (Throwable ignored){}
    }

}
