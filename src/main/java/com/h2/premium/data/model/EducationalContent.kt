/*
 * Holds an article list, a question list and an optional form under a connect id, and can be built
 * from an EducationalContentEntity that may be null.
 */
package com.h2.premium.data.model

import com.h2.premium.data.entity.EducationalContentEntity

data class EducationalContent(
    var formConnectId: Long = 0,
    var articles: ArrayList<Article> = arrayListOf(),
    var questions: ArrayList<Question> = arrayListOf(),
    var form: Form? = null
) {
    /**
     * A null entity gives id 0 and empty lists, but form is still set to a Form built from null.
     */
    constructor(ecEntity: EducationalContentEntity?) : this(
        ecEntity?.formConnectId ?: 0,
        ArrayList<Article>().apply {
            ecEntity?.articles?.forEach { articleEntity ->
                add(Article(articleEntity))
            }
        },
        ArrayList<Question>().apply {
            ecEntity?.questions?.forEach { questionEntity ->
                add(Question(questionEntity))
            }
        },
        Form(ecEntity?.form)
    )
}
