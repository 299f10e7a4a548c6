/*
 * Shows a static exercise-goals page. After inflation, onViewCreated applies top insets, sets a
 * toolbar whose back arrow hands off to the activity's back handling, and fills the numbered
 * labels. The binding is held only between onCreateView and onDestroyView, and both setup methods
 * do nothing while it is null.
 */
package belnedex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import com.evvezo.android.h2syncapp.R
import app.common.WindowInsetsApplier
import format.number.NumberFormatter.formatInt
import app.toolbar.ToolbarBuilder
import base.AnimationProvider
import u80.BaseFragment
import app.binding.ExerciseInfoBinding

class ExerciseGoalsFragment : BaseFragment() {

  companion object Factory {

    fun newInstance(): ExerciseGoalsFragment {
      return ExerciseGoalsFragment()
    }

  }

  private var binding: ExerciseInfoBinding? = null

  /**
   * Two numbered runs: the first three views get 1, 2 and 3, and the four alert labels get 1 to 4,
   * all produced by formatInt rather than fixed in the layout.
   */
  private fun setupLabels() {
    binding?.run {
      textModerateContent.text = formatInt(1)
      textSectionIntensity.text = formatInt(2)
      textLabelBenefit3.text = formatInt(3)
      textLabelAlert1.text = formatInt(1)
      textLabelAlert2.text = formatInt(2)
      textLabelAlert3.text = formatInt(3)
      textLabelAlert4.text = formatInt(4)
    }
  }

  private fun setupToolbar() {
    // Builds only when the toolbar view exists; the navigation action sends the click to the
    // hosting activity's back handling.
    binding?.toolbar?.toolbar?.let { toolbar ->
      ToolbarBuilder(toolbar)
              .setTitleRes(R.string.exercise_goals)
              .setTitleStyle(R.style.Toolbar_Title)
              .setNavigationAction(R.drawable.ic_arrow_back) { v -> onBackClicked(v) }
    }

  }

  private fun onBackClicked(v: View) {
    activity?.onBackPressed()
  }

  override fun getTitle() = ""

  /**
   * Uses the shared AnimationProvider with type 1 whenever a context exists, otherwise the default
   * fragment animation.
   */
  override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
    return context?.let { context ->
      AnimationProvider.getInstance().createAnimation(context, 1, enter)
    } ?: super.onCreateAnimation(transit, enter, nextAnim)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
          ExerciseInfoBinding.inflate(inflater, container, false).also { binding ->
            this.binding = binding
          }.root

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding?.let {
      WindowInsetsApplier.applyTopInsetsWithContent(it.toolbar.appbarLayout, it.scrollview)
    }
    setupToolbar()
    setupLabels()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared after super so views are not referenced once the view hierarchy is gone.
    binding = null
  }

}
