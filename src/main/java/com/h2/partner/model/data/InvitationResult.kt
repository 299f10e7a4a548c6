/*
 * Outcome of an invitation operation: either success carrying data of type T, or an integer error
 * code.
 */
package com.h2.partner.model.data

sealed class InvitationResult<out T> {
    data class Success<out T>(val data: T) : InvitationResult<T>()
    data class Error(val errorCode: Int) : InvitationResult<Nothing>()

}
