package com.dalverex.h2

/**
 * Marks the sync listener as syncing; it never clears that flag.
 */
internal fun MainActivity.syncViewModel() {
    MainActivity.getSyncListener(this).setSyncing(true)
}
