package recommend.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.syvelor.ReminderGuideFragment
import com.h2.models.obralix.ReminderContent

/**
 * The adapter for the reminder view pager
 */
class ReminderPagerAdapter(
    fragment: Fragment,
    private val reminderContentList: List<ReminderContent>,
    private val eventListener: ReminderEventListener
) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        // if creating fragment caused by shrinking data set, make the last fragment no
        // longer visible at the moment gracefully instead of crashing the app
        val reminderContent = this.reminderContentList.getOrNull(position)
            ?: this.reminderContentList.last()
        // Each newly created page receives the same listener.
        return ReminderGuideFragment.newInstance(reminderContent).apply {
            setListener(eventListener)
        }
    }

    override fun getItemCount(): Int {
        return reminderContentList.size
    }

    interface ReminderEventListener {
        fun onConfirm()
        fun onSnooze()
        fun onDismiss()
    }
}
