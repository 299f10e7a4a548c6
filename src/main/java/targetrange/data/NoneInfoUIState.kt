/*
 * Empty variant whose title and content both return an empty string.
 */
package targetrange.data

data object NoneInfoUIState: TargetInfoUIState(
    type = 1,
    title = { "" },
    content = { "" }
)
