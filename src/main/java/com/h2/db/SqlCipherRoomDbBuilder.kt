/*
 * Adds the encryption step to RoomDbBuilder. It loads the native sqlcipher library, takes the
 * KeyStoreController value for alias "h2-room-db" as UTF-8 bytes, and installs a SQLCipher
 * open-helper factory keyed with those bytes.
 */
package com.h2.db

import android.content.Context
import androidx.room.RoomDatabase
import app.crypto.keystore.KeyStoreController
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

class SqlCipherRoomDbBuilder(context: Context) : RoomDbBuilder(context) {
    override fun configure(builder: RoomDatabase.Builder<H2RoomDb>) {
        System.loadLibrary("sqlcipher")
        val passphrase = KeyStoreController(context)
            .getPublicKeyBase64Suffix(alias = "h2-room-db")
            .toByteArray()
        val factory = SupportOpenHelperFactory(passphrase)
        builder.openHelperFactory(factory)
    }
}
