/*
 * Holds one shared composable lambda that draws the app toolbar with the diet goal result title
 * and no navigation icon.
 */
package app.syvelor

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import baselib.ui.component.AppToolbar
import baselib.ui.component.NavIcon
import com.evvezo.android.h2syncapp.R

internal object ComposableSingletons {
  /**
   * Toolbar showing the diet goal result title.
   */
  val resultTitleToolbar: @Composable () -> Unit = {
    AppToolbar(
      title = stringResource(R.string.diet_goal_result_title),
      navIcon = NavIcon.NoIcon
    )
  }
}
