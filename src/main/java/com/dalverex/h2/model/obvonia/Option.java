package com.dalverex.h2.model.obvonia;

import java.io.Serializable;

/**
 * One choice of a multiple-choice or check-box question; index is its position in the question's
 * list, selected is the screen's current pick.
 */
public class Option implements Serializable {
    private int index;
    private String value = "";
    private boolean selected;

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
