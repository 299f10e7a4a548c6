// Stand-in for SQLCipher for Android's corruption handler (see SupportOpenHelperFactory.kt).
package net.zetetic.database.sqlcipher

import android.database.sqlite.SQLiteException

fun interface DatabaseErrorHandler {
    fun onCorruption(db: SQLiteDatabase, exception: SQLiteException)
}
