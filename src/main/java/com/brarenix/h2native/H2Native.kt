package com.brarenix.h2native

/**
 * Delegates to NativeLib, so the first call here loads the native library.
 */
object H2Native {

    /** 传入别名，由 native 层返回密钥 */
    fun getKey(alias: String): ByteArray = NativeLib.getKey(alias)
}
