package com.h2.sync.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.binding.SyncAppendMessageBinding
import com.evvezo.android.h2syncapp.R
import h2.com.basemodule.sync.data.enums.RalneNexErrorMessage

/**
 * One pen message under the sync result: a coloured title (error or warning) over the text that
 * explains the pen's report.
 */
class AppendMessageView private constructor(
    private val binding: SyncAppendMessageBinding
) {

    class Builder(private val context: Context) {
        private var titleResId = R.string.ralnenex_message_warning_title
        private var colorResId = R.color.warning_orange
        private var message: RalneNexErrorMessage = RalneNexErrorMessage.NONE

        fun withErrorStyle(message: RalneNexErrorMessage): Builder = apply {
            titleResId = R.string.ralnenex_message_error_title
            colorResId = R.color.warning_red
            this.message = message
        }

        fun withWarningStyle(message: RalneNexErrorMessage): Builder = apply {
            titleResId = R.string.ralnenex_message_warning_title
            colorResId = R.color.warning_orange
            this.message = message
        }

        fun build(): View {
            val view = AppendMessageView(SyncAppendMessageBinding.inflate(LayoutInflater.from(context), null, false))
            view.bind(titleResId, colorResId, messageOf(message))
            return view.binding.root
        }

        @StringRes
        private fun messageOf(message: RalneNexErrorMessage): Int = when (message) {
            RalneNexErrorMessage.NONE -> R.string.ralnenex_message_none
            RalneNexErrorMessage.INJECTION_ERROR -> R.string.ralnenex_message_injection_error
            RalneNexErrorMessage.DEAD_BATTERY -> R.string.ralnenex_message_dead_battery
            RalneNexErrorMessage.BROKEN_DEVICE -> R.string.ralnenex_message_broken_device
            RalneNexErrorMessage.LOW_BATTERY -> R.string.ralnenex_message_low_battery
            RalneNexErrorMessage.DOSE_MEMORY_ERROR -> R.string.ralnenex_message_dose_memory_error
            RalneNexErrorMessage.UNABLE_TO_DETECT_DOSE_AMOUNT -> R.string.ralnenex_message_unable_to_detect_dose_amount
            RalneNexErrorMessage.INTERRUPTED_INJECTION -> R.string.ralnenex_message_interrupted_injection
        }
    }

    private fun bind(@StringRes titleResId: Int, @ColorRes colorResId: Int, @StringRes messageResId: Int) {
        binding.textTitle.setText(titleResId)
        binding.textTitle.setTextColor(ContextCompat.getColor(binding.root.context, colorResId))
        binding.textMessage.setText(messageResId)
    }
}
