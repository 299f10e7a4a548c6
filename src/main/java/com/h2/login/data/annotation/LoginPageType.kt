/*
 * Int constants for where the login screen was opened from, with a source-only Type marker.
 */
package com.h2.login.data.annotation

class LoginPageType {

    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    companion object {
        const val NORMAL = 0
        const val FROM_WELCOME = 1
        const val FROM_DELETE_ACCOUNT = 2
    }
}
