/*
 * Shows a premium-results toast over a full-screen, transparent, undimmed dialog, and closes the
 * dialog once the toast reports it has been dismissed. The window is styled in onCreateView, the
 * binding is held only between view creation and view destruction, and the toast is started in
 * onViewCreated from the inflated layout.
 */
package diary.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.evvezo.android.h2syncapp.R
import app.binding.CelebrationViewBinding
import ui2.ToastView

class PremiumToastDialog : DialogFragment() {

    companion object {
        fun create(): PremiumToastDialog =
            PremiumToastDialog()
    }

    private var binding: CelebrationViewBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Skipped when no dialog exists; otherwise the window is made full-screen and see-through
        // so that only the toast is visible.
        dialog?.apply {
            window?.apply {
                setDimAmount(0f)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        val binding = CelebrationViewBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views after they are destroyed; onViewCreated checks it
        // before use.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding ?: return
        val rootLayout = binding.layout ?: return

        ToastView.Builder(rootLayout)
                .setAllCompleteMessage(R.string.diary_search_results_premium_toast)
                .setDismissListener(object : ToastView.DismissListener {
                    override fun onDismiss() {
                        // Ties the dialog's lifetime to the toast.
                        dismiss()
                    }
                })
                .build()
                .show()
    }

}
