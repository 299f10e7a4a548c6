/*
 * Generic outcome that holds either a data value or an integer error code.
 */
package com.h2.program.model.data

sealed class ActivateProgramResult<out T> {

    data class Success<T>(val data: T) : ActivateProgramResult<T>()

    data class Error(val errorCode: Int) : ActivateProgramResult<Nothing>()
}
