/*
 * Runs the A1c entry flow as a stack of fragments in one container. The entry-type, summary,
 * detail, edit and note screens each come from a show method that reuses the current fragment if
 * it already has the right type, or creates one otherwise. Most of these methods also register the
 * activity as the fragment's listener and build a controller from the shared presenter. The
 * activity either displays the fragment itself or, for the entry-type screen, hands it to the
 * navigator. Back navigation pops that stack and closes the activity once nothing is left to pop.
 */
package com.h2.a1c.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import contract.A1cView
import com.h2.activity.Health2SyncBaseActivity
import com.evvezo.android.h2syncapp.R
import model.A1cRecord2
import repository.A1cRepository
import fragment.A1cDetailFragment
import fragment.A1cEditFragment
import fragment.EntryTypeFragment
import fragment.NoteFragment
import fragment.SummaryFragment
import interactor.A1cInteractor
import controller.DetailController
import controller.EditController
import controller.EntryTypeController
import controller.SummaryController
import presenter.A1cPresenter
import app.ui.util.KeyboardUtils
import navigation.FragmentNavigator

class A1cActivity : Health2SyncBaseActivity(), A1cView {
    /**
     * Created once on first use, so every controller built below gets the same presenter and
     * repository.
     */
    private val presenter: A1cPresenter by lazy { A1cPresenter(A1cRepository()) }
    private val interactor: A1cInteractor by lazy { A1cInteractor(this) }

    private val containerId: Int = R.id.fragment_container

    private val fragmentNavigator: FragmentNavigator by lazy {
        FragmentNavigator(
            containerId,
            supportFragmentManager
        )
    }

    /**
     * Stays -1 when the starting intent carries no friend id, and is set in onCreate before the
     * first screen is built.
     */
    private var friendId: Long = -1L

    /**
     * Returns false without touching the stack when the fragment is already current, so calling a
     * show method twice does not stack duplicates.
     */
    private fun showFragment(navigator: FragmentNavigator, fragment: Fragment, args: Bundle? = null, enableAddToBackState: Boolean = true, isAdd: Boolean = false): Boolean {
        if (fragment == navigator.getCurrentFragment()) {
            return false
        }
        if (args != null) {
            fragment.arguments = args
        }

        val transaction = supportFragmentManager.beginTransaction()
        // Adding hides the fragments the manager already holds instead of destroying them, so
        // popping the back stack shows them again with their state intact.
        if (isAdd) {
            transaction.add(containerId, fragment)
            for (f in supportFragmentManager.fragments) {
                f?.let {
                    transaction.hide(it)
                }
            }
        } else {
            transaction.replace(containerId, fragment)
        }

        // Without a back-stack entry, handleBack could not return to the previous screen and would
        // finish the activity instead.
        if (enableAddToBackState) {
            transaction.addToBackStack(null)
        }

        // This commit does not throw if the activity has already saved its state, but a change
        // made at that point can be lost on restore.
        transaction.commitAllowingStateLoss()

        // Runs the commit at once so getCurrentFragment sees the new fragment, and skips this once
        // the manager is destroyed.
        if (!supportFragmentManager.isDestroyed) {
            supportFragmentManager.executePendingTransactions()
        }
        return true
    }

    override fun showA1c(a1c: A1cRecord2) {
        val currentFragment = fragmentNavigator.getCurrentFragment()
        // Reusing the current detail fragment keeps its existing arguments, so the passed record
        // only reaches a newly created one.
        val detailFragment: A1cDetailFragment =
            if (currentFragment is A1cDetailFragment) {
                (currentFragment as A1cDetailFragment)
            } else {
                A1cDetailFragment.newInstance(a1c)
            }

        detailFragment.setListener(this)
        val controller = DetailController(presenter, detailFragment)

        showFragment(fragmentNavigator, detailFragment, isAdd = true)
    }

    override fun openA1cEditor(a1c: A1cRecord2, isTrack: Boolean) {
        val currentFragment = fragmentNavigator.getCurrentFragment()
        val editFragment: A1cEditFragment =
            if (currentFragment is A1cEditFragment) {
                (currentFragment as A1cEditFragment)
            } else {
                val f = A1cEditFragment.newInstance(a1c, isTrack)
                f
            }

        editFragment.setListener(this)
        val controller = EditController(presenter, interactor, editFragment)

        showFragment(fragmentNavigator, editFragment, isAdd = true)
    }

    override fun handleBack() {
        KeyboardUtils.hideKeyboard(this)
        // Finishes when the navigator's popBackStack returns false, which makes back on the first
        // screen close the activity.
        if (!fragmentNavigator.popBackStack()) {
            finish()
        }
    }

    override fun finish() {
        super.finish()
        // Sets the slide-out-right exit animation that pairs with the slide-in set in onCreate.
        overridePendingTransition(-1, R.anim.slide_out_right)
    }

    override fun showNote(note: String) {
        val currentFragment = fragmentNavigator.getCurrentFragment()
        val noteFragment: NoteFragment =
            if (currentFragment is NoteFragment) {
                (currentFragment as NoteFragment)
            } else {
                val noteFragment = NoteFragment.newInstance(note)
                noteFragment
            }

        showFragment(fragmentNavigator, noteFragment, isAdd = true)
    }

    override fun onBackPressed() {
        handleBack()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the entry animation applies to this launch.
        overridePendingTransition(R.anim.slide_in_right, R.anim.disappear)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_food)

        this.friendId = intent?.getLongExtra("bundle_friend_id", -1L) ?: -1L

        // Falls back to entry type 1 when the intent has no type, for example when the activity is
        // started without going through start.
        val entryType = intent?.getIntExtra("bundle_entry_type", 1) ?: 1
        showEntryType(entryType)
    }

    fun showEntryType(entryType: Int) {
        val currentFragment = fragmentNavigator.getCurrentFragment()
        val fragment: EntryTypeFragment =
            if (currentFragment is EntryTypeFragment) {
                (currentFragment as EntryTypeFragment)
            } else {
                val fragment =
                    EntryTypeFragment.newInstance(entryType, friendId)
                fragment
            }

        fragment.setListener(this)
        val controller = EntryTypeController(presenter, fragment, friendId)

        // Goes through the navigator rather than showFragment, so this screen does not use the
        // add-and-hide path.
        fragmentNavigator.navigateTo(fragment)
    }

    override fun showSummary() {
        val currentFragment = fragmentNavigator.getCurrentFragment()
        val fragment: SummaryFragment =
            if (currentFragment is SummaryFragment) {
                (currentFragment as SummaryFragment)
            } else {
                val fragment =
                    SummaryFragment.newInstance()
                fragment
            }

        fragment.setListener(this)
        val controller = SummaryController(presenter, interactor, fragment)

        showFragment(fragmentNavigator, fragment, isAdd = true)
    }

    companion object {
        /**
         * Writes the same extra keys that onCreate reads, and the default friendId of -1 matches
         * onCreate's fallback.
         */
        fun start(context: Context, entryType: Int, friendId: Long = -1) {
            val starter = Intent(context, A1cActivity::class.java)
            starter.putExtra("bundle_entry_type", entryType)
            starter.putExtra("bundle_friend_id", friendId)
            context.startActivity(starter)
        }
    }

}
