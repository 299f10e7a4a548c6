package app.db.migration

import android.app.Application
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A legacy migration step adds its columns once, tolerates a re-run, and refuses a wrong start version. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class H2MigrationTest {

    private val helper = FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(ApplicationProvider.getApplicationContext<Application>())
            .name(null)
            .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    db.execSQL("CREATE TABLE MESSAGE_RECORD (`_id` INTEGER PRIMARY KEY, `CONTENT` TEXT)")
                }

                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            })
            .build()
    )
    private val db = helper.writableDatabase

    @After
    fun close() = helper.close()

    private fun columns(table: String): List<String> =
        db.query("PRAGMA table_info($table)").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow("name")) else null }.toList()
        }

    @Test
    fun stepAddsItsColumnAndARerunIsHarmless() {
        assertEquals(30 to false, Migration29To30().runMigration(db, 29))
        assertEquals(30 to false, Migration29To30().runMigration(db, 29))

        assertEquals(listOf("_id", "CONTENT", "QUOTE"), columns("MESSAGE_RECORD"))
    }

    @Test
    fun stepRefusesAVersionOtherThanItsStart() {
        val error = runCatching { Migration29To30().runMigration(db, 28) }.exceptionOrNull()

        assertTrue(error is IllegalArgumentException)
        assertEquals(listOf("_id", "CONTENT"), columns("MESSAGE_RECORD"))
    }
}
