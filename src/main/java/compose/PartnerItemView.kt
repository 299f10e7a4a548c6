package compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.evvezo.android.h2syncapp.R
import com.h2.partner.model.data.Partner
import com.h2.partner.model.item.PartnerListItem

/**
 * One row of the partners list: the partner's name and latest message, the unread count, and for
 * a clinic whose plan waits to be activated, the button that activates it. A tap opens the
 * partner, a long press offers its actions.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun partnerItemView(
    item: PartnerListItem.PartnerItem,
    onItemClick: (PartnerListItem.PartnerItem) -> Unit,
    onItemLongClick: (Partner) -> Unit,
    onActiveProgramClick: (Partner.Clinic) -> Unit,
) {
    val partner = item.partner
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(onClick = { onItemClick(item) }, onLongClick = { onItemLongClick(partner) })
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = partner.name, style = MaterialTheme.typography.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
            partner.latestMessage?.content?.takeIf { it.isNotEmpty() }?.let {
                Text(text = it, style = MaterialTheme.typography.bodyMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        if (partner.unreadCount > 0) {
            Text(text = partner.unreadCount.toString(), style = MaterialTheme.typography.labelMedium)
        }
        val clinic = partner as? Partner.Clinic
        if (clinic != null && clinic.isShowPendingButton) {
            TextButton(onClick = { onActiveProgramClick(clinic) }) {
                Text(text = stringResource(R.string.partner_activate_program))
            }
        }
    }
}
