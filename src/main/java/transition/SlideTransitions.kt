/*
 * Builds navigation transitions for back-stack entries, and each one slides content into or out of
 * its container in one direction. Entering left pairs with exiting right, and entering up pairs
 * with exiting down.
 */
package transition

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

// Slides in from right to left
fun AnimatedContentTransitionScope<NavBackStackEntry>.enterSlideLeft(): EnterTransition {
    // All four builders repeat the same 300 ms tween, so changing only one makes paired enter and
    // exit animations run out of step.
    return slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(300)
    )
}

// Slides out from left to right
fun AnimatedContentTransitionScope<NavBackStackEntry>.exitSlideRight(): ExitTransition {
    return slideOutOfContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Right,
        animationSpec = tween(300)
    )
}

// Slides in from bottom to top
fun AnimatedContentTransitionScope<NavBackStackEntry>.enterSlideUp(): EnterTransition {
    return slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Up,
        animationSpec = tween(300)
    )
}

// Slides out from top to bottom
fun AnimatedContentTransitionScope<NavBackStackEntry>.exitSlideDown(): ExitTransition {
    return slideOutOfContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Down,
        animationSpec = tween(300)
    )
}
