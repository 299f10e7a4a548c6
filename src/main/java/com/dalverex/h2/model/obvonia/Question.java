package com.dalverex.h2.model.obvonia;

import java.io.Serializable;
import java.util.List;

/**
 * A question of an interactive form, as parsed by ObvoNiaParser, with the options and rules of its
 * type and the answers the user gives.
 */
public class Question implements Serializable {
    private int questionId;
    private String title = "";
    private String type = "";
    /**
     * -1 marks a question with no default route.
     */
    private int defaultRoutingId = -1;
    private List<Option> options;
    private List<Rule> rules;
    private List<Answer> answers;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getDefaultRoutingId() {
        return defaultRoutingId;
    }

    public void setDefaultRoutingId(int defaultRoutingId) {
        this.defaultRoutingId = defaultRoutingId;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public List<Rule> getRules() {
        return rules;
    }

    public void setRules(List<Rule> rules) {
        this.rules = rules;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    /**
     * A question may be left unanswered when it has a default route to follow.
     */
    public boolean canSkip() {
        return defaultRoutingId != -1;
    }
}
