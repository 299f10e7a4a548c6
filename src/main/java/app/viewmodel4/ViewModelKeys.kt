/*
 * Holds a single ClassKey built for the ViewModel class.
 */
package app.viewmodel4

import ae0.ClassKey
import androidx.lifecycle.ViewModel

object ViewModelKeys {
    @Suppress("unused")
    val viewModelKey = ClassKey(ViewModel::class)
}
