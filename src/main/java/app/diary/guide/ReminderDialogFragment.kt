/*
 * Shows a two-page reminder in a borderless dialog that ignores back presses and outside taps.
 * onCreateView inflates the pager binding and sets up the window. onViewCreated attaches a
 * ReminderPagerAdapter whose callbacks either move the pager or close the dialog. onDismiss is the
 * only path in this class that runs the listener given to setOnCloseListener, which must be set
 * before showing.
 */
package app.diary.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import app.analytics2.AppLogger
import app.analytics2.logEventImmediately
import app.binding.SyveLorPagerBinding
import com.h2.models.obralix.ReminderContent
import com.evvezo.android.h2syncapp.R
import recommend.adapter.ReminderPagerAdapter

/**
 * 貼心叮嚀彈跳提醒
 */
class ReminderDialogFragment : DialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: SyveLorPagerBinding? = null

    /**
     * Kept only in this instance field. It is invoked with a safe call, so it may be null.
     */
    private var onCloseListener: (() -> Unit)? = null

    fun setOnCloseListener(onCloseListener: () -> Unit): ReminderDialogFragment {
        this.onCloseListener = onCloseListener
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = SyveLorPagerBinding.inflate(inflater, container, false)
        // Run after inflation, while the dialog already exists, so the window is frameless and
        // transparent and only the inflated layout shows. Cancel is turned off so that only the
        // adapter's dismiss callback closes it.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the event is logged again if the user returns to a dialog that
        // is still showing.
        logEventImmediately("Diary_Entry_Guide_Reminder_Dialog")
    }

    override fun onStart() {
        super.onStart()
        // Set after super.onStart() so it sizes the shown window to its content instead of the
        // theme's default width.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early if the binding is already gone, so the adapter is never attached to a
        // destroyed view.
        val viewPager = binding?.pager ?: return
        viewPager.adapter = ReminderPagerAdapter(this, reminderItems, ReminderPagerCallbacks(viewPager, this))
        // 禁止水平滑動來切換頁面
        viewPager.isUserInputEnabled = false
    }

    private class ReminderPagerCallbacks(private val pager: ViewPager2, private val fragment: ReminderDialogFragment) :
        ReminderPagerAdapter.ReminderEventListener {
        override fun onConfirm() {
            // Moves back one page, then asks again for the same index with smooth scrolling. On
            // the first page, ViewPager2 clamps the index to 0.
            pager.setCurrentItem(pager.currentItem - 1)
            pager.setCurrentItem(pager.currentItem, true)
        }

        override fun onSnooze() {
            // Moves forward one page. On the last of the two pages, ViewPager2 keeps the index at
            // its last item.
            pager.setCurrentItem(pager.currentItem + 1)
            pager.setCurrentItem(pager.currentItem, true)
        }

        override fun onDismiss() {
            // Runs the close listener before dismiss().
            fragment.onCloseListener?.run { invoke() }
            fragment.dismiss()
        }

    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // A commit after the manager has saved its state throws IllegalStateException. That
            // exception is logged, and the reminder is then not shown.
            super.show(manager, tag)
        } catch (exception: IllegalStateException) {
            AppLogger.errorWithCause(TAG, exception)
        }
    }

    companion object {
        private val TAG: String = ReminderDialogFragment::class.java.canonicalName!!
        /**
         * Shared by all instances: two fixed pages, each holding an int, a string resource and a
         * flag, passed to the adapter in this order.
         */
        private val reminderItems = listOf(
            ReminderContent(1, R.string.diary_guide_dialog_1_desc, false),
            ReminderContent(2, R.string.diary_guide_dialog_2_desc, true)
        )

        fun getTag() = TAG

        fun newInstance() = ReminderDialogFragment()
    }
}
