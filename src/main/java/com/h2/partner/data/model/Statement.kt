/*
 * Non-null statement model, filled in place from a StatementEntity with null fields turned into
 * empty strings.
 */
package com.h2.partner.data.model

import com.h2.partner.data.entity.StatementEntity

data class Statement(var content: String = "", var authUrl: String = "") {
    /**
     * A null entity leaves both fields as they were; returns this so the call can be chained.
     */
    fun setFromStatementEntity(statement: StatementEntity?): Statement {
        statement?.let {
            this.content = statement.content ?: ""
            this.authUrl = statement.authUrl ?: ""
        }
        return this
    }
}
