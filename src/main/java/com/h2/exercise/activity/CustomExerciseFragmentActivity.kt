/*
 * Hosts the custom exercise screens in one fragment container and acts as listener for both
 * fragments. onCreate shows the edit fragment, and onCustomExerciseSelected switches to the list
 * fragment. Both presenters receive the same EditDiaryInfoData and the repository from
 * CustomExerciseRepository.instance().
 */
package com.h2.exercise.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ck.CustomExerciseFragment
import ck.CustomExerciseListFragment
import com.h2.activity.Health2SyncBaseActivity
import com.h2.diary.data.model.EditDiaryInfoData
import com.h2.exercise.data.model.CustomExercise
import com.evvezo.android.h2syncapp.R
import dk.CustomExerciseEditPresenter
import dk.CustomExerciseSelectPresenter
import ek.CustomExerciseRepository
import uj.CustomExerciseListener

class CustomExerciseFragmentActivity : Health2SyncBaseActivity(), CustomExerciseListener {

    companion object {
        /**
         * Starts the activity with a bare intent carrying no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, CustomExerciseFragmentActivity::class.java))
        }
    }

    /**
     * One object per activity instance, handed to each presenter so the edit and select flows work
     * on the same data.
     */
    private var editDiaryInfoData = EditDiaryInfoData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container_white)
        setupFragment()
    }

    override fun setupFragment() {
        // Reuses the fragment on top of the stack if it is a CustomExerciseFragment and otherwise
        // creates one. The listener and a new presenter are set either way before it is shown.
        val fragment = fragmentStack().current() as? CustomExerciseFragment
            ?: CustomExerciseFragment.newInstance()

        fragment.setListener(this)
        fragment.setPresenter(
            CustomExerciseEditPresenter(editDiaryInfoData, fragment, CustomExerciseRepository.instance())
        )

        fragmentStack().show(fragment)
    }

    override fun onBackClicked() {
        navigateBack()
    }

    override fun onCustomExerciseSelected(customExercise: CustomExercise?) {
        // Same reuse rule as setupFragment, applied to the list fragment.
        val fragment = fragmentStack().current() as? CustomExerciseListFragment
            ?: CustomExerciseListFragment.newInstance()

        fragment.setListener(this)
        fragment.setPresenter(
            CustomExerciseSelectPresenter(editDiaryInfoData, fragment, CustomExerciseRepository.instance())
        )

        fragmentStack().show(fragment)
    }
}
