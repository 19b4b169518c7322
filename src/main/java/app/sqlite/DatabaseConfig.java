package app.sqlite;

import android.content.Context;

import androidx.core.provider.l_2;

import reflect.Intrinsics;

/**
 * Immutable snapshot of the builder settings. Only callback goes through the argument check;
 * context and databaseName are stored as given.
 */
public final class DatabaseConfig {
    public final Context context;
    public final String databaseName;
    public final l_2 callback;
    public final boolean noBackupDirectory;
    public final boolean multiProcess;

    public DatabaseConfig(Context context, String databaseName, l_2 callback, boolean noBackupDirectory, boolean multiProcess) {
        Intrinsics.e(callback, "callback");
        this.context = context;
        this.databaseName = databaseName;
        this.callback = callback;
        this.noBackupDirectory = noBackupDirectory;
        this.multiProcess = multiProcess;
    }
}
