/*
 * Drives schema upgrades of the legacy encrypted database through the SupportSQLiteOpenHelper
 * callback. The constructor fills two companion-object TreeMaps keyed by the version a step starts
 * from: SQL migrations (H2Migration) at keys 25 to 53, and function migrations at keys 1 and 4.
 * onUpgrade requires newVersion to match the last SQL migration's endVersion. It then runs the SQL
 * steps upward from oldVersion in key order. A failed step, or an oldVersion below the first key,
 * goes to recreateDatabase, which may set a key-store flag and then throws. On every open, the
 * database is handed to the RoomMigrationHelper after the base callback runs.
 */
package app.database

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.analytics2.AppLogger
import app.db.migration.H2Migration
import app.db.migration.Migration25To26
import app.db.migration.Migration26To27
import app.db.migration.Migration27To28
import app.db.migration.Migration28To29
import app.db.migration.Migration29To30
import app.db.migration.Migration30To31
import app.db.migration.Migration31To32
import app.db.migration.Migration32To33
import app.db.migration.Migration33To34
import app.db.migration.Migration34To35
import app.db.migration.Migration35To36
import app.db.migration.Migration36To37
import app.db.migration.Migration37To38
import app.db.migration.Migration38To39
import app.db.migration.Migration39To40
import app.db.migration.Migration40To41
import app.db.migration.Migration41To42
import app.db.migration.Migration42To43
import app.db.migration.Migration43To44
import app.db.migration.Migration44To45
import app.db.migration.Migration45To46
import app.db.migration.Migration46To47
import app.db.migration.Migration47To48
import app.db.migration.Migration48To49
import app.db.migration.Migration49To50
import app.db.migration.Migration50To51
import app.db.migration.Migration51To52
import app.db.migration.Migration52To53
import app.db.migration.Migration53To54
import app.db.migration.RoomMigrationHelper
import app.files3.ConnectivityUtils
import app.files3.LanguageHelper
import preferences.AccountPreferences
import preferences.accountPreferences
import user.account.AccountManager
import java.util.SortedMap
import java.util.TreeMap

/**
 * version goes to the base callback, which compares it with the stored schema version to decide
 * whether onUpgrade is called.
 */
class CipherDatabaseCallback(private val context: Context, version: Int) : SupportSQLiteOpenHelper.Callback(version) {

    private val settings: AccountManager by lazy {
        AccountManager.getInstance()
    }
    private val keyStore: AccountPreferences by lazy {
        context.accountPreferences()
    }
    private val cipherHelper: RoomMigrationHelper by lazy {
        RoomMigrationHelper(context)
    }

    /**
     * The maps live in the companion object and are shared by every instance, so each new callback
     * overwrites the same keys with migrations bound to its own context and helpers; passing
     * settings, keyStore and cipherHelper here forces those lazy values during construction.
     */
    init {
        functionMigrations[1] = { runMigrationOne() }
        functionMigrations[4] = { runMigrationFour() }

        // Each key is the version a step starts from: a database at version 25 begins with
        // Migration25To26.
        sqlMigrations[25] = Migration25To26()
        sqlMigrations[26] = Migration26To27(settings, keyStore)
        sqlMigrations[27] = Migration27To28()
        sqlMigrations[28] = Migration28To29()
        sqlMigrations[29] = Migration29To30()
        sqlMigrations[30] = Migration30To31()
        sqlMigrations[31] = Migration31To32()
        sqlMigrations[32] = Migration32To33()
        sqlMigrations[33] = Migration33To34()
        sqlMigrations[34] = Migration34To35()
        sqlMigrations[35] = Migration35To36()
        sqlMigrations[36] = Migration36To37()
        sqlMigrations[37] = Migration37To38()
        sqlMigrations[38] = Migration38To39()
        sqlMigrations[39] = Migration39To40()
        sqlMigrations[40] = Migration40To41()
        sqlMigrations[41] = Migration41To42()
        sqlMigrations[42] = Migration42To43()
        sqlMigrations[43] = Migration43To44(settings, keyStore)
        sqlMigrations[44] = Migration44To45()
        sqlMigrations[45] = Migration45To46(context, cipherHelper)
        sqlMigrations[46] = Migration46To47(cipherHelper)
        sqlMigrations[47] = Migration47To48(cipherHelper)
        sqlMigrations[48] = Migration48To49(cipherHelper)
        sqlMigrations[49] = Migration49To50(cipherHelper)
        sqlMigrations[50] = Migration50To51()
        sqlMigrations[51] = Migration51To52(cipherHelper)
        sqlMigrations[52] = Migration52To53(cipherHelper)
        sqlMigrations[53] = Migration53To54(cipherHelper)
    }

