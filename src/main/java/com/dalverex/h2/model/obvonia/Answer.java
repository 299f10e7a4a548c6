package com.dalverex.h2.model.obvonia;

import java.io.Serializable;

/**
 * A user's answer to a form question: the chosen option's index (choice questions) or the typed
 * value (text questions).
 */
public class Answer implements Serializable {
    private int index = -1;
    private String value = "";

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
