package app.koin

import android.content.ComponentCallbacks

/**
 * org.koin.core.component.KoinComponent components supply their own via getKoin(); all others read GlobalContext.
 */
fun ComponentCallbacks.getKoin(): org.koin.core.Koin = if (this is org.koin.core.component.KoinComponent)
    getKoin() else org.koin.core.context.GlobalContext.get()
