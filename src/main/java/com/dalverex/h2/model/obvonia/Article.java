package com.dalverex.h2.model.obvonia;

import java.io.Serializable;

/**
 * An article of a form, shown by an "article" question; content is its HTML.
 */
public class Article implements Serializable {
    private int articleId;
    private String content = "";
    private String name = "";

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
