/*
 * Reduces a contact kind string to one of two kinds, friend or clinic.
 */
package mapping

import app.ui.ext.toLowerCaseSafe

/**
 * コンタクトの種類を表すクラス
 */
class ContactKind {
    companion object {
        /**
         * Any result of toLowerCaseSafe other than friend maps to clinic.
         */
        fun toKind(value: String?): String = when (value.toLowerCaseSafe()) {
            "friend" -> "friend"
            else -> "clinic"
        }
    }
}
