/*
 * Carries the settings for opening a database in final fields: context, name, callback and two
 * flags. Only callback is checked for null here; DatabaseConfigBuilder.build adds the name check
 * for the no-backup case.
 */
package app.sqlite;

import android.content.Context;

import java.util.Objects;

public final class DatabaseConfig {
    public final Context context;
    public final String databaseName;
    public final Object callback;
    public final boolean noBackupDirectory;
    public final boolean multiProcess;

    public DatabaseConfig(Context context, String databaseName, Object callback, boolean noBackupDirectory, boolean multiProcess) {
        Objects.requireNonNull(callback, "callback");
        this.context = context;
        this.databaseName = databaseName;
        this.callback = callback;
        this.noBackupDirectory = noBackupDirectory;
        this.multiProcess = multiProcess;
    }
}
