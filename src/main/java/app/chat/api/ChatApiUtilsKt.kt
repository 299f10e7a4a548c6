/*
 * Query helpers shared by the chat list and polling URLs.
 */
package app.chat.api

import app.datetime.formatIsoMillisOffset
import app.partner4.isFriend
import com.h2.partner.model.data.Partner
import java.net.URLEncoder
import java.util.Date

/**
 * A friend with partnerId 7 yields sender_id=7, and any other partner yields clinic_id=7.
 */
fun Partner.partnerQuery(): String {
    val key = when (isFriend) {
        true -> "sender_id"
        false -> "clinic_id"
    }

    return "$key=${partnerId}"
}


fun Date.encodeDate(): String {
    return URLEncoder.encode(formatIsoMillisOffset(), "utf-8")
}
