package app.subscription.model

import androidx.annotation.StringRes
import app.resources.StringIds

/**
 * One line of the CGM plan's activation checklist: the question, an optional link line below it
 * (the CGM tutorial) and an optional part of the question that opens the sensor's app.
 */
data class CheckListItem(
    @StringRes val questionRes: Int,
    @StringRes val linkRes: Int? = null,
    @StringRes val highlightRes: Int? = null,
) {
    companion object {
        fun defaultItems(): List<CheckListItem> = listOf(
            CheckListItem(StringIds.activate_page_instruction_act1, highlightRes = StringIds.activate_page_instruction_act1_text_link),
            CheckListItem(StringIds.activate_page_instruction_act2, linkRes = StringIds.activate_page_instruction_act2_text_link),
            CheckListItem(StringIds.activate_page_instruction_act3),
            CheckListItem(StringIds.activate_page_instruction_act4),
        )
    }
}
