/*
 * Lets code take its main, io and default coroutine dispatchers from one provider.
 */
package dispatch

import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {
  val main: CoroutineDispatcher
  val io: CoroutineDispatcher
  val default: CoroutineDispatcher
}
