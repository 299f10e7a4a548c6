/*
 * Room entity whose table stores only a Long primary key.
 */
package app.room.init

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class InitRoomDbRecord(@PrimaryKey val id: Long)
