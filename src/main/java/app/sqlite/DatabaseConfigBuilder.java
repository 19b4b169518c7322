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

    /**
     * The callback is required in every case. A name is required only when noBackupDirectory is
     * set.
     */
    public final DatabaseConfig build() {
        Object callback = this.callback;
        // A missing callback fails here with IllegalArgumentException, before any DatabaseConfig
        // is created.
        if (callback == null) {
            throw new IllegalArgumentException("Must set a callback to create the configuration.");
        }
        // An empty name counts as missing here. Without the no-backup directory, a null or empty
        // name is passed through unchanged.
        if (noBackupDirectory) {
            String name = databaseName;
            if (name == null || name.length() == 0) {
                throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
            }
        }
        String name = databaseName;
        boolean noBackupDirectory = this.noBackupDirectory;
        boolean multiProcess = this.multiProcess;
        Context context = this.context;
        return new DatabaseConfig(context, name, callback, noBackupDirectory, multiProcess);
    }
}
