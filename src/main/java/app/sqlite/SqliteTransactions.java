/*
 * Static helpers on a SupportSQLiteDatabase. The two begin methods pass straight through to the
 * database. execSql hands sql to Intrinsics.e and then throws UnsupportedOperationException, and
 * isSupported returns false on every call.
 */
package app.sqlite;

import android.database.sqlite.SQLiteTransactionListener;

import androidx.sqlite.db.SupportSQLiteDatabase;

import reflect.Intrinsics;

public abstract class SqliteTransactions {
    public static void beginTransaction(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.beginTransaction();
    }

    public static void beginTransactionWithListener(SupportSQLiteDatabase supportSQLiteDatabase, SQLiteTransactionListener transactionListener) {
        Intrinsics.e(transactionListener, "transactionListener");
        supportSQLiteDatabase.beginTransactionWithListener(transactionListener);
    }

    // Not supported by this implementation.
    public static void execSql(SupportSQLiteDatabase supportSQLiteDatabase, String sql, Object[] bindArgs) {
        Intrinsics.e(sql, "sql");
        throw new UnsupportedOperationException();
    }

    public static boolean isSupported(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Constant false matches execSql, which never returns normally.
        return false;
    }
}
