/*
 * Shows a Compose preview of the diet goal before the guide finishes. The screen combines two
 * sources. Weight and weight goal come from the activity-scoped ObraLixViewModel that earlier
 * guide screens share. The diet target range comes from the UserSettings passed in the arguments
 * by newInstance. Pressing Next puts those settings into a result intent and asks the host
 * SyveLorView to finish with it. The arguments must hold the settings under "args_user_settings",
 * or requireUserSettings throws both when composing and on Next.
 */
package app.syvelor

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import base.AnimationProvider
import base.BaseFragment
import com.evvezo.android.h2syncapp.R
import app.common.AppTheme
import app.common.AppTheme as H2Theme
import baselib.ui.component.ButtonBottomBar
import component.H2TopAppBar
import app.guide.compose.DietGoalScreen
import diet.goal.PreviewDietGoalState
import diary.guide2.SyveLorView
import app.settings2.UserSettings
import app.units2.toKilograms
import diary.guide.ObraLixViewModel

/**
 * Diet Goal Preview Screen
 */
class PreviewDietGoalFragment: BaseFragment() {
    /**
     * Scoped to the activity, so it holds the same instance, and the same values, as the other
     * guide fragments.
     */
    private val viewModel by activityViewModels<ObraLixViewModel>()

    /**
     * On API 33 and later this uses the typed getSerializable; older versions cast instead. It
     * throws if there are no arguments or the entry is missing or of another type.
     */
    private fun requireUserSettings(): UserSettings = requireArguments().run {
        val userSettings = if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSerializable("args_user_settings", UserSettings::class.java)
        } else {
            @Suppress("DEPRECATION")
            getSerializable("args_user_settings") as? UserSettings
        }
        userSettings!!
    }


    private fun onNextClicked() {
        val intent = Intent().apply {
            // The result uses the key "argument_user_settings", which is separate from the
            // argument key read above.
            putExtra("argument_user_settings", requireUserSettings())
        }
        // Nothing is returned if the host is not a SyveLorView.
        listener?.finishAndSetResult(intent)
    }

    // region BaseFragment

    override fun getScreenName() = ""

    fun usesComposeContent() = true

    // endregion

    // region Framework Lifecycle
    private var listener: SyveLorView? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? SyveLorView
    }

    /**
     * Uses animation type 1 from the shared provider and falls back to the default only without a
     * context.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.run {
            AnimationProvider.getInstance().createAnimation(
                context = this,
                type = 1,
                enter = enter
            )
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is built with Compose rather than an inflated binding, so there is no binding
        // to clear in onDestroyView.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    Scaffold(
                        topBar = {
                            H2TopAppBar()
                        },
                        bottomBar = {
                            ButtonBottomBar(
                                text = stringResource(R.string.cta_next),
                                enabled = true,
                                onClick = { onNextClicked() }
                            )
                        },
                        containerColor = H2Theme.color.background,
                    ) { padding ->
                        val weight = viewModel.getWeightLiveData().value?.first ?: 0f
                        // Missing LiveData values fall back to zero. For example, with no weight
                        // pair the weight is 0f and the unit is 0, and with no goal the target is
                        // 0f.
                        val weightUnit = viewModel.getWeightLiveData().value?.second ?: 0
                        val targetWeight = viewModel.getWeightGoalLiveData().value?.weightGoal ?: 0f

                        // Only the current weight passes through toKilograms with its unit. The
                        // weight goal is passed as stored, and the unit still goes along
                        // separately.
                        DietGoalScreen(
                            uiState = PreviewDietGoalState(
                                weight = weight.toKilograms(weightUnit),
                                weightUnit = weightUnit,
                                weightGoal = targetWeight,
                                dietSetting = requireUserSettings().targetRange.diet
                            ),
                            modifier = Modifier.padding(padding)
                        )
                    }
                }
            }
        }
    }

    // endregion

    companion object {
        /**
         * Writes the settings under the argument key that requireUserSettings reads.
         */
        fun newInstance(
            userSettings: UserSettings,
        ) = PreviewDietGoalFragment().apply {
            arguments = bundleOf(
                "args_user_settings" to userSettings
            )
        }
    }
}
