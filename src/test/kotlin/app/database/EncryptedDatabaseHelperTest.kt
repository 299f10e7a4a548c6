package app.database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The legacy database is opened at the version it already has, so its own migrations still run after. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EncryptedDatabaseHelperTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun userVersion(name: String): Long {
        val db = SQLiteDatabase.openDatabase(context.getDatabasePath(name).path, null, SQLiteDatabase.OPEN_READONLY)
        val version = db.compileStatement("PRAGMA user_version").simpleQueryForLong()
        db.close()
        return version
    }

    @Test
    fun newDatabaseGetsTheTargetVersion() {
        EncryptedDatabaseHelper(context, "fresh-db", 54, "key".toByteArray()).getVersionedDatabase().close()

        assertEquals(54L, userVersion("fresh-db"))
    }

    @Test
    fun olderDatabaseKeepsItsOwnVersion() {
        val old = context.openOrCreateDatabase("old-db", 0, null)
        old.version = 50
        old.close()

        EncryptedDatabaseHelper(context, "old-db", 54, "key".toByteArray()).getVersionedDatabase().close()

        assertEquals(50L, userVersion("old-db"))
    }
}