    /**
     * Throws IllegalStateException after the key-store step, so the upgrade stops at this call and
     * nothing after it in onUpgrade runs.
     */
    private fun recreateDatabase() {
        AppLogger.warn(tag, "clearAllTables - Migration failed, clearing database")
        wipeKeyStore()
        error("Migration failed, database will be recreated")
    }

    /**
     * SortedMap iteration invokes the lambdas in ascending version order.
     */
    private fun runFunctionMigrations(subMigrations: SortedMap<Int, () -> Unit>) {
        subMigrations.forEach {
            it.value.invoke()
        }
    }

    private fun runSqlMigrations(
        db: SupportSQLiteDatabase,
        oldVersion: Int,
        newVersion: Int,
        onExecSQLFailed: () -> Unit
    ) {
        // subMap includes oldVersion and excludes newVersion: with oldVersion 50 and newVersion
        // 54, keys 50, 51, 52 and 53 run in that order.
        for (i in sqlMigrations.subMap(oldVersion, newVersion)) {
            // The second element of the returned pair is the failure flag; the first element is
            // not read here.
            val failed = i.value.runMigration(db, i.key).second
            if (failed) {
                onExecSQLFailed()
                break
            }
        }
    }

    /**
     * Sets the upgrade flag only for a logged-out account; for a logged-in account nothing changes
     * before recreateDatabase throws.
     */
    private fun wipeKeyStore() {
        if (settings.isLoggedOut()) {
            keyStore.isUpgradeDatabase = true
        }
    }

    companion object {
        private val tag = CipherDatabaseCallback::class.java.simpleName
        private val functionMigrations = TreeMap<Int, () -> Unit>()
        private val sqlMigrations = TreeMap<Int, H2Migration>()

        private fun runMigrationOne() {
            ConnectivityUtils.setJapaneseMode(LanguageHelper.isJapanese)
        }

        private fun runMigrationFour() {
            ConnectivityUtils.setUpgradeFlag(true)
        }
    }

    /**
     * Only logs; this callback creates no tables.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        AppLogger.debug(tag, "onCreate - Legacy database created")
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        super.onOpen(db)
        // Runs on every open, after the base behavior, with the same helper instance the SQL
        // migrations from key 45 onward received.
        cipherHelper.detachRoomDatabase(db)
    }

    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        AppLogger.debug(tag, "onUpgrade oldVersion: $oldVersion newVersion: $newVersion")
        // The last entry (key 53) defines the newest schema; any other newVersion makes check
        // throw before a migration runs, and a passing check also means the map is non-empty, so
        // firstKey below has an entry.
        val latestVersion = sqlMigrations.lastEntry()?.value?.endVersion
        check(latestVersion != null && newVersion == latestVersion) { "No latest H2Migration, please check again." }

        // Legacy migration if need
        if (oldVersion >= sqlMigrations.firstKey()) {
            runSqlMigrations(db, oldVersion, newVersion, ::recreateDatabase)
        } else {
            // An oldVersion below the first key (25) has no SQL path, so this call throws and the
            // upgrade ends here.
            recreateDatabase()
        }
        // Uses the same half-open range, oldVersion inclusive to newVersion exclusive, as the SQL
        // steps.
        val sub = functionMigrations.subMap(oldVersion, newVersion)
        runFunctionMigrations(sub)
    }
}
