/*
 * Sealed result, so a when over it covers data, server error and empty cases exhaustively.
 */
package com.h2.models.obralix

sealed interface ObraLixResult {
    data class DataResult(val guide: ObraLix) : ObraLixResult
    object ServerError : ObraLixResult
    object EmptyResult : ObraLixResult
}
