/*
 * Models three outcomes of an auth step: sent, phone binding, or failure code.
 */
package app.auth3

sealed interface AuthResult2 {
    data object SentResult : AuthResult2
    data class BindingResult(val phoneNumber:String) : AuthResult2
    data class FailedResult(val errorCode:Int): AuthResult2
}
