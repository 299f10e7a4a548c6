package com.dalverex.h2.model.option;

/**
 * One reason offered on the payment cancellation page.
 */
public class CancelReason {
    private String text;

    public void setText(String text) {
        this.text = text;
    }

    /** The list row shows this. */
    @Override
    public String toString() {
        return text;
    }
}
