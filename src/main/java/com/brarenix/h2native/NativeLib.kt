package com.brarenix.h2native

object NativeLib {
    /** 只加载一次（进程生命周期） */
    init {
        // If loading fails, first access to NativeLib throws, and getKey cannot run.
        System.loadLibrary("h2native")
    }

    /**
     * native 方法 —— 传入 alias
     * 返回密钥
     */
    external fun getKey(alias: String): ByteArray
}
