// Stand-in for SQLCipher for Android's SQLiteDatabase (see SupportOpenHelperFactory.kt): the
// members the app calls, handed on to an android.database.sqlite database.
package net.zetetic.database.sqlcipher

class SQLiteDatabase internal constructor(private val db: android.database.sqlite.SQLiteDatabase) {

    fun execSQL(sql: String) = db.execSQL(sql)

    fun close() = db.close()
}
