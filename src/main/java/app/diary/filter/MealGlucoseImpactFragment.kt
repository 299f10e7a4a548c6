/*
 * Hosts a Compose screen where the user switches meal glucose impact on or off and reads
 * supporting material, with a Koin-injected MealGlucoseImpactViewModel holding all state. The
 * ComposeView collects uiState in a lifecycle-aware way and routes each UI callback to the view
 * model. Toggles are also logged as analytics events, and back navigation goes through the host
 * when it implements DiabetesMedicationView. The analytics screen name is read from the feature
 * flag at the moment it is requested.
 */
package app.diary.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics2.logEvent
import base.AnimationProvider
import app.base.BaseFragment
import app.common.AppTheme
import app.compose.ComposeViewSetup
import app.diary.prediction2.MealGlucoseImpactScreen
import app.diary.search.MealGlucoseImpactViewModel
import sellatia.DiabetesMedicationView
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class MealGlucoseImpactFragment : BaseFragment() {
  private val viewModel by viewModel<MealGlucoseImpactViewModel>()
  private var listener: DiabetesMedicationView? = null

  override fun getScreenName(): String {
    // Reads the current state value, e.g. isFeatureEnabled true yields "Meal_Glucose_Impact_On".
    return if (viewModel.uiState.value.isFeatureEnabled) {
      "Meal_Glucose_Impact_On"
    } else {
      "Meal_Glucose_Impact_Off"
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Safe cast leaves listener null when the host does not implement the interface, so onBack
    // then does nothing.
    listener = context as? DiabetesMedicationView
  }

  override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
    // While attached, AnimationProvider supplies animation type 1; the default animation is used
    // only when context is null.
    return context?.let {
      AnimationProvider.getInstance()
        .createAnimation(it, 1, enter)
    } ?: super.onCreateAnimation(transit, enter, nextAnim)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return ComposeView(requireContext()).apply {
      // Shared ComposeView configuration is applied before content is set.
      ComposeViewSetup.setup(this)
      setContent {
        AppTheme.Theme {
          val uiState by viewModel.uiState.collectAsStateWithLifecycle()
          MealGlucoseImpactScreen(
            uiState = uiState,
            onToggle = { enabled ->
              viewModel.setImpactEnabled(enabled)
              trackFeatureToggle(enabled)
            },
            onAction = { viewModel.toggleLearnMoreExpanded() },
            onReference = { reference -> viewModel.selectReference(reference) },
            onBack = { listener?.navigateBack() }
          )
        }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
  }

  /**
   * Sends a status param of "on" or "off", e.g. enabling sends status=on.
   */
  private fun trackFeatureToggle(enabled: Boolean) {
    logEvent(
      event = "tap_meal_glucose_impact_toggle",
      params = bundleOf(
        "status" to if (enabled) {
          "on"
        } else {
          "off"
        }
      )
    )
  }

  companion object {
    fun create(): MealGlucoseImpactFragment {
      return MealGlucoseImpactFragment()
    }
  }
}
