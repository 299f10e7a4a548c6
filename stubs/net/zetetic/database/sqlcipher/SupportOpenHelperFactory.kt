// Stand-in for SQLCipher for Android's (net.zetetic:sqlcipher-android) SupportOpenHelperFactory.
// SQLCipher's only native code, libsqlcipher.so, is built for Android devices and has no build for
// this host, so the open helpers here hand on to androidx.sqlite's framework helper over
// android.database.sqlite: the passphrase is kept but nothing is encrypted on this host.
package net.zetetic.database.sqlcipher

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

class SupportOpenHelperFactory(private val password: ByteArray) : SupportSQLiteOpenHelper.Factory {

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        FrameworkSQLiteOpenHelperFactory().create(configuration)
}
