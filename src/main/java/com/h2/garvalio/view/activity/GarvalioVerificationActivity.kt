package com.h2.garvalio.view.activity

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import app.common.AppTheme
import app.garvalio.viewmodel.GarvalioVerificationViewModel
import com.evvezo.android.h2syncapp.R
import com.h2.activity.Health2SyncBaseActivity
import com.h2.garvalio.model.data.GarvalioVerificationData
import java.time.LocalDate
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * After a partner-code (Garvalio) sign-in: the user enters a name and picks a birthday, which is
 * checked against the partner's record ([GarvalioVerificationData]) before the profile is saved.
 * The screen closes once the profile is saved.
 */
class GarvalioVerificationActivity : Health2SyncBaseActivity() {
    private val viewModel: GarvalioVerificationViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IntentCompat.getParcelableExtra(intent, EXTRA_DATA, GarvalioVerificationData::class.java)
            ?.let(viewModel::updateVerificationData)
        lifecycleScope.launch { viewModel.savedEvents.collect { finish() } }
        setContent {
            AppTheme {
                val state by viewModel.uiState.collectAsState()
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(AppTheme.colors.background)
                        .padding(AppTheme.spacing.spacingMedium),
                    verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.spacingMedium),
                ) {
                    Text(
                        text = stringResource(R.string.garvalio_verification_title),
                        style = AppTheme.typography.toolbarTitle,
                        color = AppTheme.colors.bodyText,
                    )
                    OutlinedTextField(
                        value = state.firstName,
                        onValueChange = viewModel::setFirstName,
                        label = { Text(stringResource(R.string.garvalio_verification_first_name)) },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    OutlinedTextField(
                        value = state.lastName,
                        onValueChange = viewModel::setLastName,
                        label = { Text(stringResource(R.string.garvalio_verification_last_name)) },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    OutlinedButton(onClick = { pickBirthday(state.selectedBirthday) }, modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.garvalio_verification_birthday, state.selectedBirthday.toString()))
                    }
                    Button(
                        onClick = viewModel::startLoading,
                        enabled = state.hasValidName && !state.isLoading,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(stringResource(R.string.garvalio_verification_next))
                    }
                }
                if (state.showBirthdayConfirmDialog) {
                    AlertDialog(
                        onDismissRequest = viewModel::resetFields,
                        title = { Text(stringResource(R.string.garvalio_verification_confirm_title)) },
                        text = { Text(stringResource(R.string.garvalio_verification_confirm_message, state.selectedBirthday.toString())) },
                        confirmButton = { TextButton(onClick = viewModel::saveProfile) { Text(stringResource(android.R.string.ok)) } },
                        dismissButton = { TextButton(onClick = viewModel::resetFields) { Text(stringResource(android.R.string.cancel)) } },
                    )
                }
            }
        }
    }

    private fun pickBirthday(selected: LocalDate) {
        // DatePickerDialog counts months from 0, LocalDate from 1.
        DatePickerDialog(this, { _, year, month, day ->
            viewModel.setBirthDate(LocalDate.of(year, month + 1, day))
        }, selected.year, selected.monthValue - 1, selected.dayOfMonth).show()
    }

    companion object {
        private const val EXTRA_DATA = "extra_garvalio_verification_data"

        fun start(context: Context, data: GarvalioVerificationData) {
            context.startActivity(
                Intent(context, GarvalioVerificationActivity::class.java).putExtra(EXTRA_DATA, data)
            )
        }
    }
}
