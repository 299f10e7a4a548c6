/*
 * Three data-free states, each a singleton object.
 */
package result

sealed interface DiaryOutcome {
    object Idle : DiaryOutcome
    object Loading : DiaryOutcome
    object Failure : DiaryOutcome
}
