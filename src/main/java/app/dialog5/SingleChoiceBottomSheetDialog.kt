/*
 * Shows a bottom sheet listing the items of a single-choice type, drawn with Compose, and reports
 * which one was tapped. newInstance stores the type in the argument bundle, onCreate reads it
 * back, and onCreateView builds the list from it. A tap calls the listener with the item's index
 * and then dismisses the sheet. If no type could be read, the sheet dismisses itself instead of
 * showing a list. The listener lives only in a field set by setListener and is not in the
 * arguments, so a recreated fragment has none until it is set again.
 */
package app.dialog5

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import ok.SingleChoiceItem
import ok.TextColor
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.h2.dialog.data.model.SingleChoiceType
import theme.AppTheme

class SingleChoiceBottomSheetDialog : BottomSheetDialogFragment() {

    ///////////////////////////////////////////////////////////////////////////
    // Factory
    ///////////////////////////////////////////////////////////////////////////

    companion object Factory {
        private const val ARGUMENT_TYPE = "argument_type"

        /**
         * The type goes into the arguments rather than a field so the fragment manager keeps it
         * when it recreates the fragment.
         */
        fun newInstance(type: SingleChoiceType): SingleChoiceBottomSheetDialog =
            SingleChoiceBottomSheetDialog().apply {
                arguments = bundleOf(ARGUMENT_TYPE to type)
            }
    }

    fun interface Listener {
        fun onItemSelected(position: Int)
    }

    private var choiceType: SingleChoiceType? = null
    private var listener: Listener? = null

    ///////////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////////

    fun setListener(listener: Listener) = apply {
        this.listener = listener
    }

    ///////////////////////////////////////////////////////////////////////////
    // Fragment lifecycle
    ///////////////////////////////////////////////////////////////////////////

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // API 33 added a type-safe getParcelable; older versions need a checked cast
        choiceType = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ARGUMENT_TYPE, SingleChoiceType::class.java)
            } else {
                // The safe cast gives null when the stored value is some other Parcelable.
                it.getParcelable<Parcelable>(ARGUMENT_TYPE) as? SingleChoiceType
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                // choiceType is null when arguments are missing or hold the wrong type, and the
                // sheet then closes at once.
                choiceType?.run {
                    ChoiceList(items) {
                        // The listener runs before dismiss, while the dialog is still attached.
                        listener?.onItemSelected(it)
                        dismiss()
                    }
                } ?: run { dismiss() }
            }
        }
    }
}

@Composable
private fun ChoiceItem(item: SingleChoiceItem, onClick: () -> Unit) {
    // Only ORANGE gets its own color; every other value falls back to the normal text color.
    val textColor = when (item.textColor) {
        TextColor.ORANGE -> AppTheme.color.orange
        else -> AppTheme.color.text
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.color.background)
            .clickable { onClick() },
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = stringResource(item.textResId),
            modifier = Modifier.padding(AppTheme.spacing.itemPadding),
            color = textColor,
            style = AppTheme.typography.itemText
        )
    }
}

@Composable
private fun ChoiceList(list: List<SingleChoiceItem>, onClick: (Int) -> Unit) {
    LazyColumn {
        // The reported index is the item's position in the list, so tapping the third item passes
        // 2.
        itemsIndexed(list) { index, item ->
            ChoiceItem(item = item) { onClick(index) }
        }
    }
}
