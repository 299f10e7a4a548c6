/*
 * Converts nullable ArrayLists between entity classes and model classes one element at a time.
 * Each function builds a fresh ArrayList by passing every element to the one-argument constructor
 * of the target type. Articles and questions convert in both directions, while premium contents,
 * premium content items and products convert only from entity to model. A null receiver gives back
 * an empty list rather than null, so callers never need a null check on the result.
 */
package com.h2.premium.data

import com.h2.premium.data.entity.ArticleEntity
import com.h2.premium.data.entity.PremiumContentEntity
import com.h2.premium.data.entity.PremiumContentItemEntity
import com.h2.premium.data.entity.ProductEntity
import com.h2.premium.data.entity.QuestionEntity
import com.h2.premium.data.model.Article
import com.h2.premium.data.model.PremiumContent
import com.h2.premium.data.model.PremiumContentItem
import com.h2.premium.data.model.Product
import com.h2.premium.data.model.Question

/**
 * The result keeps the order and length of the source, so three entities give three Articles at
 * the same indexes. Because the list is new, adding to it leaves the receiver unchanged.
 */
fun ArrayList<ArticleEntity>?.getArticleList(): ArrayList<Article> {
    val articleList = ArrayList<Article>().apply {
        // this@getArticleList names the nullable receiver, since a plain this inside apply refers
        // to the list being built.
        if (this@getArticleList != null) {
            for (ae in this@getArticleList) {
                add(Article(ae))
            }
        }
    }
    return articleList
}

/**
 * Converts in the opposite direction to getArticleList, and null or empty input gives an empty
 * list.
 */
fun ArrayList<Article>?.getArticleEntityList(): ArrayList<ArticleEntity> {
    val articleEntityList = ArrayList<ArticleEntity>().apply {
        if (this@getArticleEntityList != null) {
            for (article in this@getArticleEntityList) {
                add(ArticleEntity(article))
            }
        }
    }
    return articleEntityList
}

fun ArrayList<QuestionEntity>?.getQuestionList(): ArrayList<Question> {
    val questionList = ArrayList<Question>().apply {
        if (this@getQuestionList != null) {
            for (qe in this@getQuestionList) {
                add(Question(qe))
            }
        }
    }
    return questionList
}

fun ArrayList<Question>?.getQuestionEntityList(): ArrayList<QuestionEntity> {
    val questionEntityList = ArrayList<QuestionEntity>().apply {
        if (this@getQuestionEntityList != null) {
            for (question in this@getQuestionEntityList) {
                add(QuestionEntity(question))
            }
        }
    }
    return questionEntityList
}

fun ArrayList<PremiumContentEntity>?.getPremiumContentList(): ArrayList<PremiumContent> {
    val contents = ArrayList<PremiumContent>().apply {
        if (this@getPremiumContentList != null) {
            for (pc in this@getPremiumContentList) {
                add(PremiumContent(pc))
            }
        }
    }
    return contents
}

fun ArrayList<PremiumContentItemEntity>?.getPremiumContentItemList(): ArrayList<PremiumContentItem> {
    val items = ArrayList<PremiumContentItem>().apply {
        if (this@getPremiumContentItemList != null) {
            for (pci in this@getPremiumContentItemList) {
                add(PremiumContentItem(pci))
            }
        }
    }
    return items
}

fun ArrayList<ProductEntity>?.getProductList(): ArrayList<Product> {
    val products = ArrayList<Product>().apply {
        if (this@getProductList != null) {
            for (product in this@getProductList) {
                add(Product(product))
            }
        }
    }
    return products
}
