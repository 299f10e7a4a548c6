/*
 * Mutable serializable holder for one parsed questionnaire form: its ids, its title, and its
 * questions and articles keyed by integer id. The three ids start at -1 to mean not set and the
 * title at an empty string. Both maps stay null until a setter supplies them.
 */
package com.dalverex.h2.model.obvonia;

import java.io.Serializable;
import java.util.HashMap;

public class FormObj implements Serializable {
    private HashMap<Integer, Article> articles;
    private int followUpFormId = -1;
    private int formConnectId = -1;
    private int formId = -1;
    /**
     * Keyed by question id; ObvoNiaActivity finds the question to show with get(nextQuestionId).
     */
    private HashMap<Integer, Question> questions;
    private String title = "";

    /**
     * Returns the stored map itself, so changes made through it alter this form.
     */
    public HashMap<Integer, Article> getArticles() {
        return this.articles;
    }

    public int getFollowUpFormId() {
        return this.followUpFormId;
    }

    public int getFormConnectId() {
        return this.formConnectId;
    }

    public int getFormId() {
        return this.formId;
    }

    public HashMap<Integer, Question> getQuestions() {
        return this.questions;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Debug text listing the connect id, follow-up id, title and both maps; formId is not part of
     * it.
     */
    public String logString() {
        return "FormObj{formConnectId=" + this.formConnectId + ", followUpFormId=" + this.followUpFormId + ", title='" + this.title + '\'' + ", questions=" + this.questions + ", articles=" + this.articles + '}';
    }

    public void setArticles(HashMap<Integer, Article> articles) {
        this.articles = articles;
    }

    public void setFollowUpFormId(int followUpFormId) {
        this.followUpFormId = followUpFormId;
    }

    public void setFormConnectId(int formConnectId) {
        this.formConnectId = formConnectId;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    public void setQuestions(HashMap<Integer, Question> questions) {
        this.questions = questions;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
