// Stand-in for SQLCipher for Android's SQLiteConnection (see SupportOpenHelperFactory.kt): runs
// statements on the android.database.sqlite database it was opened with.
package net.zetetic.database.sqlcipher

import android.os.CancellationSignal

class SQLiteConnection internal constructor(private val db: android.database.sqlite.SQLiteDatabase) {

    /** The first column of the first row the statement answers, or null when it answers none. */
    fun executeForString(sql: String, bindArgs: Array<Any?>?, cancellationSignal: CancellationSignal?): String? {
        val args = bindArgs?.map { it?.toString() }?.toTypedArray()
        db.rawQuery(sql, args, cancellationSignal).use { cursor ->
            return if (cursor.moveToFirst() && cursor.columnCount > 0) cursor.getString(0) else null
        }
    }
}
