/*
 * Provides one composable lazy-list item that draws an empty 52 dp tall Box, exposed as
 * tableLambda. Every caller shares the same lambda instance.
 */
package belnedex

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object TableComposables {

  private val content: @Composable LazyItemScope.() -> Unit = {
    Box(Modifier.height(52.dp)) {}
  }

  val tableLambda: @Composable LazyItemScope.() -> Unit = content
}
