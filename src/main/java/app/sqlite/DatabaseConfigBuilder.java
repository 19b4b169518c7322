/*
 * Collects database settings in mutable fields and turns them into a DatabaseConfig through build.
 * The context is required at construction. Before build, callback must be set, and a non-empty
 * name is needed when noBackupDirectory is true; otherwise build throws IllegalArgumentException.
 */
package app.sqlite;

import android.content.Context;

import java.util.Objects;

public class DatabaseConfigBuilder {
    public final Context context;
    public String databaseName;
    public Object callback;
    public boolean noBackupDirectory;
    public boolean multiProcess;

    public DatabaseConfigBuilder(Context context) {
        Objects.requireNonNull(context, "context");
        this.context = context;
    }

    public final DatabaseConfig build() {
        if (callback == null) {
            throw new IllegalArgumentException("Must set a callback to create the configuration.");
        }
        if (noBackupDirectory) {
            if (databaseName == null || databaseName.length() == 0) {
                throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
            }
        }
        return new DatabaseConfig(context, databaseName, callback, noBackupDirectory, multiProcess);
    }
}
