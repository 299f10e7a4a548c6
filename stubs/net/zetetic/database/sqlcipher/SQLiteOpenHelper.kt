// Stand-in for SQLCipher for Android's SQLiteOpenHelper (see SupportOpenHelperFactory.kt): opens
// the named database through android.database.sqlite's SQLiteOpenHelper, runs the hook's preKey
// and postKey on each connection, and hands onCreate/onUpgrade on. The password is not used: there
// is no encryption on this host.
package net.zetetic.database.sqlcipher

import android.content.Context
import android.database.sqlite.SQLiteDatabaseCorruptException

abstract class SQLiteOpenHelper(
    context: Context,
    name: String?,
    password: ByteArray?,
    factory: android.database.sqlite.SQLiteDatabase.CursorFactory?,
    version: Int,
    minimumSupportedVersion: Int,
    errorHandler: DatabaseErrorHandler?,
    private val databaseHook: SQLiteDatabaseHook?,
    enableWriteAheadLogging: Boolean,
) {
    private val helper = object : android.database.sqlite.SQLiteOpenHelper(
        context, name, factory, version, minimumSupportedVersion,
        { db -> errorHandler?.onCorruption(SQLiteDatabase(db), SQLiteDatabaseCorruptException()) },
    ) {
        override fun onConfigure(db: android.database.sqlite.SQLiteDatabase) {
            val connection = SQLiteConnection(db)
            databaseHook?.preKey(connection)
            databaseHook?.postKey(connection)
        }

        override fun onCreate(db: android.database.sqlite.SQLiteDatabase) =
            this@SQLiteOpenHelper.onCreate(SQLiteDatabase(db))

        override fun onUpgrade(db: android.database.sqlite.SQLiteDatabase, oldVersion: Int, newVersion: Int) =
            this@SQLiteOpenHelper.onUpgrade(SQLiteDatabase(db), oldVersion, newVersion)
    }

    init {
        helper.setWriteAheadLoggingEnabled(enableWriteAheadLogging)
    }

    val writableDatabase: SQLiteDatabase
        get() = SQLiteDatabase(helper.writableDatabase)

    abstract fun onCreate(db: SQLiteDatabase)

    abstract fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int)
}
