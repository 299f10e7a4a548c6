package com.h2.peer.data.model

import androidx.annotation.StringRes
import com.h2.peer.data.emuns.PeerBellType
import com.h2.peer.data.emuns.ReadStatus
import com.h2.peer.data.entity.PeerBellEntity
import format.number.NumberFormatter
import user.account.AccountManager
import java.util.Date

/**
 * Unlike the other models here, this is not Serializable. A null entity gives type NONE, UNREAD
 * and zeros.
 */
data class PeerBell(
        var type: PeerBellType = PeerBellType.NONE,
        var identify: String = "",
        var commentId: Long = 0,
        var createdAt: Date? = null,
        var id: Long = 0,
        var readStatus: ReadStatus = ReadStatus.UNREAD,
        var unit: String? = null,
        var value: Float = 0F,
        var to: Float = 0F,
        var from: Float = 0F
) {

    /** Builds a bell from an entity, using the defaults for missing values. */
    constructor(entity: PeerBellEntity?) : this(
            entity?.type ?: PeerBellType.NONE,
            entity?.identify ?: "",
            entity?.commentId ?: 0,
            entity?.createdAt,
            entity?.id ?: 0L,
            entity?.readStatus ?: ReadStatus.UNREAD,
            entity?.unit,
            entity?.value ?: 0F,
            entity?.to ?: 0F,
            entity?.from ?: 0F
    )

    /** Empty without a unit; one decimal for "%", otherwise the whole-number part. */
    fun getA1cDeclineValue(): String {
        // With any unit other than "%", a value of 6.9 gives "6", because toInt truncates rather
        // than rounds.
        return if (unit.isNullOrEmpty()) ""
        else if ("%" == unit) NumberFormatter.formatFloat(value, 1)
        else value.toInt().toString()
    }

    /** String resource for the bell type, depending on whether identify matches the account. */
    @StringRes
    fun getBellTypeStringRes(): Int {
        // The current account is read on every call, so the result can change if the account
        // changes.
        return PeerBellType.getStringRes(type, AccountManager.getInstance().isSamePeer(identify))
    }

    fun isUnread() = readStatus == ReadStatus.UNREAD

    /** Marks this bell as read. */
    fun markAsRead() {
        // Only this object's field changes, and isUnread returns false afterwards.
        this.readStatus = ReadStatus.READ
    }
}
