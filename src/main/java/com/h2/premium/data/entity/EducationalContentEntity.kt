/*
 * Converts an EducationalContent model into its Gson-mapped entity by turning each article and
 * question into its entity form and wrapping the form.
 */
package com.h2.premium.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.premium.data.model.EducationalContent

data class EducationalContentEntity(
    @SerializedName("form_connect_id")
    var formConnectId: Long? = null,

    @SerializedName("articles")
    var articles: ArrayList<ArticleEntity>? = null,

    @SerializedName("questions")
    var questions: ArrayList<QuestionEntity>? = null,

    @SerializedName("form")
    var form: FormEntity? = null
) {
    constructor(data: EducationalContent?) : this(
        formConnectId = data?.formConnectId,
        articles = kotlin.run {
            // When the model or its list is null, the articles and questions lists here come out
            // empty rather than null, so this constructor never stores null lists.
            val list = arrayListOf<ArticleEntity>()
            val articles = data?.articles
            if (articles != null) {
                for (article in articles) {
                    list += ArticleEntity(article)
                }
            }
            list
        },
        questions = kotlin.run {
            val list = arrayListOf<QuestionEntity>()
            val questions = data?.questions
            if (questions != null) {
                for (question in questions) {
                    list += QuestionEntity(question)
                }
            }
            list
        },
        form = FormEntity(data?.form),
    )
}
