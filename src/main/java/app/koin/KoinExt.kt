package app.koin

import android.content.ComponentCallbacks

/**
 * qd0.a_2 components supply their own via d(); all others read rd0.b_2.a.
 */
fun ComponentCallbacks.getKoin(): pd0.a_2 = if (this is qd0.a_2)
    d() else rd0.b_2.a.get()
