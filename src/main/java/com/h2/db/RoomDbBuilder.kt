/*
 * Provides a template for building H2RoomDb. build sets the file name, allows main-thread queries
 * and adds migrations, then calls configure so a subclass can add options before Room builds.
 */
package com.h2.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.db.migration.DatabaseMigrations

abstract class RoomDbBuilder(
    protected val context: Context,
) {
    open fun build(): H2RoomDb {
        val builder = Room.databaseBuilder(
            context,
            H2RoomDb::class.java,
            "h2-room-db"
        )
            .allowMainThreadQueries()
            .addMigrations(*DatabaseMigrations.getMigrations(context))

        configure(builder)
        return builder.build()
    }

    protected abstract fun configure(builder: RoomDatabase.Builder<H2RoomDb>)
}
