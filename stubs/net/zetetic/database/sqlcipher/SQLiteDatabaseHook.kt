// Stand-in for SQLCipher for Android's SQLiteDatabaseHook (see SupportOpenHelperFactory.kt): the
// calls made on a connection before and after it is keyed.
package net.zetetic.database.sqlcipher

interface SQLiteDatabaseHook {
    fun preKey(connection: SQLiteConnection)

    fun postKey(connection: SQLiteConnection)
}
