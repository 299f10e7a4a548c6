package com.dalverex.h2.model.obvonia;

import java.io.Serializable;
import java.util.List;

/**
 * Routing rule of a question: where to go next (routingId), and for the rule's kind the option
 * text (multiple choice), the condition type and option indexes (check box) or the article shown.
 */
public class Rule implements Serializable {
    private int routingId = -1;
    private String option;
    private String type;
    private List<Integer> options;
    private int articleId = -1;

    public int getRoutingId() {
        return routingId;
    }

    public void setRoutingId(int routingId) {
        this.routingId = routingId;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Integer> getOptions() {
        return options;
    }

    public void setOptions(List<Integer> options) {
        this.options = options;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }
}
