/*
 * Exposes a wrapped Lock, a ReentrantLock unless one is passed, through Lockable, and gives
 * subclasses direct access to it.
 */
package app.cache

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockHolder(private val lock: Lock = ReentrantLock()) : Lockable {
    protected fun getLock(): Lock {
        return lock
    }

    override fun lock() {
        lock.lock()
    }

    override fun unlock() {
        lock.unlock()
    }

}
