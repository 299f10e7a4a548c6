/*
 * Describes one partner screen by Android resource ids, plus two navigation flags.
 */
package app.model

import java.io.Serializable

interface PartnerPage : Serializable {
    val imageResId: Int

    val titleStrId: Int

    val messageStrId: Int

    val buttonStrId: Int

    val isIntroPage: Boolean
    val isGoToChatRoom: Boolean
}
