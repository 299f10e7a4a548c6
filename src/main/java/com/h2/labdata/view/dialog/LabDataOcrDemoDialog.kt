/*
 * Shows a sample-photo intro dialog for lab-data OCR as a DialogFragment hosting Compose, then
 * reports which of its two buttons was pressed through a fragment result and closes itself.
 * Callers build it with newInstance, which stores a From value in the arguments. readFrom reads
 * that value back to pick the second button's label. The view model's state supplies the image;
 * refreshState is launched when the content is first composed. Both buttons publish under the same
 * request key and differ only in the ClickedListener object they send.
 */
package com.h2.labdata.view.dialog

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.h2.labdata.model.data.LabEditOCRInput.From
import com.evvezo.android.h2syncapp.R
import baselib.ui.component.ImageDialog
import kotlinx.parcelize.Parcelize
import app.common.AppTheme
import labdata.viewmodel.LocalizationViewModel
import labdata.viewmodel.OcrScanViewModelFactory

class LabDataOcrDemoDialog : DialogFragment() {
    /**
     * Parcelable so bundleOf can place it in the result Bundle; the caller reads it under the
     * result key and branches on which object it is.
     */
    sealed class ClickedListener : Parcelable {
        @Parcelize data object OnDemoClicked : ClickedListener()

        @Parcelize data object OnSkipDemoClicked : ClickedListener()
    }

    /**
     * Created lazily through the factory below and scoped to this fragment, so it outlives
     * configuration changes.
     */
    private val demoViewModel: LocalizationViewModel by viewModels { createViewModelFactory() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // detaching the view from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    val state = demoViewModel.state.collectAsStateWithLifecycle()

                    OcrDemoDialog(
                        from = readFrom(),
                        state.value.drawableResourceId
                    )

                    // The Unit key makes refreshState run only when this block first enters the
                    // composition, not on the recompositions its own state updates cause.
                    LaunchedEffect(Unit) {
                        demoViewModel.refreshState()
                    }
                }
            }
        }
    }

    /**
     * Missing or wrongly typed arguments fall back to Gallery. API 33 and later use the typed
     * getParcelable; older versions cast the untyped result safely. requireArguments throws if no
     * arguments bundle was set, which newInstance always sets.
     */
    private fun readFrom(): From {
        val bundle = requireArguments()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(
                "key_from",
                From::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable("key_from") as? From
        } ?: From.Gallery
    }

    private fun publishDemoClicked() {
        setFragmentResult(
            "request_key_lab_data_ocr_demo",
            bundleOf("request_result_lab_data_ocr_demo" to ClickedListener.OnDemoClicked)
        )
        // The result is stored before dismissal and is delivered once the listening fragment is
        // started.
        dismiss()
    }

    private fun publishSkipDemoClicked() {
        setFragmentResult(
            "request_key_lab_data_ocr_demo",
            bundleOf("request_result_lab_data_ocr_demo" to ClickedListener.OnSkipDemoClicked)
        )
        dismiss()
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory = OcrScanViewModelFactory(requireContext())

    @Composable
    private fun OcrDemoDialog(from: From, @DrawableRes drawableRes: Int) {
        // Nothing is shown until a sample image is available
        if (drawableRes == 0)
            return
        // painterResource throws for id 0, so the guard above must come first.
        val imageBitmap = painterResource(id = drawableRes)
        val title = stringResource(R.string.lab_ocr_sample_intro_title)
        val body = stringResource(R.string.lab_ocr_sample_intro_text)
        val confirm = stringResource(R.string.lab_ocr_try_sample_photo)
        val onConfirm: () -> Unit = {
            publishDemoClicked()
        }
        // The when has no else branch, so the compiler holds these two cases to cover every From.
        val skip = when (from) {
            is From.Gallery -> {
                stringResource(R.string.cta_choose_photo)
            }

            is From.Camera -> {
                stringResource(R.string.take_a_photo)
            }
        }
        val onSkip: () -> Unit = {
            publishSkipDemoClicked()
        }
        ImageDialog(
            imageBitmap,
            title,
            body,
            confirm,
            onConfirm,
            skip,
            onSkip
        )
    }

    companion object {
        /**
         * The only place the "key_from" argument is written.
         */
        fun newInstance(from: From): LabDataOcrDemoDialog {
            return LabDataOcrDemoDialog().also {
                it.arguments = bundleOf(
                    "key_from" to from
                )
            }
        }
    }
}
